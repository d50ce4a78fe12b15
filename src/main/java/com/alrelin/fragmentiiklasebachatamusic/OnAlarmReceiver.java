/*
 * Handles a fired alarm broadcast. It takes the alarm id BR_ZVUKA and a version number from the
 * intent and compares the version with the current one that DatabaseRadioStanica holds for that
 * id. Only on a match does it start AlarmService for that id and write "0" as the alarm's set
 * flag.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class OnAlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("ALARM rec","alarm");

        DatabaseRadioStanica drs=new DatabaseRadioStanica(context);

        final ArrayList<DatabaseElementStanica> alarmi = new ArrayList<>();
        final ArrayList<DatabaseElementStanica> lista = drs.vratiSveStanice();

        int jedinstveniIdAlarma2=intent.getIntExtra("BR_ZVUKA",0);
        // Both extras default to 0 when absent.
        int razlicitaVerzijaBazeIzAlarma= intent.getIntExtra("verzija",0);

        Log.i("pomocna_za_glavni_alarm","U onAlarmReceiver-u broj zvuka: "+Integer.toString(jedinstveniIdAlarma2));
        int tren=drs.vratiTrenutnuVerzijuAlarma(jedinstveniIdAlarma2);

        Log.i("konacna_provera","prolaz1");
        // An alarm whose version differs from the database's is dropped with no effect.
        if(razlicitaVerzijaBazeIzAlarma==tren) {
            Log.i("konacna_provera","prolaz2");
            // The wake lock is taken only for the service that releases it, so the device stays
            // awake until the alarm is handled.
            WakeIntentService.acquireStaticLock(context);
            Intent i = new Intent(context, AlarmService.class);
            i.putExtra("BR_ZVUKA", jedinstveniIdAlarma2);
            context.startService(i);
            drs.setAlarmPostavljen(jedinstveniIdAlarma2, "0");
        }



    }
}
