/*
 * Robolectric tests of the home-screen widget flow: AppWidgetConfigure lists the stations, the
 * picked row is saved through DatabaseHandler and drawn by ExampleAppWidgetProvider, and the
 * widget's button starts SvcNotif on the picked station. Setup registers two stations, so the list
 * has two rows and the second is Club Beats FM. A StationServer runs only while the first test
 * plays. The second test calls the provider's onUpdate and onDeleted directly against the stored
 * rows.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.imt.dancemusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Id returned by Pomoc.stanica for the second station; stored widget rows and the played
     * station are compared with it.
     */
    private int club;

    @Before
    public void stations() {
        Pomoc.pocetak();
        Pomoc.stanica("Dance Wave Radio", Pomoc.stream(1), "0");
        club = Pomoc.stanica("Club Beats FM", Pomoc.stream(2), "0");
    }

    /**
     * Reads the label text from a drawn widget view.
     */
    private static String natpis(View widget) {
        return ((TextView) widget.findViewById(R.id.widget1label)).getText().toString();
    }

    @Test
    public void pickingAStationDrawsTheWidgetWhoseButtonPlaysIt() throws Exception {
        AppWidgetManager mgr = AppWidgetManager.getInstance(Pomoc.app());
        int id = shadowOf(mgr).createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
        // The configure intent carries the widget id that the shadow created, as the system would
        // pass it.
        Intent konfiguracija = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        AppWidgetConfigure c = Robolectric.buildActivity(AppWidgetConfigure.class, konfiguracija).setup().get();
        ListView lista = c.getListView();
        assertEquals(2, lista.getAdapter().getCount());
        // Position 1 is the second station registered in setup; passing null makes the adapter
        // build a new row view.
        View red = lista.getAdapter().getView(1, null, lista);
        assertEquals("Club Beats FM", ((TextView) red.findViewById(R.id.widget_list_item_name)).getText().toString());

        // Clicking position 1 should finish the activity with RESULT_OK and the same widget id,
        // draw the label, and save the row. The -1 default makes a missing extra fail the id
        // check.
        lista.performItemClick(red, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(id, shadowOf(c).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals("Club Beats FM", natpis(shadowOf(mgr).getViewFor(id)));
        // getPozicija holds the station id as text, here String.valueOf(club), not the list
        // position 1.
        assertEquals(String.valueOf(club), new DatabaseHandler(c).getWidget(id).getPozicija());

        // The server is started only for the playback part. The finally block destroys the
        // service, if it was built, and stops the server even when an assertion fails.
        StationServer server = Pomoc.server(Pomoc.STANICE);
        ServiceController<SvcNotif> servis = null;
        try {
            // Clicks the button on the view the manager holds for this widget; the click is
            // expected to start SvcNotif.
            shadowOf(mgr).getViewFor(id).findViewById(R.id.button).performClick();
            Pomoc.cekaj(() -> true);
            Intent start = shadowOf(Pomoc.app()).getNextStartedService();
            assertEquals(SvcNotif.class.getName(), start.getComponent().getClassName());
            // Builds the service from the intent the click sent, so the service acts on the
            // widget's station and should play club.
            servis = Robolectric.buildService(SvcNotif.class, start).create();
            Pomoc.cekaj(() -> SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
            assertEquals(club, SvcNotif.prethodnopustena);
        } finally {
            if (servis != null) {
                servis.destroy();
            }
            server.stop();
        }
    }

    @Test
    public void providerRedrawsStoredWidgetsAndForgetsDeletedOnes() {
        AppWidgetManager mgr = AppWidgetManager.getInstance(Pomoc.app());
        int id = shadowOf(mgr).createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
        int drugi = shadowOf(mgr).createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
        // Only the first widget gets a stored row; drugi has none.
        new DatabaseHandler(Pomoc.app()).addWidget(new DatabaseElement(String.valueOf(id), String.valueOf(club)));

        ExampleAppWidgetProvider provider = new ExampleAppWidgetProvider();
        provider.onUpdate(Pomoc.app(), mgr, new int[]{id, drugi});
        assertEquals("Club Beats FM", natpis(shadowOf(mgr).getViewFor(id)));
        // A widget without a stored row is drawn with an empty label.
        assertEquals("", natpis(shadowOf(mgr).getViewFor(drugi)));

        provider.onDeleted(Pomoc.app(), new int[]{id});
        // After onDeleted the row for id is gone, so getWidget gives null.
        assertNull(new DatabaseHandler(Pomoc.app()).getWidget(id));
    }
}
