/*
 * Tests InicijalizujBazuAktivnost, the launch step that may download the station feed and then
 * either opens Glavna or finishes. Each test prepares private files (baza, update,
 * updateCelogPosta), database rows and sometimes a server on StationServer.PORT. It then launches
 * the activity and reads where it went through nextScreen. Pomoc.pocetak puts the device online
 * before each test, and the After method stops whichever server a test stored in the field, which
 * frees the fixed port.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.imt.dancemusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;

import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class InicijalizujBazuAktivnostTest {
    /**
     * Only a server assigned to this field is stopped after the test. The truncated-feed test
     * stops its own HttpServer itself.
     */
    private StationServer server;

    @Before
    public void online() {
        Pomoc.pocetak();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static ActivityController<InicijalizujBazuAktivnost> launch() {
        return Robolectric.buildActivity(InicijalizujBazuAktivnost.class).setup();
    }

    private static String nextScreen(ActivityController<InicijalizujBazuAktivnost> c) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off its queue, so it is saved the moment it is
        // seen. The one-element array lets the lambda hand it out. If no screen is started, the
        // activity finishing also ends the wait, and the method reports "finished".
        Pomoc.cekaj(() -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null || c.get().isFinishing());
        return next[0] == null ? "finished" : next[0].getComponent().getClassName();
    }

    @Test
    public void downloadStoresActiveStationsKeepsVotesAndSchedulesTheDailyCheck() throws Exception {
        Pomoc.stanica("Dance Wave Radio", Pomoc.stream(1), "1");
        // Marks the row with id 1, the station just inserted, as a bad stream, so the test can
        // check that the flag survives the download.
        new DatabaseRadioStanica(Pomoc.app()).setBadStream(1, "1");
        // a station stored without a stream, and a feed date stored empty, stop no download
        Pomoc.stanica("No Stream", null, "1");
        Pomoc.pisi("updateCelogPosta", "");
        // Changing the feed's second entry (tags "pop", a name containing "&") shows that names
        // and tags are taken from the feed, with the ampersand intact.
        server = Pomoc.server(Pomoc.STANICE.replace("club, techno", "pop").replace("Club Beats", "Club & Beats"));

        ActivityController<InicijalizujBazuAktivnost> c = launch();
        assertEquals(Glavna.class.getName(), nextScreen(c));

        ArrayList<DatabaseElementStanica> stanice = new DatabaseRadioStanica(Pomoc.app()).vratiSveStanice();
        // Only two rows remain. The seeded "No Stream" row is gone, and the feed's third entry is
        // not stored.
        assertEquals(2, stanice.size());
        DatabaseElementStanica prva = stanice.get(0);
        assertEquals("Dance Wave Radio", prva.IME);
        assertEquals(Pomoc.stream(1), prva.STREAM);
        assertEquals("house, edm", prva.tagovi);
        assertEquals("https://dancewave.example", prva.website);
        assertEquals("1", prva.FAVORITE);
        // The favourite and bad-stream flags set on the seeded row are still there after the
        // download.
        assertEquals("1", prva.los_stream);
        assertEquals("1.png", prva.adresaSlike);
        assertEquals("pop", stanice.get(1).tagovi);
        assertEquals("Club & Beats FM", stanice.get(1).IME);
        assertEquals("0", stanice.get(1).FAVORITE);
        File slike = new File(Pomoc.app().getFilesDir(), Pomoc.app().getString(R.string.app_name));
        assertTrue(new File(slike, "2.png").exists());
        assertEquals("1", Pomoc.citaj("baza"));
        assertEquals("0", Pomoc.citaj("update"));
        // Afterwards baza is "1", update is "0" and the feed date was written again, replacing the
        // empty value.
        assertTrue(Pomoc.citaj("updateCelogPosta").startsWith("20"));

        // the daily check marks the next launch for a new download
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Pomoc.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm dnevni = alarms.peekNextScheduledAlarm();
        assertEquals(UpdateReceiver.class.getName(), shadowOf(dnevni.operation).getSavedIntent().getComponent().getClassName());
        // Firing the scheduled UpdateReceiver alarm by hand and idling the looper sets update to
        // "1", marking the next launch for a download.
        dnevni.operation.send();
        Pomoc.cekaj(() -> true);
        assertEquals("1", Pomoc.citaj("update"));
    }

    @Test
    public void feedThatIsNotNewerKeepsTheListAndOpensTheList() throws Exception {
        Pomoc.stanica("Kept Station", Pomoc.stream(9), "0");
        Pomoc.pisi("baza", "1");
        // A stored feed date far later than the served feed's leaves the seeded station as the
        // only row, and update stays "0".
        Pomoc.pisi("updateCelogPosta", "2999-01-01T00:00:00.000+00:00");
        server = Pomoc.server(Pomoc.STANICE);

        assertEquals(Glavna.class.getName(), nextScreen(launch()));
        ArrayList<DatabaseElementStanica> stanice = new DatabaseRadioStanica(Pomoc.app()).vratiSveStanice();
        assertEquals(1, stanice.size());
        assertEquals("Kept Station", stanice.get(0).IME);
        assertEquals("0", Pomoc.citaj("update"));
    }

    @Test
    public void truncatedFeedIsAFailedDownload() throws Exception {
        // The feed is served on the station port but cut off in the middle of an entry. The launch
        // then finishes with the download-problem toast and leaves update at "1".
        HttpServer feed = Pomoc.posluzi(StationServer.PORT, "/feeds/posts/default",
                "<feed><updated>2030-01-01T00:00:00.000</updated><entry><title>Da");
        try {
            assertEquals("finished", nextScreen(launch()));
        } finally {
            feed.stop(0);
        }
        assertEquals(Pomoc.app().getString(R.string.problem_sa_downloadom), ShadowToast.getTextOfLatestToast());
        assertEquals("1", Pomoc.citaj("update"));
    }

    @Test
    public void withoutAnUpdateDueTheLaunchGoesStraightToTheList() throws Exception {
        // No server is started here: baza "1" with update "0" is enough to go straight to Glavna.
        Pomoc.pisi("baza", "1");
        Pomoc.pisi("update", "0");
        assertEquals(Glavna.class.getName(), nextScreen(launch()));
    }

    @Test
    public void failedDownloadClosesWithAnEmptyListAndOpensTheListWithAFilledOne() throws Exception {
        // No server is running, so the download fails. With an empty database the activity
        // finishes; once baza is "1", the same failing launch opens Glavna instead.
        assertEquals("finished", nextScreen(launch()));
        assertEquals(Pomoc.app().getString(R.string.problem_sa_downloadom), ShadowToast.getTextOfLatestToast());
        assertEquals("1", Pomoc.citaj("update"));

        Pomoc.pisi("baza", "1");
        assertEquals(Glavna.class.getName(), nextScreen(launch()));
    }

    @Test
    public void offlineWithAnEmptyListShowsTheNoInternetDialog() {
        // Both network types are reported disconnected, and with no stations stored the
        // no-internet dialog is shown.
        Pomoc.mreza(false);
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Pomoc.app().getString(R.string.nema_interneta),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
