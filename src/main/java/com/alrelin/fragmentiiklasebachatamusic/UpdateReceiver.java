package com.alrelin.fragmentiiklasebachatamusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The daily alarm that InicijalizujBazuAktivnost.setujReceiver schedules: it marks an update as
 * due, so the next launch downloads the station list again.
 */
public class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			FileOutputStream fos = context.openFileOutput("update", Context.MODE_PRIVATE);
			fos.write("1".getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
