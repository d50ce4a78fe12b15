/*
 * Plays internet radio streams in a background Android service and reports their state to the rest
 * of the app through broadcasts and shared static fields. Commands arrive as broadcasts: a play
 * request looks up the station's stream URL, checks for a network, then starts the stream on a
 * worker thread. That thread first waits for the previous stream to report its end, and only then
 * starts the new one. The player's callbacks keep the sound flag, the notification and the status
 * broadcasts up to date. A phone-call listener mutes the music stream while the radio sounds and
 * raises it back afterwards. When a stream started by an alarm cannot sound, a local alarm
 * ringtone plays instead.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.imt.dancemusic.R;
import com.spoledge.aacdecoder.IcyURLStreamHandler;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class SvcNotif extends Service implements PlayerCallback {

    public static String[][] stationInfo;

    final static private String TAG = "MusicService";
    /**
     * Action strings for the receiver registered in onCreate; the receiver compares each incoming
     * action against them in turn.
     */
    public static final String PODESI_DUGME = "com.nimaxy.popularmusicsongs.PODESI_DUGME";
    public static final String setujIndikatorZaAlarm= "com.nimaxy.popularmusicsongs.setujIndikatorZaAlarm";
    public static final String ACT_PLAY_URL = "com.nimaxy.popularmusicsongs.ACT_PLAY_URL";
    public static final String ACT_STOP_PLAYER = "com.nimaxy.popularmusicsongs.ACT_STOP_PLAYER";
    public static final String ACT_hide_NOTIF = "com.nimaxy.popularmusicsongs.hideNOTIFICATION";
    public static final String ACT_TEXT = "com.nimaxy.popularmusicsongs.showTEXT";
    public static final String ACT_show_NOTIF = "com.nimaxy.popularmusicsongs.showNOTIFICATION";
    public static final String ACT_showALARM_NOTIF = "com.nimaxy.popularmusicsongs.showALARMNOTIFICATION";
    /**
     * Single id used by every notify, startForeground and cancel in this class, so each post
     * replaces the one before it.
     */
    private final static int ID_NOTIFIKACIJE=37;
    /**
     * Holds the fallback alarm tone so PlayALarmLocal can stop a tone that is still sounding
     * before it starts another.
     */
    public static Ringtone ringtone;
    public static NotificationCompat.Builder mojBuilder;
    public static final String ALARM_NO_STREAM = "com.nimaxy.popularmusicsongs.ALARM_NO_STREAM";
    public static final String TEST_STREAM= "com.nimaxy.popularmusicsongs.TEST_STREAM";
    /**
     * Set to the requested station id on ACT_PLAY_URL and reset to -1 by playerStopped and
     * playerException.
     */
    public static int idTrenutneStaniceIzServisa=-1;
    /**
     * Keeps the last requested id and is never reset here, so playerPCMFeedBuffer can still look
     * up the station name.
     */
    public static int prethodnopustena=-1;
    private static timerKlasa tk;
    /**
     * Text for the current stream: "-----" when stopped, otherwise filled by playerMetadata from
     * the stream title, its URL or the untitled string.
     */
    public static String vrednostZaPrikaz="-----";
    public static boolean playStatusAudio;//rece da li se vrti zvuk - za svaki slucaj

    /**
     * PLAY after playerStarted and STOP after playerStopped; it stays null until the first of
     * these callbacks.
     */
    public static PlayStatus playStatus;
    // set by the player's thread, read by the thread that waits in PlayStart
    public static volatile boolean mojaKontrolnaPromenljivaDaLiImaZvuka;
    /**
     * Whether sound was flowing when the phone rang or went off-hook; the IDLE case restores the
     * volume only if one of them is true.
     */
    public static boolean svirao_pa_pozvan;
    public static boolean svirao_offhook;
    /**
     * Volume read at OFFHOOK; postepenoPojacavaj ramps up to the larger of this value and
     * curVolume.
     */
    public  static int curVolume_OFFHOOK;
    private AudioManager AudioMojManager;
    public int curVolume;
    public TelephonyManager tm;
    public CallStateListener callStateListener;
    public Notification notifikacija;

    /**
     * True while the current play request came from an alarm; it chooses the 4-second ringtone
     * check in PlayStart instead of the timer.
     */
    public boolean prekoAlarma=false;

    public static final boolean DEBUG = false;

    enum PlayStatus {
        PLAY, STOP, PAUSE, PREPARING
    }

    /**
     * Set by playerMetadata and consumed once by the next playerPCMFeedBuffer call, which posts
     * the updated notification; stopping or an exception clears it.
     */
    public boolean trebaPrikazati = false;

    //SvcNotif variables
    private NotificationManager mNM;
    private Handler  uiHandler;
    private SharedPreferences mPreferences = null;
    private Notification mNotification = null;
    private boolean timerStop = false;
    private Context mContext;
    String stream_title = "";
    String stream_url = "";
    String stream_zanr = "";
    String ime_stanice;
    public String lastUrl = "";
    /**
     * True after updateNotification makes the service foreground; false again after
     * hideNotification or onDestroy.
     */
    public static boolean showing = false;
    public int maksimalnaJacina;

    SvcNotif servis;

    private final IBinder mBinder = new LocalBinder();

    /**
     * Created in onCreate and recreated in PlayStart if it is null; every stop request goes
     * through zaustaviPlayer.
     */
    private MultiPlayer uniPlayer;

    @Override
    public void onCreate() {


        // curVolume read here is the ramp target in postepenoPojacavaj until a RINGING call
        // overwrites it.
        AudioMojManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        curVolume = AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maksimalnaJacina=AudioMojManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.i("poziv","Maksimalna jacina zvuka-->"+Integer.toString(maksimalnaJacina));

        servis = this;

        ime_stanice = getResources().getString(R.string.app_name);

        // PlayStart starts this timer, and the buffer, stop and exception callbacks and
        // posaljiBroadcast switch it off.
        tk = new timerKlasa(servis);

        mNM = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        // Notification channels exist only from Android 8 (API 26) on; "main" is the id that every
        // builder in this class passes to setChannelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String CHANNEL_ID="main";
            String CHANNEL_NAME="Main";
            NotificationChannel channel=new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Main app channel");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});
            mNM.createNotificationChannel(channel);
        }

        // The notification built from this is the one that playerPCMFeedBuffer posts; its view is
        // swapped below for a custom layout.
        mojBuilder = new NotificationCompat.Builder(this)
                .setContentTitle("")
                .setChannelId("main")
                .setContentText("")
                .setSmallIcon(R.drawable.ic_notif);

        // SINGLE_TOP with CLEAR_TOP brings back an existing Glavna instead of stacking a new one;
        // CANCEL_CURRENT replaces any earlier PendingIntent with request code 0.
        Intent smisli = new Intent(getApplicationContext(), Glavna.class);
        smisli.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent p_intent = PendingIntent.getActivity(getApplicationContext(), 0, smisli , PendingIntent.FLAG_CANCEL_CURRENT);
        notifikacija = mojBuilder.build();
        notifikacija.contentIntent = p_intent;

        // The ime_stanice and info_stanice text views in this layout are filled by playerMetadata
        // and playerPCMFeedBuffer.
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notifikacija_za_radio);

        notifikacija.contentView = remoteViews;


        // False means no sound yet, so the first PlayStart leaves its wait loop after one sleep.
        mojaKontrolnaPromenljivaDaLiImaZvuka = false;

        if(uniPlayer==null){
            uniPlayer = new MultiPlayer(this, 1000, 500);
        }

        Log.i(TAG, "++OnCreate++");

        mContext = getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext); // Preferences
        stationInfo = new String[2][30];


        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACT_hide_NOTIF);
        filter.addAction(ACT_show_NOTIF);
        filter.addAction(ACT_TEXT);
        filter.addAction(ACT_showALARM_NOTIF);
        filter.addAction(ACT_PLAY_URL);
        filter.addAction(ACT_STOP_PLAYER);
        filter.addAction(ALARM_NO_STREAM);
        filter.addAction(TEST_STREAM);
        filter.addAction(PODESI_DUGME);
        filter.addAction(setujIndikatorZaAlarm);

        // Not exported, so only broadcasts from inside this app reach the receiver; the Stop
        // action sets the package for that reason.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


      // Listens to call state until onDestroy switches it to LISTEN_NONE.
      callStateListener = new CallStateListener();
      tm=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
      tm.listen(callStateListener , PhoneStateListener.LISTEN_CALL_STATE);


        // The URL stream handler factory can be set only once per process, and a second call
        // throws an Error, so Throwable is caught. The factory returns null for any protocol other
        // than "icy", and the default handlers then serve those protocols.
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    Log.d("oncreate", "Asking for stream handler for protocol: '" + protocol + "'");
                    if ("icy".equals(protocol)) return new IcyURLStreamHandler();
                    return null;
                }
            });
        } catch (Throwable t) {
            Log.w("oncreate", "Cannot set the ICY URLStreamHandler - maybe already set ? - " + t);
        }
    }

    /* Check for incoming calls */
    private class CallStateListener extends PhoneStateListener {
        /**
         * Example: radio plays at volume 8 and a call rings, so curVolume becomes 8 and the volume
         * is set to 0. On answering, OFFHOOK reads 0 into curVolume_OFFHOOK while the flag is
         * still true. On hang-up, IDLE waits 1 s, then ramps from 0 to max(8, 0) = 8.
         */
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // IDLE also comes after a call that was never answered, so a mute set at
                    // RINGING is undone here too.
                    Log.e("MPR", "Its Idle, da li je svirao poziv:offhook:"+svirao_offhook+":"+svirao_offhook);
                    if(svirao_pa_pozvan==true||svirao_offhook==true) {
                        Log.e("POJACAVAJ!!!!!!!!!", "idStanice" + prethodnopustena);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // the ramp sleeps between its steps, so it runs off the main thread
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        postepenoPojacavaj();
                                    }
                                }).start();
                            }
                        }, 1000);
                        Log.i("poziv", "un_mutira");
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("MPR", "Its OffHook");
                    Log.e("MPR", "DaLiImaZvuka"+mojaKontrolnaPromenljivaDaLiImaZvuka);

                    if(mojaKontrolnaPromenljivaDaLiImaZvuka ==true){
                        svirao_offhook =true;
                    }else{
                        svirao_offhook =false;
                    }

                    try {
                        curVolume_OFFHOOK = AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // muted only while the radio sounds, as the volume comes back only then
                        if (svirao_offhook)
                            AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                        Log.i("poziv","mutira");
                    }catch(Exception e){}
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("MPR", "DaLiImaZvuka"+mojaKontrolnaPromenljivaDaLiImaZvuka);
                    if(mojaKontrolnaPromenljivaDaLiImaZvuka ==true){
                        svirao_pa_pozvan=true;
                    }else{
                        svirao_pa_pozvan=false;
                    }
                    try {
                        curVolume = AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (svirao_pa_pozvan)
                            AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        Log.i("poziv", "mutira");
                    }catch (Exception e){}
                    break;
            }
        }
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        showing=false;

        // The notification is cancelled and the receiver and call listener are detached before the
        // player is told to stop.
        mNM.cancel(ID_NOTIFIKACIJE);
        unregisterReceiver(receiver);
        tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);

        zaustaviPlayer();
    }

    /**
     * Gives mNotification a fresh object, because updateNotification posts only while it is
     * non-null; the post then shows the app name with "Ready..".
     */
    public void showNotification(String title, String subtitle, String text) {

        Log.i("svcNOTIF", "SowNotif");
        CharSequence text1 = getText(R.string.app_name);
        Log.i("svcNOTIFALARM", "SowNotif");

            mNotification = new Notification(R.drawable.ic_notif, text1,
                    System.currentTimeMillis());

             updateNotification();

    }


    /**
     * After mNotification is nulled, ACT_TEXT updates do nothing until showNotification runs
     * again.
     */
    public void hideNotification() {
        showing=false;

            stopForeground(true);
        mNotification = null;
        Log.i("Svc-rec", "Mnotif=null");

    }


    public void updateNotification() {
        updateNotification(getResources().getString(R.string.app_name), "","Ready..");
    }


    /**
     * Builds a new notification on each call. The content text is text plus " - subtitle" when the
     * subtitle is not empty: ("Radio", "Live", "Playing") gives "Playing - Live", while ACT_TEXT
     * passes "" and shows only TEXT2.
     */
    public void updateNotification(String title, String subtitle, String text) {

            if(mNotification!=null) {

                NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);


                String contentText = text + ((subtitle.length() > 0) ? " - " + subtitle : "");
                PendingIntent activity;

                // The Notification made in showNotification has no contentIntent, so this branch
                // builds one that opens Glavna.
                if (mNotification.contentIntent == null) {

                    Intent notificationIntent1 = new Intent(mContext,
                            Glavna.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    activity = PendingIntent.getActivity(mContext, 0,
                            notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT);

                } else {
                    activity = mNotification.contentIntent;
                }


                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                Notification nu = builder.setContentIntent(activity)
                        .setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
                        .setTicker(title).setPriority(Notification.PRIORITY_HIGH)
                        .setWhen(System.currentTimeMillis()).setAutoCancel(false)
                        .addAction(R.drawable.stop, "Stop", PendingIntent.getBroadcast(mContext, 0,
                                new Intent(ACT_STOP_PLAYER).setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT)).setChannelId("main")
                        .setContentText(contentText).build();


                        // Posted first, then passed to startForeground under the same id, which
                        // makes the service run in the foreground.
                        nm.notify(ID_NOTIFIKACIJE, nu);

                        startForeground(ID_NOTIFIKACIJE, nu);
                        showing = true;
                        Log.e("notif", title + text);

            }
        }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            // Runs on the main thread, so the long wait for a stream change is handed to a worker
            // thread below.
            final String action = intent.getAction();
            Log.i("Svc-rec IZ SERVISA", action);

            if (action.equals(ACT_show_NOTIF)) {
            } else if (action.equals(ACT_hide_NOTIF)) {
                hideNotification();
            }else if (action.equals(ACT_TEXT)){
                String s1=intent.getStringExtra("TEXT1");
                String s2=intent.getStringExtra("TEXT2");
                updateNotification(s1,"", s2);
            }else if (action.equals(ACT_showALARM_NOTIF)){
            }

            else if(action.equals(ACT_PLAY_URL)){

                // A missing extra gives id 0; the station row for the id supplies the stream URL.
                int id = intent.getIntExtra("idStaniceZaPlay",0);
                prekoAlarma=false;

                // The extra value 5 marks a play started by an alarm.
                if(intent.getIntExtra("pusten_iz_alarma",0)==5){
                    prekoAlarma = true;
                    Log.i("testiranje","----------> Pozvan preko alarma play");
                }


                DatabaseRadioStanica db1 = new DatabaseRadioStanica(getApplicationContext());


                final String url = db1.vratiStanicuSaId_ijem(id).STREAM;
                db1.close();

                // Both ids are set before it is known whether playback will start;
                // prethodnopustena is later used for the station name.
                prethodnopustena = id;
                idTrenutneStaniceIzServisa = id;
                Log.i("provera_servisa", "----------------------->pozvao servis");

                // With an empty URL nothing plays and lastUrl stays unchanged.
                if (!"".equals(url)){
                    try {

                        if (isOnline()) {

                            // PlayStart waits for the old stream to end, so it runs off the main thread
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayStart(url);
                                }
                            }).start();

                        }else{
                            // Offline after an alarm: the ringtone plays at once. Offline
                            // otherwise: the user sees a toast, the player stops, and 500 ms later
                            // StanicaZaustavljena is broadcast.
                            if(prekoAlarma) {
                                 PlayALarmLocal();
                                 prekoAlarma = false;
                                }else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        posaljiBroadcast();
                                    }
                                }, 500);

                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nema_interneta), Toast.LENGTH_SHORT).show();
                                zaustaviPlayer();
                            }
                        }

                        // Stored even when offline, as soon as the non-empty URL has been handled.
                        lastUrl = url;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }else if(action.equals(ACT_STOP_PLAYER)){
                zaustaviPlayer();

            }
        }
    };

    public void PosaljiPocetniBroadcast(){

    }

    private void PlayALarmLocal() {

            // Tries the alarm tone, then the notification tone, then the ringtone, so a device
            // without a default alarm still makes a sound.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (notification == null) {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (notification == null) {
                    notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                }
            }

            // Stopping the old tone first keeps only one tone sounding at a time.
            if (ringtone != null) {

                ringtone.stop();
                ringtone = null;
            }

            ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            if (ringtone != null) {
                ringtone.play();


                // DijalogAktivnost opens only when a tone was found; NEW_TASK is required to start
                // an activity from a service context.
                Intent i = new Intent(getApplicationContext(), DijalogAktivnost.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }


    }

    /**
     * Runs on a thread of its own. Stops the current stream, then waits in 1-second steps until
     * mojaKontrolnaPromenljivaDaLiImaZvuka is false. That flag is cleared by playerStopped or
     * playerException, so a new stream starts only after the old one reports it has ended. If the
     * wait is interrupted, the method returns without starting anything.
     */
    private void PlayStart(final String url) {

        timerStop = false;

        // Asks the running stream to stop so that its playerStopped callback clears the flag. With
        // nothing playing the flag is already false, and the loop ends after a single 1-second
        // sleep.
        zaustaviPlayer();
        while (true) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {

                e.printStackTrace();
                return;
            }
            Log.i("poruka","--------------------------->zaglavljuje");
            if (mojaKontrolnaPromenljivaDaLiImaZvuka == false) {
                break;
            }
        }
if(uniPlayer==null){
    uniPlayer = new MultiPlayer(this, 1000, 500);
}

        // Returns at once; the player thread then delivers the callbacks below.
        uniPlayer.playAsync(url);

        // Cleared again so the first buffer callback sends StanicaAktivna, and so the alarm check
        // below still sees false until sound arrives.
        mojaKontrolnaPromenljivaDaLiImaZvuka=false;

        // Status broadcasts use action "tralalajko" with the extra some_msg set to
        // StanicaStartovana, StanicaAktivna, StanicaZaustavljena or "Player exception".
        Intent i =new Intent("tralalajko").putExtra("some_msg","StanicaStartovana");
        Log.i("poruka", "Iz servisa------------->stanica je startovana");
        try{
            if(prekoAlarma==false){
              // Started with 10 only for plays that did not come from an alarm; the first buffer
              // callback stops it.
              tk.pokreniTimer(10);
            }

            servis.sendBroadcast(i);
        }catch (Exception e){
        }

        if(prekoAlarma==true) {
            // PlayStart runs on a thread without a looper, so the check is posted to the main
            // looper. If after 4 s no buffer has set the flag, the alarm tone plays instead.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mojaKontrolnaPromenljivaDaLiImaZvuka == false) {
                        Log.i("testiranje", "---------->Poziva play alarm local");
                        PlayALarmLocal();
                        prekoAlarma = false;
                    }
                }
            }, 4000);
        }
    }

    @Override
    public void playerAudioTrackCreated(AudioTrack t) {
    }

    @Override
    public void playerException(Throwable t) {
        // Resets the same state as playerStopped but leaves playStatus unchanged.
        vrednostZaPrikaz="-----";

        sendBroadcast(new Intent("tralalajko").putExtra("some_msg","Player exception"));
        idTrenutneStaniceIzServisa = -1;
        mojaKontrolnaPromenljivaDaLiImaZvuka=false;
        tk.ugasiTimer();
        trebaPrikazati=false;
        skloniNotifikaciju();
        Log.i("poruka", "poruka je poslata da je player bacio izuzetak");
    }

    @Override
    public void playerMetadata(final String key, final String value) {
        // Each call clears all three fields, so only the key from this call is kept. For example,
        // StreamTitle "Song" shows "Song", while icy-genre "Pop" alone shows the untitled string.
        stream_title = "";
        stream_url= "";
        stream_zanr = "";

        if ("StreamTitle".equals(key) || "icy-name".equals(key) || "icy-description".equals(key)) {
            stream_title = value;
        } else if ("StreamUrl".equals(key) || "icy-url".equals(key)) {
            stream_url = value;
        }else if("icy-genre".equals(key)){
            stream_zanr = value;
        }
        else Log.i("informacije", "nema informacija");

        if(stream_title.equals("")==false){
            vrednostZaPrikaz=stream_title;
        }else if(stream_url.equals("")==false){
            vrednostZaPrikaz=stream_url;
        }else{
            vrednostZaPrikaz=getResources().getString(R.string.untitled);
        }

        // Changes only the in-memory views; the next playerPCMFeedBuffer call posts them, because
        // trebaPrikazati is set.
        notifikacija.contentView.setTextViewText(R.id.info_stanice, vrednostZaPrikaz);
        notifikacija.contentView.setTextViewText(R.id.ime_stanice, ime_stanice);
        trebaPrikazati=true;
    }

    @Override
    public void playerPCMFeedBuffer(final boolean isPlaying, final int audioBufferSizeMs,
                                    final int audioBufferCapacityMs) {

        // Called again and again while the player feeds audio; only the first call after the flag
        // was false sends StanicaAktivna and stops the timer.
        playStatusAudio = isPlaying;
        Log.i("provera","playerPCMFeedBuffer");

        if(mojaKontrolnaPromenljivaDaLiImaZvuka==false){
            Log.i("poruka", "poruka je poslata da je player pusten");
            Intent i =new Intent("tralalajko").putExtra("some_msg","StanicaAktivna");
            tk.ugasiTimer();
            sendBroadcast(i);
        }

        mojaKontrolnaPromenljivaDaLiImaZvuka=true;

        // One-shot: after new metadata, the station name is read for prethodnopustena, the
        // notification is posted, and the stream details go out with action informacije_o_streamu.
        if (trebaPrikazati == true) {
            trebaPrikazati = false;
            DatabaseRadioStanica db2 = new DatabaseRadioStanica(getApplicationContext());
            ime_stanice = db2.vratiStanicuSaId_ijem(prethodnopustena).IME;
            db2.close();

            notifikacija.tickerText=getResources().getString(R.string.app_name);
            notifikacija.contentView.setTextViewText(R.id.ime_stanice, ime_stanice);
            Log.i("testiranje", "updateuje tekst");
            mNM.notify(ID_NOTIFIKACIJE, notifikacija);

            Intent local = new Intent();
            local.putExtra("stream_title", stream_title);
            local.putExtra("stream_url",stream_url);
           local.putExtra("stream_zanr",stream_zanr);
            local.setAction("informacije_o_streamu");
            mContext.sendBroadcast(local);
            Log.i("testiranje", "prosao je ovde---------> zove prikaziNotifikaciju");

        }
    }

    @Override
    public void playerStarted() {
        Log.e("PLAYER", "started");
        playStatus = PlayStatus.PLAY;
    }


    @Override
    public void playerStopped(int perf) {

        // Clearing the flag below is what lets PlayStart's wait loop end and the next stream
        // start.
        tk.ugasiTimer();
        trebaPrikazati = false;

        skloniNotifikaciju();
        Log.i("testiranje", "prosao je ovde---------> zove ugasiNotifikaciju");

        Log.i("poruka", "iz callback-a salje da je zaustavljen");
        Log.e("PLAYER", "stopped");
        playStatus = PlayStatus.STOP;
        idTrenutneStaniceIzServisa = -1;
        mojaKontrolnaPromenljivaDaLiImaZvuka=false;
        vrednostZaPrikaz="-----";

       sendBroadcast(new Intent("tralalajko").putExtra("some_msg", "StanicaZaustavljena"));
        Log.i("poruka", "poruka je poslata da je player zaustavljen");

    }

    /**
     * False while playStatus is still null or STOP.
     */
    public static boolean DaLiSvira(){
        if(SvcNotif.vratiPlayStatus()== SvcNotif.PlayStatus.PLAY){
            return true;
        }
        return false;
    }

    public static PlayStatus vratiPlayStatus(){
        return playStatus;
    }

    public static boolean vratiPlayStatusAudio(){
        return playStatusAudio;
    }

    /**
     * Any exception from stop, such as a player that is still null, is swallowed so that callers
     * like onDestroy carry on.
     */
    public void zaustaviPlayer() {
        vrednostZaPrikaz="-----";

        try{
            uniPlayer.stop();
            Log.i("rekurzija","rekurzija");
        }catch (Exception e){

        }

        Log.i("poruka","iz callback-a salje da je zaustavljen");
    }


    //Proverava da li ima interneta (WIFI ili MOBILE)
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mozeSeOnlajn = false;

        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();

            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        if (ni.isAvailable())

                            mozeSeOnlajn = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        if (ni.isAvailable())

                            mozeSeOnlajn = true;
            }

            return mozeSeOnlajn;
        }

        return mozeSeOnlajn;
    }

    /**
     * Used on the offline path, where no player callback reports the stop, so this resets the
     * display text and timer and tells listeners the station stopped.
     */
    public void posaljiBroadcast(){
        vrednostZaPrikaz="-----";
        sendBroadcast(new Intent("tralalajko").putExtra("some_msg", "StanicaZaustavljena"));
        trebaPrikazati=false;
        Log.i("poruka", "poruka je poslata da je player zaustavljen");
        tk.ugasiTimer();
    }

    public void skloniNotifikaciju(){

        try{
            // removes the notification posted by updateNotification and playerPCMFeedBuffer;
            // failures are ignored
            mNM.cancel(ID_NOTIFIKACIJE);
        }catch(Exception e){}

    }

    /**
     * Raises the music volume one step every 500 ms and re-reads the real volume after each step,
     * so any clamping by the device is counted. Example: from 0 to target 8 takes eight steps,
     * about 4 s. On any exception the volume jumps straight to the target.
     */
    public void postepenoPojacavaj(){
        int trenutnaVrednostZvuka = AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        Log.e("trenutnaVrednostZvuka", "" + trenutnaVrednostZvuka);
        Log.e("curVolume", "" + curVolume);

        // Uses the higher of the two saved volumes, since the OFFHOOK reading may be 0 if RINGING
        // had already muted the stream.
        if(curVolume_OFFHOOK>curVolume){
            curVolume=curVolume_OFFHOOK;
        }

        while (true) {
            if (trenutnaVrednostZvuka >= curVolume) {
                break;
            }
            try {
                AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, ++trenutnaVrednostZvuka, 0);
                trenutnaVrednostZvuka = AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Thread.sleep(500);
                Log.i("poziv", "pojacava zvuk na: " + Integer.toString(trenutnaVrednostZvuka));
            } catch (Exception e) {
                AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
                break;
            }
        }
    }

    /**
     * Clients bound in the same process get this service instance through getService, which is
     * package-private.
     */
    public class LocalBinder extends Binder {
        SvcNotif getService() {
            return SvcNotif.this;
        }
    }

}
