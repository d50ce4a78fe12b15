/*
 * Turns a feed into a list of DatabaseElementStanica objects as a SAX parser walks it, keeping
 * text between tags in currentValue and the station being built in pomRadioStanica. startElement
 * opens a new station at each entry and fills fields from prefixed category term attributes.
 * endElement stores title, content and updated text and appends the station when its entry closes.
 * The first updated element closed is treated as the whole feed's date: if it is not later than
 * the date in the private file updateCelogPosta, parsing stops with a SAXException. Otherwise the
 * date is saved to updateCelogPostaTemp.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyXMLHandler extends DefaultHandler
{

    /**
     * Context used only to open private files in read and write.
     */
    private Context ctx = null;

    MyXMLHandler(Context c) {
        ctx = c;
    }

    /**
     * Stations in the order their entry elements close.
     */
    public ArrayList<DatabaseElementStanica> listaTvStanica = new ArrayList<DatabaseElementStanica>();
    /**
     * Station currently being filled, created at each entry start; fields are only set on it while
     * aktivanElement is true.
     */
    private DatabaseElementStanica pomRadioStanica;
    /**
     * Reset at every start tag, so endElement sees only text gathered after the most recent
     * opening tag.
     */
    String currentValue = "";
    /**
     * True from an entry's start tag to its end tag, so title, content and category outside
     * entries are ignored.
     */
    private boolean aktivanElement = false;
    /**
     * Stays true until the first updated element closes, which marks that one as the feed-level
     * date.
     */
    private boolean NaisaoNaupdateCelogPosta = true;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        currentValue = "";
        if (qName.equalsIgnoreCase("entry")){
            pomRadioStanica = new DatabaseElementStanica();
            aktivanElement = true;
        }

        // A term carries a field as prefix plus value, e.g. "st_tags_latin" sets tagovi to
        // "latin"; the length checks keep substring from throwing on shorter terms.
        if (qName.equalsIgnoreCase("category") && aktivanElement) {
            String podaci = attributes.getValue("term");
            Log.i("podaci", "--->" + podaci);
            // 11 is the length of "st_website_".
            if (podaci.length() >= 11)
                if (podaci.substring(0, 11).equalsIgnoreCase("st_website_")) {
                    pomRadioStanica.website = podaci.substring(11, podaci.length());
                    Log.i("aktivna_stanica", "vrednost---------websites_lista> " + pomRadioStanica.website);
                }
            // 14 is the length of "st_stream_url_".
            if (podaci.length() >= 14)
                if (podaci.substring(0, 14).equalsIgnoreCase("st_stream_url_")) {
                    pomRadioStanica.STREAM = podaci.substring(14, podaci.length());
                    Log.i("aktivna_stanica", "vrednost---------STREAM> " + pomRadioStanica.STREAM);
                }
            // Both eight-character prefixes share this length check.
            if (podaci.length() >= 8) {
                if (podaci.substring(0, 8).equalsIgnoreCase("st_tags_")) {
                    pomRadioStanica.tagovi = podaci.substring(8, podaci.length());
                    Log.i("aktivna_stanica", "vrednost---------tagovi> " + pomRadioStanica.tagovi);
                }
                if (podaci.substring(0, 8).equalsIgnoreCase("st_radi_")) {
                    pomRadioStanica.aktivna = podaci.substring(8, podaci.length());
                    Log.i("aktivna_stanica", "vrednost---------aktivna> " + pomRadioStanica.aktivna);
                }

            }

        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        // currentValue holds the text gathered since the element opened, read here when the
        // element closes.
        if(qName.equalsIgnoreCase("title") && aktivanElement)
            pomRadioStanica.IME = currentValue;

        // Text of content inside an entry is stored as LINK_SLIKE.
        if(qName.equalsIgnoreCase("content") && aktivanElement)
            pomRadioStanica.LINK_SLIKE = currentValue;

        // Appended on close, so a station counts only once its whole entry has been read.
        if(qName.equalsIgnoreCase("entry")) {
            listaTvStanica.add(pomRadioStanica);
            aktivanElement=false;
        }

        if(qName.equalsIgnoreCase("updated")) {

            // Only the first updated element goes through the date check; every later one is
            // stored on the current station.
            if (NaisaoNaupdateCelogPosta) {
                NaisaoNaupdateCelogPosta = false;
                // Throwing ends the parse, so the list keeps only stations completed before this
                // point.
                if (!proveriDaliTrebaDaParsira(currentValue)) {
                    Log.i("sax", "Poslat exception");
                    throw new SAXException();
                } else {
                    Log.i("sax", "Ulazi u dalje parsiranje");
                    Log.i("uporedjivanje", "prolazi ovde");
                    // Saved to the temp file, not to updateCelogPosta, which is the file the next
                    // comparison reads.
                    write(currentValue, "updateCelogPostaTemp");
                }
            }
            else
                pomRadioStanica.datumZadnjegUpdate_a = currentValue;
        }


    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // The parser may deliver one text node in several chunks, so chunks are appended rather
        // than replacing the value.
        currentValue = currentValue + new String(ch, start, length);
    }
    /**
     * Returns the whole private file as a string, or "" when it is missing or reading fails; the
     * buffer is sized from available().
     */
    public String read(String filename) {
        String readString = "";
        FileInputStream fis = null;
        try {
            fis = ctx.openFileInput(filename);
            byte[] dataArray = new byte[fis.available()];
            // an empty buffer would never reach end of stream
            while (dataArray.length > 0 && fis.read(dataArray) != -1) {
            }
            fis.close();
            readString = readString + new String(dataArray);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readString;
    }

    /**
     * Replaces the file's contents with the string's bytes; errors are only printed.
     */
    public void write(String writestring, String filename) {
        FileOutputStream fos = null;
        try {
            fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(writestring.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true (go on parsing) when no stored date exists, when datum is strictly later than
     * the stored one, or when either fails to parse; it returns false when equal or earlier. Text
     * after the literal dot is ignored, because parse(String) does not need to consume the whole
     * input.
     */
    public boolean proveriDaliTrebaDaParsira(String datum)
    {
        if(read("updateCelogPosta").equals("")) {
            Log.i("uporedjivanje", "inicijalno vraca da treba da update-uje");
            return true;
        }
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'");
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = sdf.parse(datum);
                d2 = sdf.parse(read("updateCelogPosta"));
                // Date.compareTo yields exactly -1, 0 or 1, so one of the first three cases is
                // taken.
                switch(d1.compareTo(d2)){
                    case -1: Log.i("uporedjivanje","prvi manji");
                        return false;

                    case 0:Log.i("uporedjivanje","datumi su jednaki");
                        return false;

                    case 1:Log.i("uporedjivanje","prvi datum je veci");
                        return true;

                    default: Log.i("uporedjivanje","greska pri uporedjivanju");
                        return true;
                }


            } catch (Exception e) {
                Log.i("uporedjivanje", "doslo do greske kod uporedjivanja---->" + e.toString());
                return true;
            }

        }
    }
}
