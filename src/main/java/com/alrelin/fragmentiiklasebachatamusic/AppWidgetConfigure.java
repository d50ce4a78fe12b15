/*
 * Configuration screen for a home-screen widget. It lists every station returned by
 * DatabaseRadioStanica. Tapping one builds the widget's RemoteViews with the station name, its
 * image and a click broadcast to WidgetSoundPlayReceiver, then pushes them to AppWidgetManager. It
 * then returns RESULT_OK with the widget id, records the widget-to-station pairing through
 * DatabaseHandler, and finishes. Station images are looked up by file name in a folder named after
 * the app under the private files directory, with a bundled drawable as fallback. The list adapter
 * reads the same station list loaded in onCreate.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.ListActivity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.imt.dancemusic.R;

import java.io.File;
import java.util.ArrayList;

public class AppWidgetConfigure extends ListActivity {

	private int mAppWidgetId;
	public File dir;

	private AccessoriesAdapter mAdapter;

	ArrayList<DatabaseElementStanica> listaSvihStanica;
	private int br_widgeta;
	public Typeface tf;


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent i = getIntent();
		Bundle extras = i.getExtras();

		File filesDir = getFilesDir();
		// The image folder is named after the app_name string. mkdirs creates it if it is missing
		// and does nothing if it already exists.
		dir = new File(filesDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
		dir.mkdirs();

		//Get list of stations
		DatabaseRadioStanica db = new DatabaseRadioStanica(this);
		listaSvihStanica = db.vratiSveStanice();
		db.close();
		// Caches the size at load time. getCount returns this cached value, so the list must not
		// change afterwards.
		br_widgeta = listaSvihStanica.size();

		// Find the widget id from the intent.
		if (extras != null) {
			// Without extras, mAppWidgetId keeps the int field default 0 rather than
			// INVALID_APPWIDGET_ID.
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		
		
		
		
		getListView().setBackgroundColor(Color.parseColor("#2b2b2b"));
		
		mAdapter = new AccessoriesAdapter();
        setListAdapter(mAdapter);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
		RemoteViews views = new RemoteViews( getApplicationContext().getPackageName(), R.layout.widget1); 
		
        views.setTextViewText(R.id.widget1label, listaSvihStanica.get(position).IME);
        
        Intent intent = new Intent(getApplicationContext(), WidgetSoundPlayReceiver.class);
		// Puts the station's ID, not its list position, under "BR_ZVUKA". This is the same key
		// AlarmService reads.
		intent.putExtra("BR_ZVUKA", listaSvihStanica.get(position).ID);
		// The widget id is used as the request code, so widgets 12 and 13 get separate
		// PendingIntents. FLAG_CANCEL_CURRENT replaces any earlier one for the same id, so
		// configuring a widget again swaps in the new station.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), mAppWidgetId, intent,PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.button, pendingIntent);

		File file = new File(dir, listaSvihStanica.get(position).adresaSlike);
		if (file.exists()) {
			views.setImageViewBitmap(R.id.imageViewSound,BitmapFactory.decodeFile(file.getAbsolutePath()));
		} else {
			views.setImageViewResource(R.id.imageViewSound,R.drawable.stanica);
		}

		// The update is pushed before the result is set, so the widget already shows the chosen
		// station when the host receives the result.
		appWidgetManager.updateAppWidget(mAppWidgetId, views);
		Log.i("UP", "Widget id u configuration activit-iju= " + Integer.toString(mAppWidgetId));
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		// The host keeps the widget only on RESULT_OK. Leaving with back keeps the activity's
		// default canceled result.
		setResult(RESULT_OK, resultValue);
			
		DatabaseHandler db1 = new DatabaseHandler(this);
		// Stores the widget id and the station ID, both as decimal strings. The pozicija column
		// therefore holds a station ID, not a list position.
		db1.addWidget(new DatabaseElement(Integer.toString(mAppWidgetId), Integer.toString(listaSvihStanica.get(position).ID)));
		db1.close();

		Log.i("WidgetAction", "Widget created with id: " + Integer.toString(mAppWidgetId));
		finish();
	}

	/**
	 * Feeds the list from listaSvihStanica, with one row per station, showing its name and image.
	 */
	private class AccessoriesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			//Number of stations 
			return br_widgeta;
		}


		@Override
		public String getItem(int position) {
			return listaSvihStanica.get(position).IME;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AccessoriesViewHolder holder;
			// Inflates a row only when there is no recycled view, and caches its child views in
			// the tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.widget_list_item, parent, false);
				holder = new AccessoriesViewHolder();
				holder.content = (TextView) convertView
						.findViewById(R.id.widget_list_item_name);
				holder.pozadinskaSlika = (ImageView) convertView
						.findViewById(R.id.ikonicaStanice);
				convertView.setTag(holder);
			} else {
				holder = (AccessoriesViewHolder) convertView.getTag();
			}
			
			holder.content.setText(listaSvihStanica.get(position).IME);
			holder.content.setTypeface(tf);

			File file = new File(dir, listaSvihStanica.get(position).adresaSlike);
			// Every row sets an image in both branches, so a recycled row never keeps the previous
			// station's picture.
			if (file.exists()) {
			holder.pozadinskaSlika.setImageURI(Uri.parse(""));
    		Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
    		holder.pozadinskaSlika.setImageBitmap(bmp);
			}else{
			holder.pozadinskaSlika.setImageResource(R.drawable.stanica);
			}

			return convertView;
		}
	}

	private static class AccessoriesViewHolder {
		public TextView content;
		public ImageView slika;
		public ImageView pozadinskaSlika;
	}

}
