package com.alrelin.fragmentiiklasebachatamusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * The home-screen widget's button: plays the station in BR_ZVUKA through the same play request
 * as the station list.
 */
public class WidgetSoundPlayReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final Context app = context.getApplicationContext();
		final int idStanice = intent.getIntExtra("BR_ZVUKA", 0);
		app.startService(new Intent(app, SvcNotif.class));
		// SvcNotif registers for the play request when it is created, so the request goes out a
		// second later, when the service runs even if the app was closed.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				SvcNotif.prethodnopustena = idStanice;
				Intent play = new Intent(SvcNotif.ACT_PLAY_URL);
				play.putExtra("idStaniceZaPlay", idStanice);
				app.sendBroadcast(play);
			}
		}, 1000);
	}
}
