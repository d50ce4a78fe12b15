/*
 * An app widget provider. On each update it loads the stations and, for every widget id, looks up
 * that widget's saved record in DatabaseHandler. It then fills the widget1 layout with the
 * station's name and an image, either from the app's files directory or a default drawable. A
 * button click sends a broadcast to WidgetSoundPlayReceiver carrying the station ID. On deletion
 * it removes the records of the removed widgets and logs the table before and after.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.imt.dancemusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ExampleAppWidgetProvider extends AppWidgetProvider {

    /**
     * Reloaded from the station table on every onUpdate.
     */
    ArrayList<DatabaseElementStanica> listaSvihStanica;

    public File dir;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
         final int N = appWidgetIds.length;
         File filesDir = context.getFilesDir();
         // Station images are looked up under filesDir/<app_name>; mkdirs creates that folder if
         // it is missing.
         dir = new File(filesDir.getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name));
         dir.mkdirs();

        Log.i("ExampleWidget", "Updating widgets " + Arrays.toString(appWidgetIds));


        // preuzmi listu stanica iz baze podataka
        DatabaseRadioStanica db = new DatabaseRadioStanica(context);
        listaSvihStanica = db.vratiSveStanice();

        DatabaseHandler databaseHandler = new DatabaseHandler(context);

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i=0; i<N; i++) {

         int appWidgetId = appWidgetIds[i];
         // Null when this widget has no saved record; such a widget is skipped and not redrawn.
         DatabaseElement ident = databaseHandler.getWidget(appWidgetId);

         if(ident != null) {

          RemoteViews views = new RemoteViews(context.getPackageName(),
                  R.layout.widget1);


          // The saved position is a string used as the station id. A non-numeric value would throw
          // NumberFormatException here.
          int poz = Integer.valueOf(ident.getPozicija());

          // An id with no station row yields an empty element, so the label may get a null name.
          DatabaseElementStanica stanica = db.vratiStanicuSaId_ijem(poz);
          views.setTextViewText(R.id.widget1label, stanica.IME);

          Intent intent = new Intent(context, WidgetSoundPlayReceiver.class);
          intent.putExtra("BR_ZVUKA", stanica.ID);

          // Using appWidgetId as the request code keeps a separate PendingIntent per widget;
          // intents that differ only in extras would otherwise share one. FLAG_CANCEL_CURRENT
          // replaces the old one so BR_ZVUKA is current.
          views.setOnClickPendingIntent(R.id.button, PendingIntent.getBroadcast(context,
                  appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT));

          // The image is found by its stored file name inside dir; if the file is absent, the
          // default stanica drawable is shown.
          File f=new File(dir, stanica.adresaSlike);
          if(f.exists()) {
           Log.e("ExampleWidget 1", "" + Uri.fromFile(f));
           views.setImageViewUri(R.id.imageViewSound, Uri.parse(""));
           views.setImageViewBitmap(R.id.imageViewSound, BitmapFactory.decodeFile(f.getAbsolutePath()));
          }
          else views.setImageViewResource(R.id.imageViewSound, R.drawable.stanica);



          // Instruct the widget manager to update the widget
          appWidgetManager.updateAppWidget(appWidgetId, views);

          Log.i("exampleWidget", Integer.toString(poz));
         }
        }


        // Both helpers are closed after all widgets are drawn; a failure while closing is only
        // printed.
        try {
         db.close();
         databaseHandler.close();
        }
        catch (Exception e) {e.printStackTrace();}

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        int N = appWidgetIds.length;
        Log.i("WidgetAction", "sadrzaj baze pre brisanja" );
        for (DatabaseElement cn : databaseHandler.getAllWidgets())
            Log.d("WidgetAction: ", "Widget id: " + cn.getwidgetID() +" ,Position: "+cn.getPozicija());

        for (int i=0; i<N; i++) {
            Log.i("WidgetAction", "sadrzaj baze pre brisanja" );
            // Only ids that have a saved record are deleted.
            if(databaseHandler.getWidget(appWidgetIds[i]) != null) {
                databaseHandler.deleteWidget(appWidgetIds[i]);
                Log.i("WidgetAction", "onDeleted widget with id: " + Integer.toString(appWidgetIds[i]));
            }

            Log.i("WidgetAction", "sadrzaj baze posle brisanja" );
            for (DatabaseElement cn : databaseHandler.getAllWidgets())
                Log.d("WidgetAction: ", "Widget id: " + cn.getwidgetID() +" ,Position: "+cn.getPozicija());

        }
        // The handler is closed after the last delete and log pass.
        databaseHandler.close();
    }

}
