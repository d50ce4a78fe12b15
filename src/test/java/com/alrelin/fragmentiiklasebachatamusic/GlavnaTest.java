/*
 * Tests the Glavna station-list screen under Robolectric: the list and its favourites tab, tapping
 * a station to play it, the now-playing button, leaving with the back key, the house ads and the
 * country lookup that sets postavkaReklama. Before each test the setup resets shared static state
 * through Pomoc.pocetak and inserts three stations straight into the database. Of those three,
 * only the second is marked favourite. The helpers build and resume the screen, render a single
 * row through the list's adapter, and pick recorded broadcasts by action, so each assertion reads
 * what the screen showed or sent. Because the tests change static fields of SvcNotif and
 * StaticMembers, each one depends on that reset running first.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenia.helper.StaticMembers;
import com.helper.interstitial.AdMobNativeFullScreenInterstitial;
import com.imt.dancemusic.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class GlavnaTest {
    /**
     * Row ids returned by the database inserts. club is the station stored with favourite "1";
     * dance is stored with "0".
     */
    private int dance, club;

    @Before
    public void stations() {
        // Puts the device online and clears the playback statics and Glavna.countB, so no state
        // carries over from an earlier test.
        Pomoc.pocetak();
        dance = Pomoc.stanica("Dance Wave Radio", Pomoc.stream(1), "0");
        club = Pomoc.stanica("Club Beats FM", Pomoc.stream(2), "1");
        // This third station's id is not kept. The full list therefore has three rows, while the
        // favourites tab has only club.
        Pomoc.stanica("Trance Nation", Pomoc.stream(3), "0");
    }

    /**
     * setup() runs the activity through create, start and resume. The cekaj call's condition is
     * already true, so it only idles the main looper once for 20 ms, letting work posted during
     * startup run before the test reads the screen.
     */
    private static ActivityController<Glavna> glavna() {
        ActivityController<Glavna> c = Robolectric.buildActivity(Glavna.class).setup();
        Pomoc.cekaj(() -> true);
        return c;
    }

    /**
     * Asks the adapter for a freshly built row (no view to reuse) instead of reading the
     * ListView's children, which need not exist if the list was never laid out.
     */
    private static View red(Glavna g, int pozicija) {
        ListView lista = g.findViewById(R.id.staniceLV);
        return lista.getAdapter().getView(pozicija, null, lista);
    }

    private static String ime(View red) {
        return ((TextView) red.findViewById(R.id.ime_stanice)).getText().toString();
    }

    /**
     * Drops every intent whose action differs from akcija. Calling equals on akcija also handles
     * intents that have no action. The tests use the size or the first element of what remains.
     */
    private static List<Intent> poslato(String akcija) {
        List<Intent> svi = shadowOf(Pomoc.app()).getBroadcastIntents();
        svi.removeIf(i -> !akcija.equals(i.getAction()));
        return svi;
    }

    @Test
    public void listShowsEveryStationAndTheFavouritesTabOnlyFavourites() throws Exception {
        File slike = new File(Pomoc.app().getFilesDir(), Pomoc.app().getString(R.string.app_name));
        slike.mkdirs();
        // Puts a real image file under files/<app_name>/dance.png and stores that name as the
        // first station's picture address. The first row should then show that file, while the
        // second keeps the default drawable.
        Files.copy(new File("src/main/res/drawable/banner.png").toPath(), new File(slike, "dance.png").toPath());
        new DatabaseRadioStanica(Pomoc.app()).setAdresaSlike(dance, "dance.png");
        Glavna g = glavna().get();

        ListView lista = g.findViewById(R.id.staniceLV);
        assertEquals(3, lista.getAdapter().getCount());
        View prvi = red(g, 0);
        assertEquals("Dance Wave Radio", ime(prvi));
        assertEquals("tags of Dance Wave Radio", ((TextView) prvi.findViewById(R.id.tagovi)).getText().toString());
        assertEquals(View.GONE, prvi.findViewById(R.id.imgFavFlag).getVisibility());
        ImageView slika = prvi.findViewById(R.id.ikonicaStanice);
        // The drawable being present but not created from R.drawable.stanica is how the test tells
        // that the copied file was loaded.
        assertTrue(slika.getDrawable() != null && shadowOf(slika.getDrawable()).getCreatedFromResId() != R.drawable.stanica);
        View drugi = red(g, 1);
        assertEquals(View.VISIBLE, drugi.findViewById(R.id.imgFavFlag).getVisibility());
        assertEquals(R.drawable.stanica, shadowOf(((ImageView) drugi.findViewById(R.id.ikonicaStanice)).getDrawable()).getCreatedFromResId());

        // After the favourites tab is clicked, the same adapter reports only favourites: club
        // alone, with the "no favourites" notice hidden.
        g.findViewById(R.id.favorites_rl).performClick();
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Club Beats FM", ime(red(g, 0)));
        assertEquals(View.GONE, g.findViewById(R.id.nema_favorita).getVisibility());

        new DatabaseRadioStanica(Pomoc.app()).setFavorite(club, false);
        // The database change alone is not enough here: listaSvihFavorita is replaced directly,
        // and the next assertion expects the adapter to report 0 with no other refresh.
        g.listaSvihFavorita = new DatabaseRadioStanica(Pomoc.app()).vratiSveFavorite();
        assertEquals(0, lista.getAdapter().getCount());
        assertEquals(View.VISIBLE, g.findViewById(R.id.nema_favorita).getVisibility());
    }

    @Test
    public void tappingAStationPlaysItAndOpensThePlayerScreen() throws Exception {
        // The server listens on StationServer.PORT, which is the port Pomoc.stream builds its
        // stream URLs with.
        StationServer server = Pomoc.server(Pomoc.STANICE);
        ActivityController<Glavna> ekran = glavna();
        Glavna g = ekran.get();
        Intent start = shadowOf(Pomoc.app()).getNextStartedService();
        // The service intent that Glavna queued at startup is taken and run here with create and
        // startCommand, because Robolectric only records started services and does not run them.
        ServiceController<SvcNotif> servis = Robolectric.buildService(SvcNotif.class, start).create().startCommand(0, 1);
        try {
            assertEquals(SvcNotif.class.getName(), start.getComponent().getClassName());
            ListView lista = g.findViewById(R.id.staniceLV);
            // Clicks row 1 with position 1 and id 1, which is club, the second inserted station.
            lista.performItemClick(red(g, 1), 1, 1);

            List<Intent> play = poslato(SvcNotif.ACT_PLAY_URL);
            assertEquals(1, play.size());
            assertEquals(club, play.get(0).getIntExtra("idStaniceZaPlay", -1));
            // Besides the single play broadcast for club, the tap also records club in the static
            // prethodnopustena.
            assertEquals(club, SvcNotif.prethodnopustena);
            Intent sledeci = shadowOf(g).getNextStartedActivity();
            assertEquals(FragmentChangeActivity.class.getName(), sledeci.getComponent().getClassName());
            // The player screen receives the chosen station's id in the extra updatesamozaUlaz.
            assertEquals(club, sledeci.getIntExtra("updatesamozaUlaz", -1));

            // As on a device: the list screen pauses, the player screen opens, the list screen stops.
            ekran.pause();
            FragmentChangeActivity f = Robolectric.buildActivity(FragmentChangeActivity.class, sledeci).setup().get();
            // The list screen is stopped only after the player screen is set up, which keeps the
            // order seen on a device.
            ekran.stop();
            TextView uEteru = f.findViewById(R.id.setAsAlarm);
            // Waits up to ten seconds for the player screen to show station name and track as
            // "Club Beats FM - Track 1".
            Pomoc.cekaj(() -> uEteru.getText().toString().equals("Club Beats FM - Track 1"));
            long posle = System.currentTimeMillis() + 3000;
            // Lets three more seconds of real time pass while the looper keeps running, and only
            // then checks the sound flag and DaLiSvira.
            Pomoc.cekaj(() -> System.currentTimeMillis() > posle);
            assertTrue(SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
            assertTrue(SvcNotif.DaLiSvira());
        } finally {
            // Destroys the service and stops the server even if an assertion failed, so the next
            // test can bind the same fixed port.
            servis.destroy();
            server.stop();
        }
    }

    @Test
    public void nowPlayingButtonWithNothingPlayingPlaysTheLastStation() {
        Glavna g = glavna().get();
        // pocetak left the sound flag false, so nothing is playing. With prethodnopustena set to
        // club, the button should replay club and open the player screen.
        SvcNotif.prethodnopustena = club;
        g.findViewById(R.id.nowPlayingBtn1).performClick();
        assertEquals(club, poslato(SvcNotif.ACT_PLAY_URL).get(0).getIntExtra("idStaniceZaPlay", -1));
        assertEquals(FragmentChangeActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPressedTwiceStopsTheMusicAndCloses() {
        Glavna g = glavna().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        g.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(!g.isFinishing());
        // The number of stop broadcasts after the first press is the baseline, so the check that
        // follows counts exactly one more from the second press.
        int stopovi = poslato(SvcNotif.ACT_STOP_PLAYER).size();
        g.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(g.isFinishing());
        assertEquals(stopovi + 1, poslato(SvcNotif.ACT_STOP_PLAYER).size());
    }

    @Test
    public void withoutAdsTheHouseBannerAndHouseAdsShowAndOpenTheStore() throws Exception {
        // Writing "0" into zaoncreatejedared before launch is what makes loader_view show; its
        // continue button then hides it.
        Pomoc.pisi0("zaoncreatejedared");
        Glavna g = glavna().get();

        View loader = g.findViewById(R.id.loader_view);
        assertEquals(View.VISIBLE, loader.getVisibility());
        loader.findViewById(R.id.continue_dialog_button).performClick();
        assertEquals(View.GONE, loader.getVisibility());

        // Moves the looper clock ahead three seconds before the house banner is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        ImageView baner = g.findViewById(R.id.ImageView131);
        assertEquals(View.VISIBLE, baner.getVisibility());
        assertEquals(R.drawable.banner, shadowOf(baner.getDrawable()).getCreatedFromResId());
        // The first click opens url_market1. Once intents are checked for a resolving activity and
        // url_market2 is given one, the same click opens url_market2 instead.
        baner.performClick();
        assertEquals(Pomoc.app().getString(R.string.url_market1), shadowOf(g).getNextStartedActivity().getDataString());
        shadowOf(Pomoc.app()).checkActivities(true);
        shadowOf(Pomoc.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Pomoc.app().getString(R.string.url_market2))),
                new android.content.pm.ResolveInfo());
        baner.performClick();
        assertEquals(Pomoc.app().getString(R.string.url_market2), shadowOf(g).getNextStartedActivity().getDataString());

        ViewGroup reklama = red(g, 1).findViewById(R.id.native_ad_wrapper);
        assertEquals(View.VISIBLE, reklama.getVisibility());
        ImageView kucna = (ImageView) reklama.getChildAt(0);
        assertEquals(R.drawable.banner, shadowOf(kucna.getDrawable()).getCreatedFromResId());
        // The house ad is placed in row 1 only; row 0 keeps its ad wrapper gone.
        assertEquals(View.GONE, red(g, 0).findViewById(R.id.native_ad_wrapper).getVisibility());

        // a full-screen ad closes on its "tap to continue" label
        AdMobNativeFullScreenInterstitial preko = g.findViewById(R.id.native_fullscreen_interstitial);
        preko.ShowInterstitial();
        preko.findViewById(R.id.tap_to_continue_label).performClick();
        assertEquals(View.GONE, preko.getVisibility());
    }

    @Test
    public void countryLookupCachesTheCodeAndAFailedOneKeepsSetting2() throws Exception {
        Glavna bez = glavna().get();
        // Pomoc.app pointed the lookup at localhost port 1, which fails at once; a failed lookup
        // leaves the setting at 2.
        assertEquals(2, bez.postavkaReklama);

        // Port 0 lets the system pick a free port. LINK_NA_SERVIS is then aimed at it, and the new
        // screen is polled until the answer "GB" turns the setting to 1.
        HttpServer geo = Pomoc.posluzi(0, "/json", "{\"status\":\"success\",\"countryCode\":\"GB\"}");
        try {
            StaticMembers.LINK_NA_SERVIS = "http://localhost:" + geo.getAddress().getPort() + "/json";
            Glavna g = Robolectric.buildActivity(Glavna.class).setup().get();
            Pomoc.cekaj(() -> g.postavkaReklama == 1);
        } finally {
            geo.stop(0);
        }
        assertEquals("GB", PreferenceManager.getDefaultSharedPreferences(Pomoc.app())
                .getString(Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE, ""));
        assertEquals(1, glavna().get().postavkaReklama);
    }
}
