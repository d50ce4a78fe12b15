/*
 * Builds the app's side menu. onCreateView inflates the layout and adds an AdMob banner sized to
 * the screen width. It then wires each menu row either to a dialog or action method on the host
 * FragmentChangeActivity, or to share and rate intents. The fragment stores itself in a static
 * field and caches its host cast to FragmentChangeActivity, so it must be attached to that
 * activity type. The report row's container is hidden when the current station's los_stream is
 * "1", or after a report call returns without throwing.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.imt.dancemusic.R;

public class FragmentLevi extends Fragment{
	public String imeAplikacije;
	 private Fragment mContent;
	 /**
	  * Overwritten in every onCreateView, so it always points at the fragment whose view was built
	  * most recently.
	  */
	 public static FragmentLevi fragmentLevaLista;
	 public static int pozicijaKliknuteSlikeUTrAktNizu;



	 // ZA KATEGORIJE
	 public ImageView sviAktivniImg;
	 public ImageView favAktivniImg;
	 public ImageView aboutAppAktivanImg;

	 public TextView brojFavorita;
	 public ImageView savedAktivniImg;
	 public TextView brojSacuvanih;

	//ZA POKRETNU BAR
	 TextView vreme_slide_show_a_tv;
	 /**
	  * Starts at 0 and nothing in this class changes it.
	  */
	 public int trenutnoAktivnaKategorija=0;

	 FragmentChangeActivity instanca;
	 private AdView adView;

	 public LinearLayout prijavi_ll;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		
		imeAplikacije = getResources().getString(R.string.app_name);
		
		View view = inflater.inflate(R.layout.lista_sa_leve_strane, null);

		fragmentLevaLista=this;
		// This cast throws ClassCastException under any other host, including
		// ResponsiveUIActivity, which switchFragment does accept.
		instanca= ((FragmentChangeActivity) getActivity());
		

		// AdMob
		final AdView banner = new AdView(instanca);
		banner.setAdUnitId(getResources().getString(R.string.AdMob_BannerID));
		// Screens 480 pixels wide or less get the standard banner and wider ones get the medium
		// rectangle; for example, 480 gives BANNER and 720 gives MEDIUM_RECTANGLE.
		if(getResources().getDisplayMetrics().widthPixels < 481){banner.setAdSize(AdSize.BANNER);}else{banner.setAdSize(AdSize.MEDIUM_RECTANGLE);}
		banner.setAdListener(new AdListener(){@Override public void onAdLeftApplication(){}});
		LinearLayout lin = (LinearLayout) view.findViewById(R.id.lin_AdMob);
		lin.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The banner is placed in its container before the ad request is sent, so the request is
		// made with the banner already in the layout.
		banner.loadAd(new AdRequest.Builder().build());
		
		//ZA PRIJAVI LL
		prijavi_ll = (LinearLayout) view.findViewById(R.id.prijavi_ll_container);
		// Any exception here, such as a null station or a null los_stream, is swallowed and leaves
		// the report row visible.
		try { if((( FragmentChangeActivity) getActivity()).vratiStanicu().los_stream.equals("1")){prijavi_ll.setVisibility( View.GONE ); } }catch( Exception e ){}

		
		// ZA alarm
		RelativeLayout alarm = (RelativeLayout) view.findViewById(R.id.alarm_rl);
		alarm.setOnClickListener( new View.OnClickListener() {public void onClick(View v){( (FragmentChangeActivity) getActivity() ).pokreniDijalogZaAlarm();}});

		
		//ZA SLEEP TIMER
		RelativeLayout sleep_timer = (RelativeLayout) view.findViewById(R.id.sleep_rl);
		sleep_timer.setOnClickListener(new View.OnClickListener() {public void onClick(View v){( ( FragmentChangeActivity) getActivity() ).pokreniDijalogZaSleepTimer();}});
		
		
		//ZA ABOUT
		RelativeLayout about_app = (RelativeLayout) view.findViewById(R.id.appabout);
		about_app.setOnClickListener(new View.OnClickListener() {public void onClick(View v){((FragmentChangeActivity) getActivity()).pokreniDijalogZaInfo();}});
		
		//ZA MORE APPS
		RelativeLayout more_apps = (RelativeLayout) view.findViewById(R.id.appmore);
		// Goes through the static field on FragmentChangeActivity rather than through
		// getActivity().
		more_apps.setOnClickListener(new View.OnClickListener() {public void onClick(View v){FragmentChangeActivity.fd.pozoviMoreApps();}});

		//ZA WIDGET
		RelativeLayout widget_rl = (RelativeLayout) view.findViewById(R.id.ad_widget_rl);
		widget_rl.setOnClickListener(new View.OnClickListener() {public void onClick(View v){( (FragmentChangeActivity) getActivity() ).pokreniDijalogZawidget();}});
				
		//ZA PRIJAVI
		RelativeLayout  report_rl= (RelativeLayout) view.findViewById(R.id.prijavi);
		// The row is hidden only if posaljiBadStream returns normally; if it throws, the exception
		// is swallowed and the row stays visible.
		report_rl.setOnClickListener(new View.OnClickListener() {public void onClick(View v){ try{( (FragmentChangeActivity) getActivity() ).posaljiBadStream(); prijavi_ll.setVisibility( View.GONE );}  catch (Exception e) {} }});
				
		
		//ZA SHARE
		RelativeLayout  share_rl= (RelativeLayout) view.findViewById(R.id.share_rl);
		// The subject is the app name followed by " android app", and the body is the store web
		// link built from this package name.
		share_rl.setOnClickListener(new View.OnClickListener() {public void onClick(View v){share(imeAplikacije+" android app","https://play.google.com/store/apps/details?id="+getActivity().getPackageName());}});
		
		

		
		//ZA GOOGLE PLAY RATE
		RelativeLayout  rate_us= (RelativeLayout) view.findViewById(R.id.rate_rl);
		rate_us.setOnClickListener(new View.OnClickListener() {public void onClick(View v){
			 try {
	                // The market scheme targets a store app; if none is installed, startActivity
	                // throws and the catch below opens the web address instead.
	                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
	                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                startActivity(intent);
	            } catch (Exception e) {
	                // no market app, fall back to the web page
	                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
	                        .parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
	                startActivity(intent);
	            }
		
		}});
	
		
		return view;
	}


	public void share(String s, String b){
		//Share via Social post and post
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, s);
		sendIntent.putExtra(Intent.EXTRA_TEXT, b);
		// The chooser, titled with the share string, lets the user pick a target app for the
		// plain-text message.
		startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share)));
	}


	private void switchFragment(Fragment fragment) {
        // When detached there is no activity to switch content in, so the call does nothing.
        if (getActivity() == null){ return; }
        
        // Host types are tried in order; any other host type leaves the content unchanged.
        if ( getActivity() instanceof FragmentChangeActivity ) {FragmentChangeActivity fca = (FragmentChangeActivity) getActivity();fca.switchContent(fragment);}
   	 	else if (getActivity() instanceof ResponsiveUIActivity) {ResponsiveUIActivity rui = (ResponsiveUIActivity) getActivity();rui.switchContent(fragment);}
    }
	
	public void updateStanja(){}

	
}
