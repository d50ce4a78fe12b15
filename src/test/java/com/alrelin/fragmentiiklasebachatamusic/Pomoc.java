package com.alrelin.fragmentiiklasebachatamusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.galmenia.helper.StaticMembers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stationserver.StationServer;

/** What the tests share: the station server stand-in, stations in the database, waiting. */
final class Pomoc {
    static final String STANICE = "1|Dance Wave Radio|house, edm|https://dancewave.example|1|#E91E63\n"
            + "2|Club Beats FM|club, techno|https://clubbeats.example|1|#3F51B5\n"
            + "3|Old Mix Archive|mix|https://oldmix.example|0|#795548\n";

    private Pomoc() {
    }

    static Application app() {
        // The country lookup of the list screen stays on this machine: a closed port fails at once.
        StaticMembers.LINK_NA_SERVIS = "http://localhost:1/json";
        return RuntimeEnvironment.getApplication();
    }

    /** Each test starts online, with nothing playing. */
    static void pocetak() {
        mreza(true);
        SvcNotif.prethodnopustena = -1;
        SvcNotif.idTrenutneStaniceIzServisa = -1;
        SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka = false;
        SvcNotif.vrednostZaPrikaz = "-----";
        Glavna.countB = 0;
    }

    /** The device's network: a connected Wi-Fi, or none. */
    static void mreza(boolean online) {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        String[] imena = {"MOBILE", "WIFI"};
        for (int tip = ConnectivityManager.TYPE_MOBILE; tip <= ConnectivityManager.TYPE_WIFI; tip++) {
            boolean wifi = online && tip == ConnectivityManager.TYPE_WIFI;
            NetworkInfo info = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, tip, 0, true, wifi ? NetworkInfo.State.CONNECTED
                    : NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", imena[tip]);
            cm.setNetworkInfo(tip, info);
        }
    }

    /** The station server stand-in on the port that url_base names, serving the given stations. */
    static StationServer server(String stanice) throws IOException {
        File data = File.createTempFile("stations", ".txt");
        data.deleteOnExit();
        Files.write(data.toPath(), stanice.getBytes("UTF-8"));
        return new StationServer(StationServer.PORT, data);
    }

    /** A server on this machine (port 0: any free one) that answers putanja with telo. */
    static HttpServer posluzi(int port, String putanja, String telo) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(putanja, ex -> {
            byte[] body = telo.getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    static String stream(int id) {
        return "http://localhost:" + StationServer.PORT + "/stream/" + id;
    }

    /** A station as the download stores it; returns its id. */
    static int stanica(String ime, String stream, String favorit) {
        ContentValues cv = new ContentValues();
        cv.put("ime_stanice", ime);
        cv.put("stream", stream);
        cv.put("link", "https://" + ime.replace(' ', '-') + ".example");
        cv.put("zanr", "");
        cv.put("link_slike", "http://localhost/station-x.png");
        cv.put("favorite", favorit);
        cv.put("alarm_postavljen", "0");
        cv.put("ZADNJA_VERZIJA", 0);
        cv.put("TAGOVI", "tags of " + ime);
        cv.put("AKTIVNA", "1");
        cv.put("ADRESA_SLIKE", "nema.png");
        cv.put("IZGLASANA_LOSA", "0");
        return (int) new DatabaseRadioStanica(app()).vratiPokazivacNaBazu().insert("tabela_stanice", null, cv);
    }

    static void pisi(String fajl, String sadrzaj) throws IOException {
        try (FileOutputStream out = app().openFileOutput(fajl, Context.MODE_PRIVATE)) {
            out.write(sadrzaj.getBytes());
        }
    }

    static void pisi0(String fajl) throws IOException {
        pisi(fajl, "0");
    }

    static String citaj(String fajl) throws IOException {
        File f = new File(app().getFilesDir(), fajl);
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    /** The actions of the broadcasts the app has sent so far, with their some_msg where they have one. */
    static java.util.List<String> poslato() {
        java.util.List<String> akcije = new java.util.ArrayList<>();
        for (android.content.Intent i : shadowOf(app()).getBroadcastIntents()) {
            akcije.add(i.getAction() + (i.hasExtra("some_msg") ? ":" + i.getStringExtra("some_msg") : ""));
        }
        return akcije;
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds: ten seconds at most. */
    static void cekaj(BooleanSupplier uslov) {
        long kraj = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (uslov.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > kraj) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
