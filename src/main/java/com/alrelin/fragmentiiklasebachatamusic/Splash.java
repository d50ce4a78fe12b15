/*
 * Launch screen that resets a set of private flag files to "0" and keeps four id counters within
 * range. A background thread then opens InicijalizujBazuAktivnost after about two seconds and
 * closes this screen. If no NotifReceiver pending broadcast exists yet, it schedules, three
 * seconds later, a repeating wake-up alarm for the next suitable Saturday at 19:00. Before
 * scheduling, it stores the notification texts in private files.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.helper.NotifReceiver;
import com.imt.dancemusic.R;

import io.fabric.sdk.android.Fabric;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class Splash extends Activity
{
	ImageView splash;
	/**
	 * When true, the alarm repeats every minute, starting one minute from now, instead of weekly.
	 */
	boolean testNotifikacija=false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.prvi);
		// These files are reset on every launch, whatever they held before.
		write("0", "cbFile");
		write("0", "zaoncreatejedared");
		write("0", "f_onCreate");
		write("0", "sumnjivi");
		Glavna.f_AdColony_preskoci=2;
		// sleepOn is written only when missing, so an existing value survives relaunches.
		if (read("sleepOn").equals(""))
			write("0", "sleepOn");
		write("0", "commercial_counter");
		// Each id counter is set to "0" when empty or above 1000; e.g. "1001" becomes "0", while
		// "1000" is kept.
		String timerIntentId = read("timerIntentId");
		if (timerIntentId.equals(""))
			write("0", "timerIntentId");
		else
		{
			int tren = Integer.valueOf(timerIntentId);
			if (tren > 1000)
				write("0", "timerIntentId");
		}
		String sleepIntentId = read("sleepIntentId");
		if (sleepIntentId.equals(""))
			write("0", "sleepIntentId");
		else
		{
			int tren = Integer.valueOf(sleepIntentId);
			if (tren > 1000)
				write("0", "sleepIntentId");
		}
		String alarmIntentId = read("alarmIntentId");
		if (alarmIntentId.equals(""))
			write("0", "alarmIntentId");
		else
		{
			int tren = Integer.valueOf(alarmIntentId);
			if (tren > 1000)
				write("0", "alarmIntentId");
		}
		String pomZaGlavniAlarm = read("pomZaGlavniAlarm");
		if (pomZaGlavniAlarm.equals(""))
			write("0", "pomZaGlavniAlarm");
		else
		{
			int tren = Integer.valueOf(pomZaGlavniAlarm);
			if (tren > 1000)
				write("0", "pomZaGlavniAlarm");
		}
		// The finally block opens the next screen even if the sleep loop is interrupted.
		Thread welcomeThread = new Thread()
		{

			int wait = 0;

			@Override
			public void run()
			{
				try
				{
					super.run();
					// keep the splash screen visible for about two seconds
					while (wait < 2000)
					{
						sleep(100);
						wait += 100;
					}
				}
				catch (Exception e)
				{
					System.out.println("EXc=" + e);
				}
				finally
				{
					Intent intent = new Intent(Splash.this, InicijalizujBazuAktivnost.class);
					startActivity(intent);
					finish();
				}
			}
		};
		welcomeThread.start();

		/////////////////////////////////////////////////
		////// Zakazivanje notifikacije /////////////////
		/////////////////////////////////////////////////

		boolean alarmUp = (PendingIntent.getBroadcast(getApplicationContext(), Integer.valueOf(getResources().getString(R.string.Notif_ID)), new Intent(this, NotifReceiver.class), PendingIntent.FLAG_NO_CREATE) != null);

		// FLAG_NO_CREATE returns null when no matching pending intent exists, so non-null means an
		// earlier launch already scheduled the notification with the same Notif_ID request code.
		if (alarmUp)
		{
			Log.d("myTag", "Alarm is already active");
		}
		else
		{

			// Runs on this thread's message queue three seconds later.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					ZakaziNotifikaciju(VratiDatumZaNotif(), getResources().getString(R.string.notifikacionaporuka1), getResources().getString(R.string.app_name), getResources().getString(R.string.app_name));
				}
			}, 3000);

		}
	}

	/**
	 * FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so rescheduling
	 * drops the previous alarm.
	 */
	public void ZakaziNotifikaciju(Calendar calendar, String tickerText, String contentTitle, String contentText)
	{

		write(tickerText, "tickerText");
		write(contentTitle, "contentTitle");
		write(contentText, "contentText");


		Intent intent1 = new Intent(this, NotifReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), Integer.valueOf(getResources().getString(R.string.Notif_ID)), intent1, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager am = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
		// The weekly interval is 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int.
		if(testNotifikacija)
			am.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 1000 * 60, 1000 * 60, pendingIntent);
		else
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 60 * 24 * 7, pendingIntent); // nedeljno ponavljanje; grana iznad je za test notifikacije na 1 minut
	}

	/**
	 * Sets Saturday 19:00:00 in the current week, keeping the current milliseconds. It moves the
	 * target a week later if that time is past or less than 24 hours away. E.g. Saturday 18:30 (30
	 * min left) or Friday 20:00 (23 h left) gives next Saturday; Thursday noon (55 h left) keeps
	 * this Saturday.
	 */
	public Calendar VratiDatumZaNotif()
	{
		int sat = 19;
		int minuti = 0;
		int sekunde = 0;
		Calendar currentTime = Calendar.getInstance();
		Calendar datum = Calendar.getInstance();
		datum.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		datum.set(Calendar.HOUR_OF_DAY, sat);
		datum.set(Calendar.MINUTE, minuti);
		datum.set(Calendar.SECOND, sekunde);
		if (datum.getTimeInMillis() - currentTime.getTimeInMillis() <= 0)
		{// da li je subota prosla
			datum.add(Calendar.DATE, 7);// zakazuje za sledecu subotu
			Log.i("datumlog", "subota je prosla zakazi za sledecu subotu");

		}
		else
		{
			long millisecondsBetweenDates = datum.getTimeInMillis() - currentTime.getTimeInMillis();
			if (millisecondsBetweenDates < 24 * 3600 * 1000)
			{ // da li je razlika manja od 24h
				datum.add(Calendar.DATE, 7);// zakazuje za sledecu subotu
				Log.i("datumlog", "nije prosla subota ali je vreme manje od 24h zakazi za sledecu subotu");
			}
			else
			{
				Log.i("datumlog", "nije prosla subota vreme je odgovarajuce zakazi ga tada");
			}
		}
		Log.i("datumlog", "Vreme za zakazivanje");

		// Formatted only for the log.
		String dateStr = (String) DateFormat.format("EEE yyyy/MM/dd HH:mm:ss", datum.getTime());
		Log.i("datumlog", dateStr);

		return datum;
	}

	/**
	 * Overwrites a private file of this activity; errors are only printed.
	 */
	public void write(String writestring, String filename)
	{
		FileOutputStream fos = null;
		try
		{
			fos = Splash.this.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(writestring.getBytes());
			fos.close();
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
	 * Returns the file's contents, or "" when it is missing or unreadable, which onCreate treats
	 * as "not set yet".
	 */
	public String read(String filename)
	{
		String readString = "";
		FileInputStream fis = null;
		try
		{
			fis = Splash.this.openFileInput(filename);
			byte[] dataArray = new byte[fis.available()];
			// an empty buffer would never reach end of stream
			while (dataArray.length > 0 && fis.read(dataArray) != -1)
			{
			}
			fis.close();
			readString = readString + new String(dataArray);
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return readString;
	}
}
