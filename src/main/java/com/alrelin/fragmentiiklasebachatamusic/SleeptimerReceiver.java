package com.alrelin.fragmentiiklasebachatamusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The sleep timer's alarm, scheduled by FragmentChangeActivity.startAlert: while the timer is on
 * ("sleepOn" holds "1") it stops the music and turns the timer off.
 */
public class SleeptimerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			FileInputStream fis = context.openFileInput("sleepOn");
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			fis.close();
			if (!new String(buffer).equals("1"))
				return;
			context.sendBroadcast(new Intent(SvcNotif.ACT_STOP_PLAYER));
			FileOutputStream fos = context.openFileOutput("sleepOn", Context.MODE_PRIVATE);
			fos.write("0".getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
