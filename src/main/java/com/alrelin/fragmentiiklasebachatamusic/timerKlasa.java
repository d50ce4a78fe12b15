package com.alrelin.fragmentiiklasebachatamusic;

import android.os.Handler;
import android.os.Looper;

/**
 * Gives a started stream some seconds to bring sound; when none came, playback stops and the
 * screens are told, so that their loader stops turning.
 */
class timerKlasa {

	private final SvcNotif servis;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable istekao = new Runnable() {
		@Override
		public void run() {
			servis.zaustaviPlayer();
			servis.posaljiBroadcast();
		}
	};

	timerKlasa(SvcNotif servis) {
		this.servis = servis;
	}

	void pokreniTimer(int sekunde) {
		ugasiTimer();
		handler.postDelayed(istekao, sekunde * 1000L);
	}

	void ugasiTimer() {
		handler.removeCallbacks(istekao);
	}
}
