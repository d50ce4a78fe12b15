/*
 * Hosts the app's sliding-menu screen, with a content fragment (Fragment_Desni by default) above
 * and FragmentLevi behind. It forwards player broadcasts to the static fragment fd and shows
 * dialogs and helper screens for the sleep timer, station alarm, favourites and bad-stream
 * reports. Station state is read from DatabaseRadioStanica, keyed by the currently played station
 * SvcNotif.prethodnopustena. Small counters and flags live in private files through write and
 * read. Lifecycle flags on the application object decide when onResume counts a resume. Receivers
 * are registered at the end of onCreate and unregistered in onDestroy, so the two must stay
 * paired.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.googlecode.android.widgets.DateSlider.DateSlider;
import com.googlecode.android.widgets.DateSlider.DateTimeSlider;
import com.imt.dancemusic.BaseActivity;
import com.imt.dancemusic.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

public class FragmentChangeActivity extends BaseActivity 
{
	/**
	 * Station database, created in onCreate and closed in onDestroy; every favourite, alarm and
	 * bad-stream query below uses SvcNotif.prethodnopustena as the key.
	 */
	private DatabaseRadioStanica bazaStanica;


	
	/**
	 * Shared content fragment that the receivers and updateujStanje push player state into; calls
	 * through it sit inside try blocks, so while it is null a receiver call ends in a caught
	 * exception and does nothing.
	 */
	public  static Fragment_Desni fd;
	
	/**
	 * @uml.property  name="mContent"
	 */
	private Fragment mContent;
	private BroadcastReceiver receiver_informacija_o_stream_u;
	public ImageView infoIkonica;
	String imeAplikacije;
	Dialog WidgetDialog;
	private BroadcastReceiver mReceiver;
	Dialog SleepTimerDialog;
	public Dialog InfoDialog;
	public ViewPager mPager;
	
	RelativeLayout rlframeZaindikator;
	private Thread instancaTrenutnoAktivnogThreada=null;

	public static String kategorija="svi";
	/**
	 * Index into DefaultVrednosti chosen for the sleep timer; startAlert reads it and needs it
	 * within 0..7.
	 */
	public static int pozicijaTocka;
	Dialog dijalog;
	Dialog dijalog2;
	private boolean prviput=true;
	private  boolean disclamer=false;
	private boolean isActivityFinished=false;
	
	/**
	 * @uml.property  name="fragChangeActStatic"
	 * @uml.associationEnd  
	 */
	public static FragmentChangeActivity fragChangeActStatic;





	public static int brojGrid_ova;
	
	/**
	 * Sleep timer labels; their order must match the switch in startAlert, which maps each index
	 * to seconds.
	 */
	public static final String[] DefaultVrednosti={"5 min","15 min","30 min","45 min","1h","2h","3h","6h"};

	/**
	 * Passed to showDialog; onCreateDialog ignores the id and always builds the date-time slider.
	 */
	static final int DATETIME_DIALOG_ID = 999;
	
	
	 public FragmentChangeActivity()
	{
		super(R.string.changing_fragments);
		
	}

	/**
	 * Opens a Flurry session with the id from resources; onStop ends it with onEndSession.
	 */
	protected void onStart ()
	 {
		String flurryAdId=getResources().getString(R.string.flurryAnalyticsID);
		FlurryAgent.init(this, flurryAdId);
		FlurryAgent.onStartSession(this, flurryAdId);
		  super.onStart();

	 }
	 
	 protected void onResume()
	 {
		 
		 try
		 {
		 // The resume counter only advances when onStop's delayed check has set zoviNaOnResume,
		 // and the flag is cleared first so one stop gives at most one count; any exception,
		 // including a non-numeric counter file, is swallowed here.
		 if(((KlasaAplikacije)getApplication()).zoviNaOnResume)
			{
				 ((KlasaAplikacije)getApplication()).zoviNaOnResume=false;
		 onResume_cont();
			}

		 ((KlasaAplikacije)getApplication()).fcaStop=false;
		 }
		 catch(Exception e){}
		 super.onResume();
	 }

	 
	/**
	 * Increments the counter file "mobCValue": a missing file reads as "", is written as "0" and
	 * becomes 1; a file holding "4" becomes "5".
	 */
	void onResume_cont()
	 {
		 
		Log.e("FragmentChangeActivity", "FragmentChangeActivity");
		 super.onResume();
			String mobCres1=read("mobCValue");
			Log.i("mobC adcValue", mobCres1);
			if(mobCres1.equals(""))
			{
				mobCres1="0";
				write("0","mobCValue");
			}
			
			int a=Integer.valueOf(mobCres1)+1;
			
			String nekiBr=""+a;
			write(nekiBr,"mobCValue");
	 }

	 /**
	  * Sets fcaStop at once but reads gaStop only 300 ms later, so the resume counter is armed by
	  * the state of that flag after the delay, not at stop time.
	  */
	 protected void onStop()
	 {
		 FlurryAgent.onEndSession(this);
		 ((KlasaAplikacije)getApplication()).fcaStop=true;
		Handler h = new Handler();
		Runnable r=new Runnable() {
			public void run()
			{
				if(((KlasaAplikacije)getApplication()).gaStop)
				{
					((KlasaAplikacije)getApplication()).zoviNaOnResume=true;
				}

			}
		};
		h.postDelayed(r,300);
		 
		 super.onStop();
	 }
	 
	@Override
	public void finish() {
		isActivityFinished=true;
		super.finish();
	}
	
	@Override
	  public void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);

	    Handler handler = new Handler();
	    handler.postDelayed(
	      new Runnable()
	      {
	        public void run()
	        {

	        	
	        }
	      }, 100);
	  

	}
	 
	/**
	 * Orientation and theme are set before super.onCreate so they apply before any view is built;
	 * receivers are created first but registered only after both fragment transactions.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTheme(R.style.Theme_AndroidDevelopersSaHomeButtonom); 
		super.onCreate(savedInstanceState);
		 
		bazaStanica=new DatabaseRadioStanica(this);
		imeAplikacije=getResources().getString(R.string.app_name);
		
		publisher_id=getResources().getString(R.string.publisher_id);
		
		// Broadcast actions the two receivers listen for; senders must use exactly these strings.
		IntentFilter filter = new IntentFilter("tralalajko");
		IntentFilter filter_stream_info = new IntentFilter("informacije_o_streamu");
		
		
		
		// Pushes the current display text SvcNotif.vrednostZaPrikaz into fd each time a
		// stream-info broadcast arrives.
		receiver_informacija_o_stream_u=new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				try
				{
					fd.updatujInformacijeOstreamu(SvcNotif.vrednostZaPrikaz);
						
					
				}
				catch(Exception e)
				{
					
				}
			}
		};

		
		// Dispatches on the "some_msg" extra: "StanicaAktivna" and any unmatched value refresh the
		// state, and "StanicaStartovana" starts fd's loader animation; a missing extra makes
		// equalsIgnoreCase throw, which the catch absorbs.
		mReceiver = new BroadcastReceiver()
		{
			
			@Override
			public void onReceive(Context context, Intent intent)
			{
				try
				{
				Log.i("poruka", "zove funkciju iz fragment chaange activity");
				Log.i("informacije", "------------->Player je pusten");
				
				String poruka=intent.getStringExtra("some_msg");
				if(poruka.equalsIgnoreCase("StanicaAktivna"))
					{
					updateujStanje();
					}
				else if(poruka.equalsIgnoreCase("StanicaStartovana"))
				{
					Log.i("poruka", "GlavnaActivity----> Stanica je startovana");
					fd.pokreniAnimacijuZaLoader();
				}
				
				else 
				{
				Log.i("poruka", "Fragment change activity---> Stanica je ugasena ili nema audiozvuka");
				updateujStanje();
				}
				}
				catch(Exception e)
				{
					
				}
			}
		};		
	 
		
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		
		// The header layout is inflated without a parent only to reach infoIkonica; headerRl stays
		// local to this method and is never attached to the content view.
		RelativeLayout headerRl=new RelativeLayout(getApplicationContext());
		LayoutInflater inflater=(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View elem=inflater.inflate(R.layout.header_layout,null);
		RelativeLayout headerLayout=(RelativeLayout)elem.findViewById(R.id.headerLayout);
		infoIkonica=(ImageView) elem.findViewById(R.id.next_ili_animacija);
		headerRl.addView(headerLayout);
		
		setContentView(R.layout.content_frame);
	    infoIkonica.setOnClickListener(new View.OnClickListener() 
    	{				
			@Override
			public void onClick(View v) 
			{
				pokreniDijalogZaInfo();
				
			}
		});

		
		
		// After recreation the fragment manager hands back the saved above fragment; only when
		// none exists is a new Fragment_Desni made.
		if (savedInstanceState != null)
		{
			mContent = getSupportFragmentManager().getFragment(savedInstanceState,"mContent");
		}
		if (mContent == null){
			mContent = new Fragment_Desni();
		}
		setSlidingActionBarEnabled(false);
		// set the Above View
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.content_frame, mContent)
		.commit();
		
		
		
		
		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		// The behind view always gets a fresh FragmentLevi, including on recreation.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.menu_frame, new FragmentLevi())
				.commit();
		
		
		
			registerReceiver(mReceiver, filter);
			registerReceiver(receiver_informacija_o_stream_u, filter_stream_info);
			this.fragChangeActStatic=this;
	
	}
	
	@Override
	protected void onDestroy() 
	{
		bazaStanica.close();
		((KlasaAplikacije)getApplication()).animacija2=null;
		Log.i("ondestroy","prolazi");
		unregisterReceiver(mReceiver);
		unregisterReceiver(receiver_informacija_o_stream_u);
		fragChangeActStatic=null;
		super.onDestroy();
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", mContent);
	}
	
	
	
	/**
	 * Replaces the above fragment and closes the menu; mContent is updated first so the new
	 * fragment is the one saved on recreation.
	 */
	public void switchContent(Fragment fragment)
	{
		this.mContent = fragment;
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, fragment)
				.commit();
		getSlidingMenu().showContent();
	}

	/**
	 * Stores the animation-list drawable on the application so zaustaviAnimaciju can drop it. The
	 * start is posted because an AnimationDrawable started before its view is attached does not
	 * run, and the null check lets a stop that lands before the post skips the start.
	 */
	public void pokreniAnimaciju(ImageView animIvica)
	{
		animIvica.setImageResource(R.anim.now_playing_animation);
		((KlasaAplikacije)getApplication()).animacija2=(AnimationDrawable) animIvica.getDrawable();

	    animIvica.post(new Runnable() 
	    {
	        public void run()
	        {
	        	if(((KlasaAplikacije)getApplication()).animacija2!=null)
	        	{
	            ((KlasaAplikacije)getApplication()).animacija2.start();
	        	}
	        }
	    });
	}

	
	/**
	 * Clears the shared drawable reference and puts back the static image resource, so a pending
	 * start posted by pokreniAnimaciju finds null and does nothing.
	 */
	public void zaustaviAnimaciju(ImageView animIvica)
	{
		((KlasaAplikacije)getApplication()).animacija2=null;
		animIvica.clearAnimation();
		animIvica.setAnimation(null);
		animIvica.setImageResource(R.drawable.btn_now_playing_anim_1);

	}
	


	/**
	 * Refreshes fd's stream text and playing state; does nothing while fd is null, and any
	 * exception from the fragment is ignored.
	 */
	public void updateujStanje()
	{
		try
		{
		
		Log.i("poruka", "zove funkciju iz fragment chaange activity");
		if(this.fd!=null)
		{

			if(this.fd!=null)
			{
				fd.updatujInformacijeOstreamu(SvcNotif.vrednostZaPrikaz);

			}

	fd.updateStanja();

		}
		}
		catch (Exception e) 
		{
			
		}
	}

	/**
	 * Returns the database favourite flag for the currently played station.
	 */
	public boolean daLijefavorit()
	{
		if(bazaStanica.isFavorite(SvcNotif.prethodnopustena))
		{
		return true;
		}
		else
		{
		return false;
		}
	}
	
	public  void postaviFavoritNaVrednost(boolean aksijaZafavorite)
	{
		bazaStanica.setFavorite(SvcNotif.prethodnopustena, aksijaZafavorite);

	}

	public DatabaseElementStanica vratiStanicu()
	{
		DatabaseElementStanica stanica=bazaStanica.vratiStanicuSaId_ijem(SvcNotif.prethodnopustena);
		return stanica;
	}
	
public  void pokreniDijalogZawidget()
{
	ukljuciwidgetInfo();
}
	
	/**
	 * Builds the slider with the current time for its first two calendars and an upper bound 1825
	 * days (about five years) ahead; the chosen date reaches postaviAlarmFinal through
	 * mDateTimeSetListener.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Log.e("Alarm", "set");
		Calendar suggestedDate = Calendar.getInstance();
		Calendar maxDate = Calendar.getInstance();
		// about 5 years
		maxDate.add(Calendar.DATE, 1825);
		 return new DateTimeSlider(this, mDateTimeSetListener, suggestedDate, suggestedDate, maxDate);
	}
	
	private DateSlider.OnDateSetListener mDateTimeSetListener = new DateSlider.OnDateSetListener() {
		@Override
		public void onDateSet(DateSlider view, Calendar selectedDate)
		{
			postaviAlarmFinal(selectedDate);
		}
	};
	
	/**
	 * If the station already has an alarm, "yes" clears the flag and bumps the stored version (for
	 * example 3 to 4), so it no longer matches the verzija extra carried by the alarm that
	 * postaviAlarmFinal scheduled; otherwise the date slider opens.
	 */
	public  void pokreniDijalogZaAlarm()
	{
		if(bazaStanica.daLiJeAlarmPostavljen(SvcNotif.prethodnopustena))
		{
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	 
				// set title
				alertDialogBuilder.setTitle(getResources().getString(R.string.alarm_allredy_set));
	 
				// set dialog message
				alertDialogBuilder
					.setMessage(getResources().getString(R.string.would_cancel_alarm))
					.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id) 
						{
								bazaStanica.setAlarmPostavljen(SvcNotif.prethodnopustena, "0");
							
								int verzija=bazaStanica.vratiTrenutnuVerzijuAlarma(SvcNotif.prethodnopustena);
								
								bazaStanica.setTrenutnaVerzijaAlarma(SvcNotif.prethodnopustena, verzija+1);

								dialog.cancel();
						}
					  })
					.setNegativeButton("NO",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id) 
						{
							// if this button is clicked, just close
							// the dialog box and do nothing
							dialog.cancel();
						}
					});
	 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
	 
					// show it
					alertDialog.show();
				
		}
		else
		{
		showDialog(DATETIME_DIALOG_ID);
		}
		
	}
	
	

	
//sleepTimer starttimer
	public void pokreniDijalogZaSleepTimer()
	{
		// The file "sleepOn" holding "1" marks an active timer. Cancelling writes "0", copies the
		// current timerIntentId into "trenutniSleepUgasen" and increments "alarmIntentId", which
		// must hold an integer.
		if(read("sleepOn").equals("1"))
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			 
			// set title
			alertDialogBuilder.setTitle(getResources().getString(R.string.sleep_allredy_set));
 
			// set dialog message
			alertDialogBuilder
				.setMessage(getResources().getString(R.string.would_cancel_sleep))
				.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int id) 
					{
							write("0", "sleepOn");
							String trenutniSU=read("timerIntentId");
							write(trenutniSU, "trenutniSleepUgasen");
							String pomocnaZaPrebaciti=Integer.toString(Integer.valueOf(read("alarmIntentId"))+1);
							write(pomocnaZaPrebaciti, "alarmIntentId");
						dialog.cancel();
					}
				  })
				.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int id) 
					{
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
 
				// show it
				alertDialog.show();		
		
		}
		else
		{
			ukljuciSleepTimer();
		}

		
	}
	
	

	/*
	 * Schedules the sleep timer broadcast
	 */
	
	public void startAlert() 
	{
		// Each timer gets the next timerIntentId as its PendingIntent request code, for example
		// "7" becomes 8; the file must already hold an integer.
		write("1", "sleepOn");
		int timerId=Integer.valueOf(read("timerIntentId"))+1;
		String pomocni=Integer.toString(timerId);

		write(pomocni, "timerIntentId");
		Log.i("alarm_broadcast", "U klasi "+pomocni);
		int sekundi=0;
		// Maps the picker index to seconds in the same order as DefaultVrednosti, for example
		// index 4, "1h", gives 3600. Values outside 0..7 leave sekundi at 0, and the toast below then
		// throws ArrayIndexOutOfBoundsException.
		switch(pozicijaTocka)
		{
		case 0:
		sekundi=300;
		break;

		case 1:
		sekundi=900;	
		break;
		
		case 2:
		sekundi=1800;	
		break;
		
		case 3:
		sekundi=2700;
		break;

		case 4:
		sekundi=3600;	
		break;
		
		case 5:
		sekundi=7200;	
		break;

		case 6:
		sekundi=10800;	
		break;

		case 7:
		sekundi=21600;
		break;
		}
		// The toast shows the label at the same index, so "1h" for pozicijaTocka 4.
		Toast.makeText(this, imeAplikacije+" "+getResources().getString(R.string.set_to_stop_in)+" "+DefaultVrednosti[pozicijaTocka], Toast.LENGTH_LONG).show();


		Intent intent = new Intent(this,SleeptimerReceiver.class);
		
		// FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code before
		// creating the new one.
		PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), timerId, intent,PendingIntent.FLAG_CANCEL_CURRENT);
	
		AlarmManager am =(AlarmManager)getSystemService(ALARM_SERVICE);
		// Fires at wall-clock now plus sekundi*1000 ms, for example 1800 s giving 1,800,000 ms;
		// the largest value, 21,600,000, fits in an int.
		am.set(AlarmManager.RTC_WAKEUP,  System.currentTimeMillis() + (sekundi * 1000), sender);	
	}
	
	
	
	/**
	 * Overwrites the whole private file with the text's default-charset bytes; I/O errors are
	 * printed, not thrown, so callers cannot tell a failed write.
	 */
	public void write(String text, String fileName)
	{
	    try
	    {
	       FileOutputStream fileOut = openFileOutput(fileName,MODE_PRIVATE);

	        fileOut.write(text.getBytes());
	        fileOut.close();
	    } 
	    catch (FileNotFoundException e)
	    {
	        e.printStackTrace();
	    } 
	    catch (IOException e) 
	    {
	        e.printStackTrace();
	    }
	}

	/**
	 * Returns "" when the file does not exist or reading fails; the buffer is sized from
	 * available(), the bytes left in the local file.
	 */
	public String read(String fileName)
	{
	    String readString = "";
	    try
	    {
	        FileInputStream fileIn = openFileInput(fileName);
	        
	        byte[] inputBuffer= new byte[fileIn.available()];
	        // an empty buffer would never reach end of stream
	        while(inputBuffer.length > 0 && fileIn.read(inputBuffer) != -1)
	        {
	        }
	        fileIn.close();
	        readString = "" + new String(inputBuffer);
	    } 
	    catch (FileNotFoundException e) 
	    {
	        e.printStackTrace();
	    } 
	    catch (IOException e) 
	    {
	        e.printStackTrace();
	    }
	    return readString;
	}


	/*
	 * End sleep timer
	 */
	public void postaviAlarmFinal(Calendar c)
	{
		
		Intent intent = new Intent(this,OnAlarmReceiver.class);
		intent.putExtra("BR_ZVUKA", SvcNotif.prethodnopustena);
		
		DatabaseElementStanica stanica=bazaStanica.vratiStanicuSaId_ijem(SvcNotif.prethodnopustena);
		int trenutna=bazaStanica.vratiTrenutnuVerzijuAlarma(SvcNotif.prethodnopustena);
		int novaVerzija=trenutna+1;
		intent.putExtra("verzija", novaVerzija);
		bazaStanica.setTrenutnaVerzijaAlarma(SvcNotif.prethodnopustena, novaVerzija);
		
		
		
		int pomocnaZaAlarm=Integer.valueOf(read("pomZaGlavniAlarm"))+1;
		String pomocnaString=Integer.toString(pomocnaZaAlarm);
		write(pomocnaString, "pomZaGlavniAlarm");
		Log.i("pomocna_za_glavni_alarm", pomocnaString);
		
		PendingIntent sender = PendingIntent.getBroadcast(this,pomocnaZaAlarm, intent,PendingIntent.FLAG_CANCEL_CURRENT);
	
		//Get the AlarmManager service
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP fires at the chosen calendar time in wall-clock milliseconds and wakes the
		// device if it is asleep.
		am.set(AlarmManager.RTC_WAKEUP,c.getTimeInMillis(), sender);
		 
		Log.i("testiranje","Iz Aktivnosti setovan alarm za: "+Long.toString(c.getTimeInMillis()));
		
		bazaStanica.setAlarmPostavljen(SvcNotif.prethodnopustena, "1");		
		Toast.makeText(this, stanica.IME+" "+getResources().getString(R.string.set_as_alarm_date), Toast.LENGTH_LONG).show();
	}
	
	
//End alarm timer
	public void pokreniDijalogZaInfo()
	{

		ukljuciInfoView();
	}
	
    /**
     * This and the three launchers below open AktivnostZaInfoDiajloge, which gets its mode from
     * the "staZove" extra: "info", "widget", "sleepTimer" or "alarmTimer".
     */
    public void ukljuciInfoView()
    {
    	Intent intent=new Intent(this,AktivnostZaInfoDiajloge.class);
    	intent.putExtra("staZove", "info");
		startActivity(intent);    
    }

	public void ukljuciwidgetInfo()
	{
	    	Intent intent=new Intent(this,AktivnostZaInfoDiajloge.class);
	    	intent.putExtra("staZove", "widget");
			startActivity(intent);    
	}
	
	
	String stream_url;
	String stream_title;
	String stream_zanr;
	String publisher_id;
	TextView info_desni;
	
	/**
	 * Tries the first market URL and, if no activity handles it, the second; a failure on the
	 * second propagates to the caller.
	 */
	public void pozoviOurApp(View v) {
		getResources().getString(R.string.publisher_id);
		Uri uri = Uri.parse(FragmentChangeActivity.this.getString(R.string.url_market1));
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			startActivity(goToMarket);
		}
		catch(ActivityNotFoundException e)
		{
			uri = Uri.parse(FragmentChangeActivity.this.getString(R.string.url_market2));
			goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
		}	
	}
	
	
	/**
	 * Opens a store search by the publisher_id loaded in onCreate; an ActivityNotFoundException
	 * here is not caught.
	 */
	public void pozoviMoreApps()
	{
		startActivity(
				new Intent(Intent.ACTION_VIEW, 
				Uri.parse("market://search?q=pub:\"" + publisher_id + "\"" )));
	}
	
	
	
	
	public void ukljuciSleepTimer()
	{
			
			
		Intent intent=new Intent(this,AktivnostZaInfoDiajloge.class);
    	intent.putExtra("staZove", "sleepTimer");
		startActivity(intent);
		
		
	}

	public void ukljuciAlarmTimer() {

		Intent intent=new Intent(this,AktivnostZaInfoDiajloge.class);
    	intent.putExtra("staZove", "alarmTimer");
		startActivity(intent);
	}



	/**
	 * Marks the current station's stream as bad in the database, then logs a Flurry event with the
	 * station name. Errors from that event are ignored, so the thank-you toast shows either way.
	 */
	public void posaljiBadStream()
	{
		Log.i("salje","salje los stream za stanicu: "+bazaStanica.vratiStanicuSaId_ijem(SvcNotif.prethodnopustena).IME);
		bazaStanica.setBadStream(SvcNotif.prethodnopustena,"1");

		try
		{
			HashMap<String, String> parametri = new HashMap<String, String>();
			parametri.put("stanica", vratiStanicu().IME);
			FlurryAgent.logEvent("los stream",parametri);
		}
		catch(Exception e)
		{
			
		}
		Toast.makeText(getApplicationContext(),getResources().getString(R.string.hvala) ,Toast.LENGTH_SHORT).show();
		
	}	
	
	
}
