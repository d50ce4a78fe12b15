/*
 * Runs alarm work as a WakeIntentService. doReminderWork reads a station number from the
 * "BR_ZVUKA" extra. If SvcNotif reports that sound is playing, it first broadcasts a stop action.
 * It then broadcasts a play action carrying that number as "idStaniceZaPlay", plus a
 * "pusten_iz_alarma" extra.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmService extends WakeIntentService {

    /**
     * Both fields are overwritten at the start of each doReminderWork call. They keep no state
     * between alarms.
     */
    int idStanice = 0;
    Context mContext;

    public AlarmService(){
        super ("AlarmService");
    }

    @Override
    void doReminderWork(Intent intent) {

        mContext = getApplicationContext();
        // A missing extra yields station number 0.
        idStanice = intent.getIntExtra("BR_ZVUKA", 0);
        Log.i("pomocna_za_glavni_alarm", "U AlarmServisu-u broj zvuka: " + Integer.toString(idStanice));



        // Stop the player first if something is already playing
            if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka){
            Intent intentStop = new Intent();
            intentStop.setAction("com.nimaxy.popularmusicsongs.ACT_STOP_PLAYER");
            mContext.sendBroadcast(intentStop);
            }

        Log.i("testiranje", "prolazi u Alarm service ");

        Log.i("testiranje", "pozvao play servisa iz alarm Service");

        //posalji broadcast za play kome je redni broj idStanice...
        Intent intentPlay = new Intent();
        // The stop and play broadcasts go out in that order from the same call, so receivers see
        // the stop first.
        intentPlay.setAction("com.nimaxy.popularmusicsongs.ACT_PLAY_URL");
        intentPlay.putExtra("idStaniceZaPlay", idStanice);
        intentPlay.putExtra("pusten_iz_alarma" , 5);

        //pusti play na toj poziciji...
        getApplicationContext().sendBroadcast(intentPlay);


    }
}
