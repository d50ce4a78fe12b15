/*
 * On any broadcast it receives, stops SvcNotif and starts it again, so the service is restarted.
 * The write helper overwrites a private file with a string through the given context.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Restart extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		context.stopService(new Intent(context, SvcNotif.class));
		context.startService(new Intent(context, SvcNotif.class));
		Log.i("restart","restartovan");

	}

	/**
	 * Same file helper as elsewhere: MODE_PRIVATE replaces the contents, and errors are only
	 * printed.
	 */
	public void write(String writestring, String filename,Context c) {
		FileOutputStream fos = null;
		try {
			fos = c.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(writestring.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
