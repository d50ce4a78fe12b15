/*
 * Robolectric tests that drive the SvcNotif player service through broadcasts and check what it
 * exposes: its static fields mojaKontrolnaPromenljivaDaLiImaZvuka, vrednostZaPrikaz and
 * prethodnopustena, the strings recorded by Pomoc.poslato(), toasts, the notification with id 37,
 * the music stream volume and the services started after a boot. Before each test, Pomoc.pocetak
 * runs, a StationServer is started over Pomoc.STANICE, one station is registered and the service
 * is created. After each test, the service is destroyed before the server stops. Results that
 * arrive later are checked through conditions handed to Pomoc.cekaj, not read at once.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.imt.dancemusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class SvcNotifTest {
    private StationServer server;
    private ServiceController<SvcNotif> servis;
    /**
     * Id returned by Pomoc.stanica for the single station; pusti sends it as the extra, and
     * SvcNotif.prethodnopustena is expected to hold it back.
     */
    private int dance;

    @Before
    public void playerService() throws Exception {
        Pomoc.pocetak();
        server = Pomoc.server(Pomoc.STANICE);
        dance = Pomoc.stanica("Dance Wave Radio", Pomoc.stream(1), "0");
        servis = Robolectric.buildService(SvcNotif.class).create();
    }

    @After
    public void stop() {
        servis.destroy();
        server.stop();
    }

    /**
     * Asks the running service to play a station through an ACT_PLAY_URL broadcast that carries
     * the id under the extra idStaniceZaPlay.
     */
    static void pusti(int id) {
        Pomoc.app().sendBroadcast(new Intent(SvcNotif.ACT_PLAY_URL).putExtra("idStaniceZaPlay", id));
    }

    @Test
    public void playRequestPlaysTheStreamShowsItsTitleAndStopRequestStopsIt() {
        long pre = System.currentTimeMillis();
        pusti(dance);
        // Runs the tasks queued on the main looper, so the broadcast reaches its receiver before
        // the timing check below.
        shadowOf(Looper.getMainLooper()).idle();
        // the wait for the old stream to end does not hold the main thread
        assertTrue(System.currentTimeMillis() - pre < 1000);
        // The title part of the condition makes the test wait for stream metadata, not just for
        // sound: the display value is expected to be the station name from setup joined to the
        // track title, "Dance Wave Radio" + " - " + "Track 1".
        Pomoc.cekaj(() -> SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka && SvcNotif.vrednostZaPrikaz.contains("Track"));
        assertTrue(Pomoc.poslato().contains("tralalajko:StanicaStartovana"));
        assertTrue(Pomoc.poslato().contains("tralalajko:StanicaAktivna"));
        assertEquals("Dance Wave Radio - Track 1", SvcNotif.vrednostZaPrikaz);
        assertEquals(dance, SvcNotif.prethodnopustena);

        // The notification is read only after informacije_o_streamu has been recorded. Its custom
        // view is then expected to show the station name and the same title as vrednostZaPrikaz.
        Pomoc.cekaj(() -> Pomoc.poslato().contains("informacije_o_streamu"));
        Notification n = shadowOf((NotificationManager) Pomoc.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(37);
        // RemoteViews.apply inflates the content view without attaching it; adding it to a parent
        // gives the findViewById calls below a tree to search.
        FrameLayout roditelj = new FrameLayout(Pomoc.app());
        roditelj.addView(n.contentView.apply(Pomoc.app(), roditelj));
        assertEquals("Dance Wave Radio", ((TextView) roditelj.findViewById(R.id.ime_stanice)).getText().toString());
        assertEquals("Dance Wave Radio - Track 1", ((TextView) roditelj.findViewById(R.id.info_stanice)).getText().toString());

        Pomoc.app().sendBroadcast(new Intent(SvcNotif.ACT_STOP_PLAYER));
        Pomoc.cekaj(() -> !SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
        Pomoc.cekaj(() -> Pomoc.poslato().contains("tralalajko:StanicaZaustavljena"));
        // After a stop, the display value falls back to the fixed placeholder "-----".
        assertEquals("-----", SvcNotif.vrednostZaPrikaz);
    }

    @Test
    public void offlineThePlayRequestSaysSoAndStops() {
        // With the network reported down, the play request is expected to end in
        // StanicaZaustavljena, a toast with R.string.nema_interneta and no sound.
        Pomoc.mreza(false);
        pusti(dance);
        Pomoc.cekaj(() -> Pomoc.poslato().contains("tralalajko:StanicaZaustavljena"));
        assertEquals(Pomoc.app().getString(R.string.nema_interneta), ShadowToast.getTextOfLatestToast());
        assertTrue(!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
    }

    @Test
    public void aRingingCallMutesTheMusicAndItsEndBringsTheVolumeBack() {
        AudioManager audio = (AudioManager) Pomoc.app().getSystemService(Context.AUDIO_SERVICE);
        // Baseline music volume of 3, which every later volume check compares against.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        TelephonyManager tm = (TelephonyManager) Pomoc.app().getSystemService(Context.TELEPHONY_SERVICE);
        // a call while the radio is silent leaves the volume alone
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Moves the looper clock 2 s ahead, so any delayed volume change would have run before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        pusti(dance);
        Pomoc.cekaj(() -> SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
        // Once sound is on, a ringing call is expected to drive the music volume down to 0.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Pomoc.cekaj(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // the volume comes back step by step without holding the main thread
        long pre = System.currentTimeMillis();
        // Looper time, not wall time: 1100 ms of queued delays must run in under 1000 real ms
        // before the volume reaches 3 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(System.currentTimeMillis() - pre < 1000);
        Pomoc.cekaj(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 3);
    }

    @Test
    public void showNotificationPostsTheReadyNotification() {
        // Called directly on the created service with three empty strings; the posted
        // notification's text is then expected to be the fixed "Ready..".
        servis.get().showNotification("", "", "");
        Notification n = shadowOf((NotificationManager) Pomoc.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(37);
        assertEquals("Ready..", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void afterABootTheRestartReceiverStartsThePlayerServiceAgain() {
        Pomoc.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Pomoc.cekaj(() -> true);
        // The boot broadcast is expected to both start and stop SvcNotif. The shadow keeps started
        // and stopped services in separate queues, so the order of the two is not checked.
        Intent pokrenut = shadowOf(Pomoc.app()).getNextStartedService();
        assertEquals(SvcNotif.class.getName(), pokrenut.getComponent().getClassName());
        assertEquals(SvcNotif.class.getName(), shadowOf(Pomoc.app()).getNextStoppedService().getComponent().getClassName());
    }
}
