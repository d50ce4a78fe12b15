/*
 * Posts a notification each time a broadcast arrives, using one of three message strings chosen at
 * random; tapping it opens Splash. onReceive first stores the context in con so that read can open
 * files from the app's private storage, then builds the notification and posts it under an ID
 * taken from a string resource.
 */
package com.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.imt.dancemusic.R;
import com.alrelin.fragmentiiklasebachatamusic.Splash;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

public class NotifReceiver extends BroadcastReceiver {

	private Context con;
	@Override
	public void onReceive(Context context, Intent intent) {
		con = context;
		String poruka = "";
		Random r = new Random();
		// nextInt(3) gives 0 to 2, so the index is 1 to 3, which matches the three cases below;
		// the same index is passed to Splash as notifikacija_id.
		int nasumicniBrojPoruke = r.nextInt(3)+1;
		
		switch (nasumicniBrojPoruke) {
		case 1:
			poruka = context.getResources().getString(R.string.notifikacionaporuka1);
			break;
		case 2:
			poruka = context.getResources().getString(R.string.notifikacionaporuka2);
			break;
		case 3:
			poruka = context.getResources().getString(R.string.notifikacionaporuka3);
			break;
		default:
			break;
		}
		read("tickerText");
		read("contentTitle");
		read("contentText");

		Intent i = new Intent(context, Splash.class);
		i.putExtra("notifikacija_id", nasumicniBrojPoruke);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
		// PendingIntent, and its extras are overwritten with the latest index.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT
						| PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(poruka)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(poruka)
				.setContentIntent(pendingIntent)
				.setChannelId("main")
								.setLights(Color.RED, 500, 500);
		mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		NotificationManager mNotificationManager;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Integer.valueOf throws NumberFormatException if the resource is not a plain integer.
		// Posting under a fixed ID replaces any earlier notification from this receiver instead of
		// adding another.
		mNotificationManager.notify(Integer.valueOf(context.getResources().getString(R.string.Notif_ID)), mBuilder.build());
	}

	/**
	 * Returns the whole file decoded with the platform charset, or an empty string when the file
	 * is missing or reading fails. con must already have been set by onReceive.
	 */
	public String read(String fileName) {
		String vratiString = "";
		FileInputStream fis;
		try {
			fis = con.openFileInput(fileName);
			// The buffer is sized by available(), which for a local file stream normally equals
			// the remaining length.
			byte[] buffer = new byte[fis.available()];
			while (fis.read(buffer) > 0) {}
			fis.close();
			vratiString += new String(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return vratiString;
	}
}
