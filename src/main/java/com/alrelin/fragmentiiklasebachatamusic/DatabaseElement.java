package com.alrelin.fragmentiiklasebachatamusic;

/**
 * One row of the widgets table: a widget id and the "pozicija" value, both as strings.
 * AppWidgetConfigure stores a station ID as the second value.
 */
public class DatabaseElement {
	
	// Private variables

	String _widgetID;
	String _pozicija;

	// Empty constructor
	public DatabaseElement() {

	}

	// constructor
	public DatabaseElement(String id, String position) {
		
		this._widgetID = id;
		this._pozicija = position;
	}

	// getting ID
	public String getwidgetID() {
		return this._widgetID;
	}

	// setting id
	public void setwidgetID(String wID) {
		this._widgetID = wID;
	}

	// getting widget position
	public String getPozicija() {
		return this._pozicija;
	}

	// setting widget position
	public void setPozicija(String pozicija) {
		this._pozicija = pozicija;
	}

	
}
