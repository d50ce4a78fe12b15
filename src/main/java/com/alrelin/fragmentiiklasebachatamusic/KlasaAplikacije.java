package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;

/**
 * The application: state that the screens share while the process lives.
 */
public class KlasaAplikacije extends Application {
	public boolean gaStop;
	public boolean fcaStop;
	public boolean zoviNaOnResume;
	public Glavna ga;
	public AnimationDrawable animacija;
	public AnimationDrawable animacija2;
	public AnimationDrawable animacijaelementaliste;
	public int brojacReklama;
}
