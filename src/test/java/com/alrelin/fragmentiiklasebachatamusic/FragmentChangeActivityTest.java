/*
 * Checks the player screen's buttons one test at a time: playback controls, favourites, the tabs
 * of the station list, the side menu's share, rate and info rows, the bad-stream report and the
 * ringtones link. Each test builds a fresh screen for the station dance. Only the playback test
 * starts the station server and the service, and @After stops them only then.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.imt.dancemusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentChangeActivityTest {
    private int dance;
    private StationServer server;
    private ServiceController<SvcNotif> servis;

    @Before
    public void station() {
        Pomoc.pocetak();
        dance = Pomoc.stanica("Dance Wave Radio", Pomoc.stream(1), "0");
        SvcNotif.prethodnopustena = dance;
    }

    @After
    public void stop() {
        // servis is set only by the playback test, which also starts server.
        if (servis != null) {
            servis.destroy();
            server.stop();
        }
    }

    private static FragmentChangeActivity playerScreen() {
        FragmentChangeActivity f = Robolectric.buildActivity(FragmentChangeActivity.class).setup().get();
        // The always-true wait gives posted work a turn before the test reads the screen.
        Pomoc.cekaj(() -> true);
        return f;
    }

    private static String tekst(FragmentChangeActivity f, int id) {
        return ((TextView) f.findViewById(id)).getText().toString();
    }

    private static String otvoreno(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Share goes through a chooser whose wrapped intent carries the text. The other rows open
        // a URI, which is returned as the data string.
        if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
            i = i.getParcelableExtra(Intent.EXTRA_INTENT);
            return i.getStringExtra(Intent.EXTRA_TEXT);
        }
        return i.getDataString();
    }

    @Test
    public void playerScreenShowsThePlayingStationAndItsStopAndPlayButtonsWork() throws Exception {
        // Playback needs the station server and the service; the other tests do without them.
        server = Pomoc.server(Pomoc.STANICE);
        servis = Robolectric.buildService(SvcNotif.class).create();
        FragmentChangeActivity f = playerScreen();
        // with nothing started, the play button shows instead of the spinner
        assertEquals(View.VISIBLE, f.findViewById(R.id.imageView4).getVisibility());
        assertTrue(f.findViewById(R.id.imageView4).isClickable());
        assertEquals("Dance Wave Radio", tekst(f, R.id.ime_stanice));
        assertEquals("tags of Dance Wave Radio", tekst(f, R.id.tagovi));
        assertEquals("https://Dance-Wave-Radio.example", tekst(f, R.id.adWidget));

        SvcNotifTest.pusti(dance);
        // The label changing to the station and track title proves that playback started.
        Pomoc.cekaj(() -> tekst(f, R.id.setAsAlarm).equals("Dance Wave Radio - Track 1"));
        // The station icon must be the built-in stanica drawable.
        assertEquals(R.drawable.stanica, shadowOf(((android.widget.ImageView) f.findViewById(R.id.ikonicaStanice)).getDrawable()).getCreatedFromResId());

        // imageView4 toggles: the first click stops playback and the label falls back to dashes,
        // and the second click starts it again with the title back.
        f.findViewById(R.id.imageView4).performClick();
        Pomoc.cekaj(() -> !SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka && tekst(f, R.id.setAsAlarm).equals("-----"));
        f.findViewById(R.id.imageView4).performClick();
        Pomoc.cekaj(() -> tekst(f, R.id.setAsAlarm).startsWith("Dance Wave Radio - Track"));
    }

    @Test
    public void favouriteButtonChangesTheStoredFlagAndItsLabel() {
        FragmentChangeActivity f = playerScreen();
        assertEquals(f.getString(R.string.add_to_favorites), tekst(f, R.id.textView3));
        // The stored flag and the label change together on each click.
        f.findViewById(R.id.addtofavwrap).performClick();
        assertTrue(new DatabaseRadioStanica(f).isFavorite(dance));
        assertEquals(f.getString(R.string.remove_from_favorites), tekst(f, R.id.textView3));
        f.findViewById(R.id.addtofavwrap).performClick();
        assertTrue(!new DatabaseRadioStanica(f).isFavorite(dance));
        assertEquals(f.getString(R.string.add_to_favorites), tekst(f, R.id.textView3));
    }

    @Test
    public void allStationsAndFavouritesButtonsTakeTheListBackOnThatTab() {
        // With no station list running, the row opens the list with favoriti set and closes the
        // player screen.
        FragmentChangeActivity bezListe = playerScreen();
        bezListe.findViewById(R.id.favorites_stations_rl).performClick();
        Intent lista = shadowOf(bezListe).getNextStartedActivity();
        // Resolving through the package manager checks which activity would really receive the
        // intent.
        assertEquals(Glavna.class.getName(), razresi(lista).activityInfo.name);
        assertTrue(lista.getBooleanExtra("favoriti", false));
        assertTrue(bezListe.isFinishing());

        // Once the list screen exists, the rows switch its tab instead, and a new player screen is
        // built for each row.
        Glavna g = Robolectric.buildActivity(Glavna.class).setup().get();
        FragmentChangeActivity f = playerScreen();
        f.findViewById(R.id.favorites_stations_rl).performClick();
        Pomoc.cekaj(() -> g.favoriteActive);
        FragmentChangeActivity f2 = playerScreen();
        // sve_stanice_rl turns favourites off again on the same list screen.
        f2.findViewById(R.id.sve_stanice_rl).performClick();
        Pomoc.cekaj(() -> !g.favoriteActive);
    }

    private static ResolveInfo razresi(Intent i) {
        return Pomoc.app().getPackageManager().resolveActivity(i, 0);
    }

    @Test
    public void sideMenuSlidesInAndOutAndItsRowsShareRateAndInform() {
        FragmentChangeActivity f = playerScreen();
        // settings opens the side drawer at the start edge, and settings_text_desni closes it.
        f.findViewById(R.id.settings).performClick();
        assertTrue(f.getSlidingMenu().isDrawerOpen(GravityCompat.START));
        f.findViewById(R.id.settings_text_desni).performClick();
        assertTrue(!f.getSlidingMenu().isDrawerOpen(GravityCompat.START));

        // The store page link that share sends and that rate falls back to.
        String trgovina = "https://play.google.com/store/apps/details?id=com.imt.dancemusic";
        f.findViewById(R.id.share_rl).performClick();
        assertEquals(trgovina, otvoreno(f));
        f.findViewById(R.id.rate_rl).performClick();
        assertEquals("market://details?id=com.imt.dancemusic", otvoreno(f));
        f.findViewById(R.id.appmore).performClick();
        assertEquals("market://search?q=pub:" + f.getString(R.string.publisher_id), otvoreno(f));

        // With activity checks on, starting an intent that nothing resolves throws. The market
        // links then fail, and the screen must fall back to the web pages registered here.
        shadowOf(Pomoc.app()).checkActivities(true);
        shadowOf(f.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(trgovina)), new ResolveInfo());
        f.findViewById(R.id.rate_rl).performClick();
        assertEquals(trgovina, otvoreno(f));
        String stranica = "https://play.google.com/store/apps/developer?id=" + f.getString(R.string.publisher_id);
        shadowOf(f.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(stranica)), new ResolveInfo());
        f.findViewById(R.id.appmore).performClick();
        assertEquals(stranica, otvoreno(f));
        // Checks are turned off again, so the following clicks need no registered handlers.
        shadowOf(Pomoc.app()).checkActivities(false);

        f.findViewById(R.id.appabout).performClick();
        Intent info = shadowOf(f).getNextStartedActivity();
        assertEquals("info", info.getStringExtra("staZove"));
        AktivnostZaInfoDiajloge about = Robolectric.buildActivity(AktivnostZaInfoDiajloge.class, info).setup().get();
        // The privacy link only has to open some view intent.
        about.findViewById(R.id.txtPrivacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        about.findViewById(R.id.dialog_cancel_button).performClick();
        assertTrue(about.isFinishing());

        // The widget row opens the same dialog activity, and back closes it just as cancel does.
        f.findViewById(R.id.ad_widget_rl).performClick();
        Intent widget = shadowOf(f).getNextStartedActivity();
        AktivnostZaInfoDiajloge w = Robolectric.buildActivity(AktivnostZaInfoDiajloge.class, widget).setup().get();
        assertTrue(w.findViewById(R.id.dialog_cancel_button) != null);
        w.onBackPressed();
        assertTrue(w.isFinishing());
    }

    @Test
    public void reportingABadStreamStoresTheVoteThanksAndHidesTheRow() {
        FragmentChangeActivity f = playerScreen();
        View red = f.findViewById(R.id.prijavi_ll_container);
        assertEquals(View.VISIBLE, red.getVisibility());
        f.findViewById(R.id.prijavi).performClick();
        // The vote is stored on the station as los_stream 1.
        assertEquals("1", new DatabaseRadioStanica(f).vratiStanicuSaId_ijem(dance).los_stream);
        assertEquals(f.getString(R.string.hvala), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, red.getVisibility());

        // A new screen reads the stored vote and keeps the row hidden.
        assertEquals(View.GONE, playerScreen().findViewById(R.id.prijavi_ll_container).getVisibility());
    }

    @Test
    public void moreRingtonesButtonOpensTheRingtonesLink() {
        Glavna g = Robolectric.buildActivity(Glavna.class).setup().get();
        FragmentChangeActivity f = playerScreen();
        f.findViewById(R.id.downloadWrap).performClick();
        // The link is started by the list screen g, not by the player screen.
        Intent link = shadowOf(g).getNextStartedActivity();
        assertEquals(Staticke.LINK_ZA_MORE_RINGTONES_1, link.getDataString());
    }
}
