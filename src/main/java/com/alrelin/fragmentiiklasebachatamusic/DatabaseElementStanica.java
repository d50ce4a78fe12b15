/*
 * Data holder for one station. Its fields are package-visible and are read directly elsewhere, for
 * example ID, IME and adresaSlike in AppWidgetConfigure, as well as through the accessors. Several
 * fields start with defaults so that a freshly built object has usable values before the database
 * fills it.
 */
package com.alrelin.fragmentiiklasebachatamusic;

public class DatabaseElementStanica {

    int ID;
    String IME;
    String STREAM;
    String ZANR;
    String LINK_SLIKE;
    String FAVORITE;
    String tagovi = "";

    String aktivna = "0";//prvobitno za sve nula....znaci nijedna nije aktivna
    String alarm_postavljen;
    String datumZadnjegUpdate_a = "";
    /**
     * Used as a file name inside the app's image folder. When no file by this name exists,
     * AppWidgetConfigure shows the bundled station icon instead.
     */
    String adresaSlike = "nekaadresa";
    String los_stream = "0";
    String website;
    /**
     * Starts at 0 until it is set.
     */
    int zadnja_verzija_za_pravi_alarm;

    public int getID(){
        return this.ID;
    }

    public void setID(int ID){
        this.ID = ID;
    }

    public int vratiZadnjuVerzijuZaPraviAlarm(){
        return this.zadnja_verzija_za_pravi_alarm;
    }

    public void setujZadnjuVerzijuZaPraviAlarm(int zadnja_verzija_za_pravi_alarm){
        this.zadnja_verzija_za_pravi_alarm = zadnja_verzija_za_pravi_alarm;
    }

    public String getAlarmPostavljen(){
        return this.alarm_postavljen;
    }

    public void setAlarmPostavljen(String alarm_postavljen){
        this.alarm_postavljen = alarm_postavljen;
    }

    public String getIme(){
        return this.IME;
    }

    public void setIme(String IME){
        this.IME = IME;
    }

    public String getStream(){
        return this.STREAM;
    }

    public void setStream(String STREAM){
        this.STREAM = STREAM;
    }

    /**
     * Returns website, not LINK_SLIKE. The image link comes from getLinkSlike.
     */
    public String getLink(){
        return this.website;
    }

    /**
     * Sets the value returned by getLink.
     */
    public void set_websites(String website){
        this.website = website;
    }
    public String getZanr(){
        return this.ZANR;
    }

    public void setZanr(String ZANR){
        this.ZANR = ZANR;
    }

    public String getLinkSlike(){
        return this.LINK_SLIKE;
    }

    public void setLinkSlike(String LINK_SLIKE){
        this.LINK_SLIKE = LINK_SLIKE;
    }

    public  String getFavorite(){
        return this.FAVORITE;
    }

    public void setFavorite(String FAVORITE){
        this.FAVORITE = FAVORITE;
    }
}
