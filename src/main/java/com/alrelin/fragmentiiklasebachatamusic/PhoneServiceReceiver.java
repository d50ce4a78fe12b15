/*
 * Reads the state and incoming_number extras of each broadcast without using them; DaLiSvira
 * reports whether a MediaPlayer is held and playing.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

public class PhoneServiceReceiver extends BroadcastReceiver {
	private MediaPlayer player;
	private boolean sviraoPrePoziva=false;
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getStringExtra("state");
		intent.getStringExtra("incoming_number");
	}

	private boolean DaLiSvira() {
		// A null player counts as not playing.
		return (player == null) ? false : player.isPlaying();
	}
}
