/*
 * Keeps radio stations in one SQLite table through SQLiteOpenHelper. The table is created on first
 * open and dropped and rebuilt, with every row lost, when the version rises. The list and
 * single-row readers copy columns by position 0 to 13 into DatabaseElementStanica, so their
 * indexes must follow the CREATE TABLE column order. Per-station values (favorite, alarm set,
 * alarm version, image address, bad stream) are written as one-column updates keyed by id. The
 * boolean readers count only the text "1" as true. Some methods close the helper's shared
 * connection after use while others leave it open.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseRadioStanica extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop the table, so every stored station and flag is
     * lost.
     */
    private static final int    DATABASE_VERSION              = 1;
    private static final String DATABASE_NAME                 = "stanice";
    private static final String TABLE_STANICE                 = "tabela_stanice";
    private static final String KEY_ID                        = "id";
    private static final String KEY_IME                       = "ime_stanice";
    private static final String KEY_STREAM                    = "stream";
    private static final String KEY_LINK                      = "link";
    private static final String KEY_ZANR                      = "zanr";
    private static final String KEY_LINK_SLIKE                = "link_slike";
    private static final String KEY_FAVORITE                  = "favorite";
    private static final String KEY_ALARM_POSTAVLJEN          = "alarm_postavljen";
    /**
     * vratiTrenutnuVerzijuAlarma names this column by its literal text, so renaming the constant
     * alone would not change that query.
     */
    private static final String KEY_ZADNJA_VERZIJA            = "ZADNJA_VERZIJA";
    private static final String KEY_TAGOVI                    = "TAGOVI";
    private static final String KEY_AKTIVNA                   = "AKTIVNA";
    private static final String KEY_DATUM_UPDATE_A            = "DATUM_UPDATE_A";
    private static final String ADRESA_SLIKE                  = "ADRESA_SLIKE";
    private static final String KEY_IZGLASANA_LOSA            = "IZGLASANA_LOSA";

    public DatabaseRadioStanica(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // This column order fixes the cursor indexes 0 to 13 used by vratiSveStanice,
        // vratiStanicuSaId_ijem and vratiSveFavorite, so a new column must go at the end or those
        // indexes must all change.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_STANICE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_IME + " TEXT,"
                + KEY_STREAM + " TEXT," + KEY_LINK + " TEXT,"
                + KEY_ZANR + " TEXT," + KEY_LINK_SLIKE + " TEXT,"
                + KEY_FAVORITE + " TEXT," + KEY_ALARM_POSTAVLJEN + " TEXT,"
                + KEY_ZADNJA_VERZIJA + " INTEGER,"
                + KEY_TAGOVI + " TEXT,"
                + KEY_AKTIVNA + " TEXT,"
                + KEY_DATUM_UPDATE_A + " TEXT,"
                + ADRESA_SLIKE + " TEXT,"
                + KEY_IZGLASANA_LOSA + " TEXT"
                + ")";
        // SQLiteOpenHelper calls onCreate only when the database file does not yet exist, so later
        // schema changes go through onUpgrade.
        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       // There is no migration: the old table and its rows are dropped and an empty table is
       // rebuilt by onCreate.
       db.execSQL("DROP TABLE IF EXISTS " + TABLE_STANICE);
       onCreate(db);

    }

    /**
     * The setters go through this method; the helper caches the open connection, so repeated calls
     * reuse it until something closes it.
     */
    public SQLiteDatabase vratiPokazivacNaBazu() {
        return this.getWritableDatabase();
    }

    public ArrayList<DatabaseElementStanica> vratiSveStanice() {
        ArrayList<DatabaseElementStanica> stanice = new ArrayList<>();
        // Ordering by id gives a stable list in ascending id order.
        String selectQuery = "SELECT  * FROM " + TABLE_STANICE + " ORDER BY " + KEY_ID;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // On an empty table moveToFirst is false, and the method returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                DatabaseElementStanica stanica = new DatabaseElementStanica();
                stanica.setID(cursor.getInt(0));
                stanica.setIme(cursor.getString(1));
                stanica.setStream(cursor.getString(2));
                stanica.set_websites(cursor.getString(3));
                stanica.setZanr(cursor.getString(4));
                stanica.setLinkSlike(cursor.getString(5));
                stanica.setFavorite(cursor.getString(6));
                stanica.setAlarmPostavljen(cursor.getString(7));
                stanica.setujZadnjuVerzijuZaPraviAlarm(cursor.getInt(8));
                stanica.tagovi = cursor.getString(9);
                stanica.aktivna = cursor.getString(10);
                stanica.datumZadnjegUpdate_a = cursor.getString(11);
                stanica.adresaSlike = cursor.getString(12);
                stanica.los_stream = cursor.getString(13);
                 stanice.add(stanica);
            } while (cursor.moveToNext());
        }

        // Only the cursor is closed; the connection stays open for later calls.
        cursor.close();

        // return station list
        return stanice;
    }

    /**
     * When no row has this id, a fresh DatabaseElementStanica with default fields comes back
     * instead of null, so a caller sees a missing station as empty fields.
     */
    public DatabaseElementStanica vratiStanicuSaId_ijem(int id){
        DatabaseElementStanica stanica=new DatabaseElementStanica();
        // The id is an int, so only its digits are joined into the WHERE clause.
        String selectQuery = "SELECT  * FROM " + TABLE_STANICE +" WHERE "+ KEY_ID+"="+id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // id is the primary key, so this loop runs at most once.
        if (cursor.moveToFirst()) {
            do {
                stanica.setID(cursor.getInt(0));
                stanica.setIme(cursor.getString(1));
                stanica.setStream(cursor.getString(2));
                stanica.set_websites(cursor.getString(3));
                stanica.setZanr(cursor.getString(4));
                stanica.setLinkSlike(cursor.getString(5));
                stanica.setFavorite(cursor.getString(6));
                stanica.setAlarmPostavljen(cursor.getString(7));
                stanica.setujZadnjuVerzijuZaPraviAlarm(cursor.getInt(8));
                stanica.tagovi = cursor.getString(9);
                stanica.aktivna = cursor.getString(10);
                stanica.datumZadnjegUpdate_a = cursor.getString(11);
                stanica.adresaSlike = cursor.getString(12);
                stanica.los_stream = cursor.getString(13);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return stanica;
    }


    /**
     * A null WHERE clause deletes every row. The connection is then closed, and the next
     * getWritableDatabase call reopens it.
     */
    public void izbrisiSveStanice()
    {
        // Delete All Rows
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_STANICE, null, null);
        db.close();
    }


    /**
     * Stores the flag as the text "1" or "0", which is what isFavorite and vratiSveFavorite look
     * for. It returns true only if a row with this id was changed. For example, setFavorite(5,
     * true) sets favorite to '1' on row 5 and returns true, but returns false if no row 5 exists.
     */
    public boolean setFavorite(long id, boolean favorit){

        String vrednost="";


        if(favorit==true){

            vrednost="1";
        }
        else {

            vrednost="0";
        }

        ContentValues cv = new ContentValues();
        cv.put(KEY_FAVORITE, vrednost);

        return this.vratiPokazivacNaBazu().update(TABLE_STANICE, cv, KEY_ID + "=" + id, null) > 0;


    }

    /**
     * Writes the integer alarm version. The result is false when no row has this id.
     */
    public boolean setTrenutnaVerzijaAlarma(long id, int v){


        ContentValues cv = new ContentValues();
        cv.put(KEY_ZADNJA_VERZIJA, v);

        return this.vratiPokazivacNaBazu().update(TABLE_STANICE, cv, KEY_ID + "=" + id, null) > 0;


    }


    /**
     * Returns 0 when no row has this id, and closes the connection before returning.
     */
    public int vratiTrenutnuVerzijuAlarma(int id){

        int verzija=0;

        String selectQuery = "SELECT ZADNJA_VERZIJA FROM " + TABLE_STANICE + " where " + KEY_ID + "=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {

                verzija = cursor.getInt(0);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return verzija;
    }

    /**
     * Only the stored text "1" counts as a favorite. A NULL value, a missing row (vrednost stays "") or
     * "0" all give false.
     */
    public boolean isFavorite(int id){
        String vrednost="";

        String selectQuery = "SELECT favorite FROM " + TABLE_STANICE + " where " + KEY_ID + "=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The early return closes the cursor and the connection first, so neither is left
                // open on this path.
                if (cursor.getString(0)==null) {
                    cursor.close();
                    db.close();
                    return false;
                }
                vrednost = cursor.getString(0);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();


        // vrednost starts as "", so a missing row falls through to false here without a null check.
        return vrednost.equals("1");
    }

    /**
     * The caller's string is stored unchanged; daLiJeAlarmPostavljen later counts only "1" as set.
     */
    public boolean setAlarmPostavljen(long id, String alarmPostavljen){

        ContentValues cv = new ContentValues();
        cv.put(KEY_ALARM_POSTAVLJEN, alarmPostavljen);

        return this.vratiPokazivacNaBazu().update(TABLE_STANICE, cv, KEY_ID + "=" + id, null) > 0;

    }

    /**
     * Stores the image file name that the widget later looks for inside its files directory.
     */
    public boolean setAdresaSlike(long id, String adresaSlike){

        ContentValues cv = new ContentValues();
        cv.put(ADRESA_SLIKE, adresaSlike);

        return this.vratiPokazivacNaBazu().update(TABLE_STANICE, cv, KEY_ID + "=" + id, null) > 0;

    }

    /**
     * Writes the IZGLASANA_LOSA column, which the readers load into los_stream.
     */
    public boolean setBadStream(long id, String badStream){

        ContentValues cv = new ContentValues();
        cv.put(KEY_IZGLASANA_LOSA, badStream);

        return this.vratiPokazivacNaBazu().update(TABLE_STANICE, cv, KEY_ID + "=" + id, null) > 0;

    }

    /**
     * Same pattern as isFavorite: a NULL value, a missing row (vrednost stays "") or any text
     * other than "1" gives false.
     */
    public boolean daLiJeAlarmPostavljen(int id){
        String vrednost="";

        String selectQuery = "SELECT alarm_postavljen FROM " + TABLE_STANICE + " where " + KEY_ID + "=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0)==null) {
                    cursor.close();
                    db.close();
                    return false;
                }
                vrednost = cursor.getString(0);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();


        return vrednost.equals("1");
    }


    public ArrayList<DatabaseElementStanica> vratiSveFavorite(){

        ArrayList<DatabaseElementStanica> favorite = new ArrayList<>();
        // favorite has TEXT affinity, so SQLite compares the literal 1 as the text '1' and matches
        // the rows setFavorite stored with true.
        String selectQuery = "SELECT  * FROM " + TABLE_STANICE + " where favorite=1 ORDER BY " + KEY_ID;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                DatabaseElementStanica stanica=new DatabaseElementStanica();

                stanica.setID(cursor.getInt(0));
                stanica.setIme(cursor.getString(1));
                stanica.setStream(cursor.getString(2));
                stanica.set_websites(cursor.getString(3));
                stanica.setZanr(cursor.getString(4));
                stanica.setLinkSlike(cursor.getString(5));
                stanica.setFavorite(cursor.getString(6));
                stanica.setAlarmPostavljen(cursor.getString(7));
                stanica.setujZadnjuVerzijuZaPraviAlarm(cursor.getInt(8));
                stanica.tagovi = cursor.getString(9);
                stanica.aktivna = cursor.getString(10);
                stanica.datumZadnjegUpdate_a = cursor.getString(11);
                stanica.adresaSlike = cursor.getString(12);
                stanica.los_stream = cursor.getString(13);

                favorite.add(stanica);
            } while (cursor.moveToNext());
        }

        // As in vratiSveStanice, the cursor is closed and the connection is left open.
        cursor.close();

        return favorite;
    }

}
