/*
 * Drives the alarm and sleep-timer rows of the player screen from end to end. It taps the rows and
 * dialogs, reads what was scheduled from the shadow alarm manager, fires the pending intents by
 * hand and checks playback through SvcNotif's static fields. The station, the station server and
 * the service exist before the screen is built, and each test ends by stopping the service and the
 * server.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.imt.dancemusic.R;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private int dance;
    private StationServer server;
    /**
     * The service is created but not started; it registers for play requests when it is created,
     * so the broadcasts the tests send reach it.
     */
    private ServiceController<SvcNotif> servis;
    private FragmentChangeActivity f;

    @Before
    public void playerScreen() throws Exception {
        Pomoc.pocetak();
        dance = Pomoc.stanica("Dance Wave Radio", Pomoc.stream(1), "0");
        // The player screen shows the station in prethodnopustena, so dance is set before the
        // activity is built.
        SvcNotif.prethodnopustena = dance;
        for (String fajl : new String[]{"timerIntentId", "alarmIntentId", "pomZaGlavniAlarm"}) {
            Pomoc.pisi0(fajl);
        }
        server = Pomoc.server(Pomoc.STANICE);
        servis = Robolectric.buildService(SvcNotif.class).create();
        f = Robolectric.buildActivity(FragmentChangeActivity.class).setup().get();
    }

    @After
    public void stop() {
        servis.destroy();
        server.stop();
    }

    private static ShadowAlarmManager alarmi() {
        return shadowOf((AlarmManager) Pomoc.app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * button1 is the positive button of the alarm dialog. The alarm it schedules is the next one
     * the shadow alarm manager holds.
     */
    private ShadowAlarmManager.ScheduledAlarm postaviAlarm() {
        f.findViewById(R.id.alarm_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        return alarmi().peekNextScheduledAlarm();
    }

    /** What Android does with the alarm: the receiver, then the service it starts. */
    private static void okini(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Sending the PendingIntent delivers the broadcast, and the receiver may then ask for
        // AlarmService.
        alarm.operation.send();
        Pomoc.cekaj(() -> true);
        // Robolectric only records started services, so the test builds AlarmService from that
        // intent and runs onHandleIntent itself. Any other started service is left alone.
        Intent start = shadowOf(Pomoc.app()).getNextStartedService();
        if (start != null && AlarmService.class.getName().equals(start.getComponent().getClassName())) {
            Robolectric.buildService(AlarmService.class, start).create().get().onHandleIntent(start);
        }
    }

    @Test
    public void alarmIsScheduledForThePlayingStationAndPlaysItWhenItFires() throws Exception {
        long sada = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = postaviAlarm();
        // The saved intent is the one inside the PendingIntent, so its component and extras are
        // what the receiver will get.
        Intent zaAlarm = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(OnAlarmReceiver.class.getName(), zaAlarm.getComponent().getClassName());
        assertEquals(dance, zaAlarm.getIntExtra("BR_ZVUKA", -1));
        assertEquals(1, zaAlarm.getIntExtra("verzija", -1));
        // The alarm must fall within two minutes of now: 120000 ms.
        assertTrue(Math.abs(alarm.triggerAtTime - sada) < 120000);
        assertTrue(new DatabaseRadioStanica(f).daLiJeAlarmPostavljen(dance));
        assertEquals("Dance Wave Radio " + f.getString(R.string.set_as_alarm_date), ShadowToast.getTextOfLatestToast());

        // Cleared so that the final wait can pass only if firing the alarm selected dance again.
        SvcNotif.prethodnopustena = -1;
        okini(alarm);
        assertTrue(!new DatabaseRadioStanica(f).daLiJeAlarmPostavljen(dance));
        // The alarm work must give back the wake lock once it ends.
        assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
        Pomoc.cekaj(() -> SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka && SvcNotif.prethodnopustena == dance);
    }

    @Test
    public void anAlarmCancelledInTheAlreadySetDialogDoesNothingWhenItsOldIntentFires() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = postaviAlarm();
        f.findViewById(R.id.alarm_rl).performClick();
        AlertDialog vecPostavljen = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(f.getString(R.string.alarm_allredy_set), shadowOf(vecPostavljen).getTitle().toString());
        vecPostavljen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pomoc.cekaj(() -> true);
        assertTrue(!new DatabaseRadioStanica(f).daLiJeAlarmPostavljen(dance));

        okini(alarm);
        assertNull(shadowOf(Pomoc.app()).getNextStartedService());
        // lockStatic is read by reflection; null means the lock was never created.
        android.os.PowerManager.WakeLock zakljucan = org.robolectric.util.ReflectionHelpers.getStaticField(WakeIntentService.class, "lockStatic");
        assertTrue(zakljucan == null || !zakljucan.isHeld());
        // No play request may go out for the cancelled alarm.
        assertTrue(!Pomoc.poslato().contains(SvcNotif.ACT_PLAY_URL));
    }

    @Test
    public void anAlarmWhoseStreamCannotPlayRingsTheAlarmSoundAndItsDialogSilencesIt() throws Exception {
        // the device's alarm sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Pomoc.app(), Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Gone FM's stream cannot play, so the alarm falls back to the device's alarm sound. The
        // lines above register that sound with ShadowMediaPlayer as 60000 ms long and ready
        // without delay.
        SvcNotif.prethodnopustena = Pomoc.stanica("Gone FM", Pomoc.stream(99), "0");
        okini(postaviAlarm());
        Pomoc.cekaj(() -> SvcNotif.ringtone != null);
        // The fallback must also open the dialog that lets the user silence the sound.
        Intent dijalog = shadowOf(Pomoc.app()).getNextStartedActivity();
        assertEquals(DijalogAktivnost.class.getName(), dijalog.getComponent().getClassName());

        DijalogAktivnost d = Robolectric.buildActivity(DijalogAktivnost.class, dijalog).setup().get();
        d.findViewById(R.id.ugasi_alarm).performClick();
        assertNull(SvcNotif.ringtone);
        assertTrue(d.isFinishing());
    }

    private AktivnostZaInfoDiajloge tocak() {
        f.findViewById(R.id.sleep_rl).performClick();
        Intent i = shadowOf(f).getNextStartedActivity();
        // The shared dialog activity is opened with staZove set to sleepTimer for the wheel.
        assertEquals("sleepTimer", i.getStringExtra("staZove"));
        return Robolectric.buildActivity(AktivnostZaInfoDiajloge.class, i).setup().get();
    }

    @Test
    public void sleepTimerStopsTheMusicAtTheChosenTimeAndTheAlreadySetDialogCancelsIt() throws Exception {
        AktivnostZaInfoDiajloge d = tocak();
        WheelView wheel = d.findViewById(R.id.timer_wheel);
        // the user drags the wheel up by one item, slowly, and lets go
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, dy = wheel.getHeight() * 2 / 3f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - dy * Math.min(i, 10) / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y - dy, 0));
        // Wheel position 1 is what the toast below shows as 15 minutes.
        assertEquals(1, FragmentChangeActivity.pozicijaTocka);

        long sada = System.currentTimeMillis();
        d.findViewById(R.id.dialog_time_button).performClick();
        assertTrue(d.isFinishing());
        assertEquals(f.getString(R.string.app_name) + " " + f.getString(R.string.set_to_stop_in) + " 15 min",
                ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm san = alarmi().peekNextScheduledAlarm();
        assertEquals(SleeptimerReceiver.class.getName(), shadowOf(san.operation).getSavedIntent().getComponent().getClassName());
        // 15 minutes is 900000 ms, and the trigger may be off by up to 5 seconds.
        assertTrue(Math.abs(san.triggerAtTime - sada - 900000) < 5000);

        SvcNotifTest.pusti(dance);
        Pomoc.cekaj(() -> SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
        // Firing while sleepOn holds 1 stops the music and writes 0 back.
        san.operation.send();
        Pomoc.cekaj(() -> !SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
        assertEquals("0", Pomoc.citaj("sleepOn"));

        // A second timer is set with the wheel untouched, then cancelled through the already-set
        // dialog.
        tocak().findViewById(R.id.dialog_time_button).performClick();
        ShadowAlarmManager.ScheduledAlarm drugi = alarmi().peekNextScheduledAlarm();
        f.findViewById(R.id.sleep_rl).performClick();
        AlertDialog vecPostavljen = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(f.getString(R.string.sleep_allredy_set), shadowOf(vecPostavljen).getTitle().toString());
        vecPostavljen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pomoc.cekaj(() -> true);
        SvcNotifTest.pusti(dance);
        Pomoc.cekaj(() -> SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
        // The cancelled timer's old intent must leave the music playing.
        drugi.operation.send();
        Pomoc.cekaj(() -> true);
        assertTrue(SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
    }
}
