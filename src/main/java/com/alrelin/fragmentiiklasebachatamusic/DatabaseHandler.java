/*
 * SQLite helper for the "widgetUpdate" database. It has one widgets table with an integer primary
 * key and two TEXT columns: a widget id and a value that AppWidgetConfigure fills with a station
 * ID. Every method opens the database itself. addWidget and deleteWidget close it afterwards,
 * while the read methods close only their cursor. Lookups and deletes compare the text column with
 * String.valueOf of an int, so widget 12 matches the "12" stored through Integer.toString.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this number makes onUpgrade drop and recreate the table, which loses all stored
	 * widget pairings.
	 */
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "widgetUpdate";

	// Widgets table name
	private static final String TABLE_WIDGETS = "widgets";

	// Widgets Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_WIDGET_ID = "widgetid";
	private static final String KEY_POZICIJA = "pozicija";
	
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_WIDGETS_TABLE = "CREATE TABLE " + TABLE_WIDGETS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_WIDGET_ID + " TEXT,"
				+ KEY_POZICIJA + " TEXT" + ")";

		db.execSQL(CREATE_WIDGETS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIDGETS);

		// Create tables again
		onCreate(db);
	}

	/** 	WRITTING/DELETING/UPDATING/READING FUNCTIONS			**/
	   
	
	// Adding new widget
	void addWidget(DatabaseElement widget) {
		// widgetid has no unique constraint, so adding the same widget twice stores a second row.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_WIDGET_ID, widget.getwidgetID());
		values.put(KEY_POZICIJA, widget.getPozicija());

		// Inserting Row
		db.insert(TABLE_WIDGETS, null, values);
		db.close(); // Closing database connection
	}

	// Getting widget Data
	DatabaseElement getWidget(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// The projection order id, widgetid, pozicija fixes the column indexes read below at 0, 1
		// and 2.
		Cursor cursor = db.query(TABLE_WIDGETS, new String[] { KEY_ID,
				KEY_WIDGET_ID, KEY_POZICIJA }, KEY_WIDGET_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		// No match returns null. With duplicate rows, only the first row the query yields is
		// returned.
		if (cursor.getCount() != 0){
		DatabaseElement widget = new DatabaseElement(cursor.getString(1), cursor.getString(2));
		cursor.close();
		return widget;
		}else{
		cursor.close();
		return null;
		}
	}

	// Getting all widgets
	public List<DatabaseElement> getAllWidgets() {
		List<DatabaseElement> widgetList = new ArrayList<DatabaseElement>();

		String selectQuery = "SELECT  * FROM " + TABLE_WIDGETS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				DatabaseElement widget = new DatabaseElement();
				// SELECT * follows the table's declared order, so index 1 is widgetid and index 2
				// is pozicija. The primary key at index 0 is not copied.
				widget.setwidgetID(cursor.getString(1));
				widget.setPozicija(cursor.getString(2));
				
				// Adding widget to list
				widgetList.add(widget);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return widget list
		return widgetList;
	}

	//Deleting a widget
	public void deleteWidget(int widgetID){
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every row with that widget id, including any duplicates.
		database.delete(TABLE_WIDGETS, KEY_WIDGET_ID + " = ?",
				new String[] { String.valueOf(widgetID) });
		database.close();
	}

	
	// Counting number of widgets
	public int getWidgetsCount() {
		String countQuery = "SELECT  * FROM " + TABLE_WIDGETS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// Counts by fetching all rows and reading the cursor's count, so an empty table returns 0.
		int count = cursor.getCount();
		cursor.close();

		return count;
	}
}
