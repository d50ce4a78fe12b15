package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.imt.dancemusic.R;

/**
 * Opened by SvcNotif.PlayALarmLocal when the alarm's station cannot play and the device's alarm
 * sound rings instead; its button silences the sound.
 */
public class DijalogAktivnost extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dijalog_aktivnost);
		findViewById(R.id.ugasi_alarm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SvcNotif.ringtone != null) {
					SvcNotif.ringtone.stop();
					SvcNotif.ringtone = null;
				}
				finish();
			}
		});
	}
}
