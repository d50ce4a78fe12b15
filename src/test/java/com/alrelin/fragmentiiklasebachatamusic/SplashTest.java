/*
 * Tests the Splash launcher screen. The first test checks that Splash resets four private files to
 * "0", schedules the weekly NotifReceiver alarm and then opens InicijalizujBazuAktivnost. The
 * second follows the chain of screens started from the launcher until Glavna is reached, using the
 * server's own data file, prints each row and counts them.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.NotifReceiver;
import com.imt.dancemusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherResetsFlagsSchedulesWeeklyNotificationAndOpensTheDownload() throws Exception {
        // Non-zero values are written first, so reading "0" afterwards shows that Splash rewrote
        // these files. The other two files are only checked for "0".
        Pomoc.pisi("cbFile", "7");
        Pomoc.pisi("timerIntentId", "1500");
        Intent launcher = Pomoc.app().getPackageManager().getLaunchIntentForPackage(Pomoc.app().getPackageName());
        ActivityController<Splash> c = Robolectric.buildActivity(Splash.class, launcher).setup();

        assertEquals("0", Pomoc.citaj("cbFile"));
        assertEquals("0", Pomoc.citaj("zaoncreatejedared"));
        assertEquals("0", Pomoc.citaj("commercial_counter"));
        assertEquals("0", Pomoc.citaj("timerIntentId"));

        // Moves the looper clock three seconds ahead before the scheduled alarm is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Pomoc.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm weekly = alarms.peekNextScheduledAlarm();
        assertNotNull(weekly);
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, so the alarm repeats weekly.
        assertEquals(7L * 24 * 60 * 60 * 1000, weekly.interval);
        assertEquals(NotifReceiver.class.getName(), shadowOf(weekly.operation).getSavedIntent().getComponent().getClassName());

        Intent[] next = new Intent[1];
        Pomoc.cekaj(() -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
        assertEquals(InicijalizujBazuAktivnost.class.getName(), next[0].getComponent().getClassName());
    }

    /** The README's run: the app from its launcher against the station server stand-in's own data. */
    @Test
    public void fromTheLauncherTheStationListShowsTheServersActiveStations() throws Exception {
        Pomoc.pocetak();
        StationServer server = new StationServer(StationServer.PORT, new File("stubs/stationserver/stations.txt"));
        try {
            Intent launcher = Pomoc.app().getPackageManager().getLaunchIntentForPackage(Pomoc.app().getPackageName());
            Activity ekran = Robolectric.buildActivity(Splash.class, launcher).setup().get();
            // Each pass waits for the current screen to start another and builds that activity
            // from its intent, until a Glavna instance is reached. If no screen is started within
            // ten seconds, cekaj fails the test.
            while (!(ekran instanceof Glavna)) {
                Activity prethodni = ekran;
                Intent[] next = new Intent[1];
                Pomoc.cekaj(() -> (next[0] = shadowOf(prethodni).getNextStartedActivity()) != null);
                ekran = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            }
            ListView lista = ekran.findViewById(R.id.staniceLV);
            System.out.println("The station list holds:");
            for (int i = 0; i < lista.getAdapter().getCount(); i++) {
                View red = lista.getAdapter().getView(i, null, lista);
                System.out.println("  " + ((TextView) red.findViewById(R.id.ime_stanice)).getText()
                        + " (" + ((TextView) red.findViewById(R.id.tagovi)).getText() + ")");
            }
            // Four rows are expected from the server's stations.txt data.
            assertEquals(4, lista.getAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
