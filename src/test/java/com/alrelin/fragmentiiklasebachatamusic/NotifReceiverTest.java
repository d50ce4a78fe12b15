/*
 * Tests the weekly notification: Splash.ZakaziNotifikaciju schedules it with ticker, title and
 * content text. NotifReceiver.onReceive is then called directly instead of waiting for the alarm,
 * and the posted notification is read back through the NotificationManager shadow.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.helper.NotifReceiver;
import com.imt.dancemusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotifReceiverTest {

    @Test
    public void weeklyNotificationPostsOneOfTheThreeMessagesAndOpensSplash() {
        Context app = Pomoc.app();
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        splash.ZakaziNotifikaciju(Calendar.getInstance(), "ticker", "title", "content");

        NotifReceiver receiver = new NotifReceiver();
        receiver.onReceive(app, new Intent(app, NotifReceiver.class));
        // The receiver reads back the content text given when the notification was scheduled.
        assertEquals("content", receiver.read("contentText"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the id parsed from the Notif_ID string resource.
        Notification n = shadowOf(nm).getNotification(Integer.parseInt(app.getString(R.string.Notif_ID)));
        String poruka = shadowOf(n).getContentText().toString();
        // The shown text is one of the three notification message resources, not the "content"
        // argument; the title is the app name, and tapping it opens Splash.
        assertTrue(Arrays.asList(app.getString(R.string.notifikacionaporuka1), app.getString(R.string.notifikacionaporuka2),
                app.getString(R.string.notifikacionaporuka3)).contains(poruka));
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        Intent otvara = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), otvara.getComponent().getClassName());
    }
}
