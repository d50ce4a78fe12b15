/*
 * Fetches the geolocation answer on a new thread and reads the country code from its JSON. It then
 * posts one of the two callback methods to the main looper: success with the code, or failure on
 * any exception. Each call starts its own thread, so a caller gets one answer per call.
 */
package com.galmenia.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the geolocation service at LINK_NA_SERVIS for the country, off the main thread, and tells
 * the callback on the main thread.
 */
public class GalmeNiaHelper {

    public static void PronadjiZemlju(final GalmeNiaCallback callback) {
        final Handler glavnaNit = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(StaticMembers.LINK_NA_SERVIS).openConnection();
                    // Connecting and reading each give up after 10 seconds with an exception,
                    // which ends in the failure callback.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // An HTTP error status makes getInputStream throw, so that case also ends in
                    // the failure callback.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream odgovor = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        odgovor.write(buffer, 0, n);
                    }
                    in.close();
                    // A reply that is not JSON, or that lacks the country field, throws here and
                    // is reported as a failure.
                    final String countryCode = new JSONObject(odgovor.toString("UTF-8")).getString(StaticMembers.TAG_COUNTRY_CODE);
                    glavnaNit.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.PronasaoZemlju(countryCode);
                        }
                    });
                } catch (Exception e) {
                    Log.e(StaticMembers.LOGTAG, StaticMembers.ERROR + ": " + e);
                    glavnaNit.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.GreskaUPronalazenjuZemlje();
                        }
                    });
                }
            }
        }).start();
    }
}
