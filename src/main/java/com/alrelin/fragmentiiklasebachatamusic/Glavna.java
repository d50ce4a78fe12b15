/*
 * Main screen of a station-listening app: it lists stations or favorites read from
 * DatabaseRadioStanica in a ListView through the inner AdapterListeKlasa, asks SvcNotif to play or
 * stop through broadcasts, and opens FragmentChangeActivity as the station screen. Around that
 * flow it runs an ad layer: a banner slot re-chosen every 40 seconds, AdMob and IronSource
 * interstitials tried in an order set by the country code (postavkaReklama), and native or house
 * ads inside list rows 1, 4 and 9. A click stores the station in idZaIntent and sets
 * NastaviActivityPosleAD, so an interstitial's close or show callback can open the station screen
 * afterwards. Small counters and one-time markers persist across launches as private files through
 * write and read, and several flags live in the shared KlasaAplikacije object.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.view.LoaderView;
import com.fenredex.EntryData;
import com.flurry.android.FlurryAgent;
import com.galmenia.helper.GalmeNiaCallback;
import com.galmenia.helper.GalmeNiaHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.helper.interstitial.InterstitialHelperNativeAdOnly;
import com.helper.nativeads.HouseAds.HouseAdItem;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.helper.nativeads.NativeAdsModel;
import com.imt.dancemusic.BaseActivity;
import com.imt.dancemusic.R;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements GalmeNiaCallback so GalmeNiaHelper can report the detected country back through
 * PronasaoZemlju or GreskaUPronalazenjuZemlje.
 */
public class Glavna extends BaseActivity implements
        GalmeNiaCallback {

    static final String Adcolony_APP_ID = "YOUR_ADCOLONY_APP_ID";
    static final String Adcolony_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

    /**
     * Both flags are set to true inside imareklama.
     */
    private static boolean f_imaReklama_admob;
    private static boolean f_imaReklama;
    private static String adMobinterstitial_broj;
    /**
     * Static handle to the live instance, assigned in onCreate; NastaviLanacMoPub and the AdMob
     * close callback call finish on it.
     */
    public static Glavna instancaKlase;
    /**
     * Set to true in the AdMob interstitial's onAdOpened callback.
     */
    private boolean otisaoUPozadinuZbogGoogleaIliMopubaIliFB_a = false;
    private boolean loaderPrviPut = false;
    /**
     * When true, closing the AdMob interstitial, or reaching the end of the interstitial chain
     * with no ad shown, finishes the activity through instancaKlase.
     */
    private boolean pozvanOglazNaIzlazu = false;
    // -------------------------
    private DatabaseRadioStanica bazaStanica;
    private AdapterListeKlasa alk;
    /**
     * Both lists load from the database in onCreate and reload in every onResume; favoriteActive
     * decides which one the adapter draws and which one a clicked position indexes.
     */
    public ArrayList<DatabaseElementStanica> listaSvihFavorita; //sadrzi sve favorite
    public ArrayList<DatabaseElementStanica> listaSvihStanica; // sadrzi sve stanice
    public ListView listaStanicaLV;
    public ImageView slikaStanice, slikafavorita, infoIkonica;
    public Typeface tf;
    public RelativeLayout stations_rl, favorites_rl, more_apps_rl;
    FrameLayout our_apps_rl;
    /**
     * Key code of the last key press seen by onKeyDown; holding KEYCODE_BACK here marks that one
     * back press has already shown the warning toast.
     */
    static int countB;
    public TextView info;

    //galmenia
    public String trenutna_lokacija = Glavna.LOKACIJA_POCETAK;

    // LOKACIJE
    public static final String LOKACIJA_ON_RESUME = "ONRESUME";
    public static final String LOKACIJA_POCETAK = "POCETAK";
    public static final String LOKACIJA_TRECI_KLIK = "TRECIKLIK";

    // pomocne promenljive
    public boolean favoriteActive = false;
    /**
     * Starts false and is not assigned again in this class.
     */
    private boolean f_izadji_iz_app = false;

    /**
     * Both handlers are tied to the main looper, so anything posted to them runs on the UI thread.
     */
    Handler hn2 = new Handler(Looper.getMainLooper());
    Handler hn3 = new Handler(Looper.getMainLooper());
    //---------------------------------------------------------------------------
    public int pom;
    String imeAplikacije;
    String idAplikacije;
    private BroadcastReceiver receiverFavoriti_ili_SveStanice; // prima brodcast
    // koji pokazuje da li
    // pritisnuto dugme
    // u activity-u za
    // informije
    private BroadcastReceiver mReceiver;

    // --------------------------------
    // MOB CORE
    private static final String MOB_CORE_HASH_ID = "YOUR_MOBCORE_HASH_ID";
    /**
     * When true, the next interstitial close (AdMob) or show success (IronSource) opens
     * FragmentChangeActivity for idZaIntent; each of those callbacks clears it afterwards.
     */
    private boolean NastaviActivityPosleAD;

    //-----------------------------------------------------------------------------

    private AdView mAdView;
    ImageView img_banner;
    Bitmap bitmap;
    /**
     * The volume fields are read by postepenoPojacavaj, which steps STREAM_MUSIC up toward
     * curVolume.
     */
    private int maksimalnaJacina;
    private AudioManager AudioMojManager;
    private int curVolume;
    public int idZaIntent; // id stanice, saljemo keroz Intent
    /**
     * Folder under the app's internal files directory, named after app_name; getView looks up each
     * station's adresaSlike file inside it for the row icon.
     */
    public File dir;

    /**
     * splashDijalog is the first-launch splash (layout prvi); dijalogLoader holds the continue
     * button that runs the interstitial chain and then closes both dialogs.
     */
    Dialog dijalogLoader, splashDijalog;
    /**
     * The first interstitial serves station clicks and ZoviSmartWallUlaz; the Download one serves
     * the More Ringtones chain; ucitajGoogleadMob replaces both objects each time it runs.
     */
    private InterstitialAd ad_mob_interstitialAd, ad_mob_interstitialAd_Download;

    private ImageView slikaUFooteru;
    //--------------------
    TextView TextView12, TextView10, TextView09, share;
    private Dialog InfoDialog;

    //-----------------------------
    float scale;
    private boolean f_adcolony_svirao;
    FragmentChangeActivity instanca;
    /**
     * Filled in onCreate from the display width: sirinaFULL is the full width, and sirinaSL and
     * visinaSL are one fifth of it.
     */
    int sirinaFULL, visinaSL, sirinaSL;
    public static boolean f_AdColony;
    public static int f_AdColony_preskoci;
    public static boolean onResNemaReklama;
    /**
     * Interstitial order: 1 tries AdMob first, 2 tries FB first; it stays 2 until a country code
     * is known, then OdrediPostavkuReklama decides.
     */
    int postavkaReklama = 2;

    NativeAdsManager nativeAdsManager;

    Activity activity = this;
    private boolean sviraoPrePoziva = false;

    /**
     * Passes R.string.changing_fragments to BaseActivity; the other constructor lets a caller pass
     * its own resource id.
     */
    public Glavna() {
        super(R.string.changing_fragments);
    }

    /**
     * Sets both static ad flags and always returns true; it checks no condition.
     */
    private boolean imareklama() {
        f_imaReklama_admob = true;
        f_imaReklama = true;
        return true;
    }

    public Glavna(int nazivResursa) {
        super(nazivResursa);
    }

    /**
     * Starts the Flurry session with the ID from resources before handing control to the
     * superclass.
     */
    @Override
    protected void onStart() {

        // flurry analytics
        String flurryId = getResources().getString(R.string.flurryAnalyticsID);
        FlurryAgent.init(this, flurryId);
        FlurryAgent.onStartSession(this, flurryId);
        Log.i("Flurry", "onStart");


        super.onStart();
        // Shows the loader once: onCreate has already shown the splash while the marker file held
        // "0", and this writes "1" so neither shows again; a missing file reads as "", which is
        // not "0", so nothing is shown.
        runOnUiThread(new Runnable() {
            public void run() {
                if (read("zaoncreatejedared").equals("0")) {
                    write("1", "zaoncreatejedared");
                    loaderView.ShowLoader();
                }
            }
        });

    }

    /**
     * Ends the Flurry session and sets the app-wide gaStop flag before the superclass stops.
     */
    @Override
    protected void onStop() {
        // flurry stop session
        FlurryAgent.onEndSession(this);
        Log.i("Flurry", "onStop");
        // --------------------------------------
        ((KlasaAplikacije) getApplication()).gaStop = true;
        // After 300 ms, if the application's fcaStop flag is set, zoviNaOnResume is raised so the
        // next onResume here sees that both screens were stopped.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (((KlasaAplikacije) getApplication()).fcaStop) {
                    ((KlasaAplikacije) getApplication()).zoviNaOnResume = true;
                }
            }
        }, 300);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Teardown order: stop the banner rotation, release native ads, close the database, clear the
     * app's ga reference, stop playback and the footer animation, then unregister both receivers
     * registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        customHandler.removeCallbacks(updateTimerThread);
        nativeAdsManager.onDestroy();
        bazaStanica.close();
        ((KlasaAplikacije) getApplication()).ga = null;
        Log.i("poruka", "prolaziOvde na on destroy");
        stopALL(null);
        ((KlasaAplikacije) getApplication()).animacija = null;
        ((KlasaAplikacije) getApplication()).animacijaelementaliste = null;
        // Receivers registered on this activity must be unregistered before it dies, otherwise
        // Android reports a leaked receiver.
        unregisterReceiver(mReceiver);
        unregisterReceiver(receiverFavoriti_ili_SveStanice);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so portrait lock, no title and
        // fullscreen are applied before super.onCreate and setContentView.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        trenutna_lokacija = LOKACIJA_POCETAK;

        // Stored before ucitajReklameNapocetku, because ucitajGoogleadMob reads this unit id when
        // it builds the interstitial.
        adMobinterstitial_broj = getResources().getString(R.string.AdMob_InterstitialID);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A country code saved by an earlier PronasaoZemlju lets this launch pick its ad order at
        // once instead of waiting for the lookup.
        String country_code_nadjen = prefs.getString(Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE, Staticke.ZEMLJA_NIJE_PRONADJENA);
        if (!country_code_nadjen.equals(Staticke.ZEMLJA_NIJE_PRONADJENA)) {
            postavkaReklama = OdrediPostavkuReklama(country_code_nadjen);
        }
        // Starts the country lookup; its result arrives later in PronasaoZemlju, which saves the
        // code and recomputes postavkaReklama.
        GalmeNiaHelper.PronadjiZemlju(this);

        // setuj brojac za loader prvi ili vise puta
        if (read("loaderPrviPut").equals("")) {
            loaderPrviPut = true;
            write("ucitaoLoadeR", "loaderPrviPut");
        } else {
            loaderPrviPut = false;
        }

        write("1", "rate");

        // Each counter file is seeded with "0" only when it is missing, so values stored on
        // earlier launches carry over.
        if (read("rate_no_more").equals("")) {
            write("0", "rate_no_more");
        }

        // broj_klikova brojac
        if (read("broj_klikova").equals("")) {
            write("0", "broj_klikova");
        }

        if (read("tip_ciklusa").equals("")) {
            write("0", "tip_ciklusa");
        }

        // brojac za on resume
        ((KlasaAplikacije) getApplication()).zoviNaOnResume = false;
        ((KlasaAplikacije) getApplication()).gaStop = false;
        // ---- ovo je od base application
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glavna);


        // update fontovi

        Typeface tfLatoRegular = Typeface.createFromAsset(getAssets(),
                getString(R.string.font_name));
        // All four header labels use the font asset named in R.string.font_name.
        TextView12 = (TextView) findViewById(R.id.TextView12);
        TextView12.setTypeface(tfLatoRegular);

        share = (TextView) findViewById(R.id.share);
        share.setTypeface(tfLatoRegular);
        TextView10 = (TextView) findViewById(R.id.TextView10);
        TextView10.setTypeface(tfLatoRegular);
        TextView09 = (TextView) findViewById(R.id.TextView09);
        TextView09.setTypeface(tfLatoRegular);
        // Stays true until the end of the first onResume, which sets it to false.
        onResNemaReklama = true;

        instancaKlase = this;
        ((KlasaAplikacije) getApplication()).brojacReklama = 1;

        // ---- timer intent upis
        String idTimet = read("timerIntentId");
        // The timer id is reset to "0" when the file is missing or the stored number is above
        // 1000; for example 1001 becomes 0, while 1000 is kept.
        if (idTimet.equals("")) {
            this.write("0", "timerIntentId");
        } else {
            int a = Integer.valueOf(idTimet);
            if (a > 1000) {
                this.write("0", "timerIntentId");
            }
        }

        // Interstitial loading starts before the views are wired, so ads have the most time to
        // become ready before the first click.
        this.ucitajReklameNapocetku();
        // lovader start
        loaderView = (LoaderView) findViewById(R.id.loader_view);

        // The loader's Continue button tries a native-only interstitial first; when
        // CallInterstitial returns false it falls back to the ZoviSmartWallUlaz chain.
        loaderView
                .setOnContinueClickListener(new LoaderView.OnContinueClickListener() {
                    @Override
                    public void ContinueButtonClicked() {
                        if (interstitialHelperNativeAdOnly.CallInterstitial(Glavna.this, "not used")) {
                        } else {
                            Log.e("!!!", "nema Native");
                            ZoviSmartWallUlaz();
                        }
                    }
                });

        // INTERSTITIALS
        interstitialHelperNativeAdOnly = new InterstitialHelperNativeAdOnly(this);
        interstitialHelperNativeAdOnly.setInterstitialHelperInterface(new InterstitialHelperNativeAdOnly.InterstitialHelperInterface() {
            @Override
            public void ImageUseInterstitialFinished() {

            }

            @Override
            public void OnNativeOpened() {

            }

            @Override
            public void InterstitialClosed() {

            }
        });

        // Preloads the native interstitials so CallInterstitial can find one when Continue is
        // pressed.
        interstitialHelperNativeAdOnly.LoadAllInterstititalsOnStart();

        // Full-screen, non-cancelable splash, shown only while the marker file holds "0"; it
        // closes after 8000 ms or when the continue button is pressed.
        splashDijalog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        splashDijalog.setContentView(R.layout.prvi);
        splashDijalog.setTitle("");
        splashDijalog.setCancelable(false);
        splashDijalog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        if (read("zaoncreatejedared").equals("0")) {
            splashDijalog.show();
        }

        dijalogLoader = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dijalogLoader.setContentView(R.layout.loader_dijalog);
        dijalogLoader.setTitle("");
        dijalogLoader.setCancelable(false);
        dijalogLoader.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // dismiss can throw when the dialog's window is no longer attached, for example if the
        // activity finished within the 8 seconds, so the exception is caught and logged.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("create", "Splash OFF");
                try {
                    splashDijalog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 8000);

        View continueButton = dijalogLoader.findViewById(R.id.continue_dialog_button);
        // Starts the interstitial chain first, then closes both dialogs 500 ms later so the ad can
        // open over them.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoviSmartWallUlaz();

                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dijalogLoader.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            splashDijalog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        });

        // ---- banner
        img_banner = (ImageView) findViewById(R.id.ImageView131);
        // The fallback image banner opens the store page from R.string.url_market1.
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pozoviOurApp(null);
            }
        });

        imeAplikacije = getResources().getString(R.string.app_name);
        idAplikacije = getResources().getString(R.string.app_id);
        // BANNER
        our_apps_rl = (FrameLayout) findViewById(R.id.our_apps_rl);

        // The AdMob banner is built in code and added to our_apps_rl, but it stays hidden unless
        // BannerPlayer has made AdMob the shown banner (kojiBanerPrikazan == 2).
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.AdMob_BannerID));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admob", "Ad Load");
                // adMobReady tells the next BannerPlayer run that it may show the AdMob banner; a
                // failed load sets it back to false.
                adMobReady = true;
                if (kojiBanerPrikazan == 2) {

                } else {
                    mAdView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("admob", "Ad Failed to Load");
                adMobReady = false;
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("admob", "onLeaveApplication");
                // Counts banner clicks that leave the app in the "sumnjivi" file and logs each to
                // Flurry with its number; for example a stored "3" logs and writes "4".
                int sumnjivi = Integer.valueOf(read("sumnjivi"));
                Log.e("admob", "onLeaveApplication - BANER");
                sumnjivi++;

                Map<String, String> articleParams = new HashMap<>();
                //put the category into the parameters map
                articleParams.put("ad tip", "banner");

                articleParams.put("rb klika", "" + sumnjivi);
                FlurryAgent.logEvent("adMob", articleParams);
                Log.e("flurry", "AdMob klik br:" + sumnjivi);
                write(sumnjivi + "", "sumnjivi");
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        our_apps_rl.addView(mAdView, lp);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        prikazi_FB_BAnner();
        // scale holds the screen density factor, such as 2.0 on an xhdpi screen.
        scale = getResources().getDisplayMetrics().density;
        // A 1080-pixel-wide screen gives sirinaSL and visinaSL of 216.
        int sirinaEkrana = getResources().getDisplayMetrics().widthPixels;
        sirinaSL = sirinaEkrana;
        sirinaFULL = sirinaSL;

        sirinaSL = sirinaEkrana / 5;
        visinaSL = sirinaSL;
        Log.i("onCreate", "Pozvan Interstitial");
        Intent inten = getIntent();
        slikaStanice = (ImageView) findViewById(R.id.ImageView16);
        slikafavorita = (ImageView) findViewById(R.id.ImageView14);
        favorites_rl = (RelativeLayout) findViewById(R.id.favorites_rl);
        stations_rl = (RelativeLayout) findViewById(R.id.stations_rl);
        // Stations is the default tab (favoriteActive starts false), so its tab starts disabled;
        // updateujStanje later disables whichever tab is active.
        stations_rl.setEnabled(false);
        more_apps_rl = (RelativeLayout) findViewById(R.id.more_apps_rl);
        our_apps_rl = (FrameLayout) findViewById(R.id.our_apps_rl);

        // The tabs only flip favoriteActive; updateujStanje then redraws the list and swaps which
        // tab is enabled.
        favorites_rl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                favoriteActive = true;
                updateujStanje();

            }
        });

        stations_rl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                favoriteActive = false;
                updateujStanje();
            }
        });

        // Asks for confirmation before leaving the app to the publisher's store search.
        more_apps_rl.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Glavna.this);
                builder.setMessage("Would you like to see more apps?");
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pozoviMoreApps();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialogStart = builder.create();
                dialogStart.show();
            }
        });

        ((KlasaAplikacije) getApplication()).ga = this;
        Intent i = new Intent(getApplicationContext(), SvcNotif.class);
        getApplicationContext().startService(i);
        /*
		 * setujSam disable touch za drawer layout dole na ekranu - ako je jedan
		 * od prethodno prikazanih dijaloga aktivan.
		 */
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

        // INFO BTTN
        info = (TextView) findViewById(R.id.info_text);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pokreni Dijalog
                pokreniDijalogZaInfo();
            }
        });
        // setuj listu favorita
        bazaStanica = new DatabaseRadioStanica(this);
        listaSvihFavorita = bazaStanica.vratiSveFavorite();
        listaSvihStanica = bazaStanica.vratiSveStanice();
        // Instanciraj sve elemente liste

        listaStanicaLV = (ListView) findViewById(R.id.staniceLV);

        // A native ad that loads for a list position takes that slot from the house ad
        // (UnMarkAdForPosition); both managers then refresh the adapter so getView can redraw the
        // ad rows.
        nativeAdsManager = new NativeAdsManager(this, true);
        houseAdsManager = new HouseAdsManager(this);
        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {
                alk.notifyDataSetChanged();
            }
        });

        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int position) {
                houseAdsManager.UnMarkAdForPosition(position);
                alk.notifyDataSetChanged();
            }

            @Override
            public void nativeAdDestroyed(int destroyedPosition) {
                alk.notifyDataSetChanged();
            }

            @Override
            public void AdapterListElementClicked() {

            }
        });
        alk = new AdapterListeKlasa();
        // The adapter gets both ad managers through this interface instead of reading the
        // activity's fields.
        alk.setAlkCustomAdapterInterface(new AdapterListeKlasaInterface() {
            @Override
            public void AdapterListElementClicked() {
                Log.e("REKLAMA", "ITEM_CLICK");
            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager() {
                return nativeAdsManager;
            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager() {
                return houseAdsManager;
            }
        });

        // Native ads load only after their listener and the adapter exist, so the loaded callback
        // can always refresh alk.
        nativeAdsManager.LoadNativeAds();

        listaStanicaLV.setAdapter(alk);
        slikaUFooteru = (ImageView) findViewById(R.id.nowPlayingBtn1);

        IntentFilter intentFilter;
        intentFilter = new IntentFilter("sveStanice_ili_favoriti");

        // Only flips favoriteActive; the list redraws at the next updateujStanje, for example in
        // onResume.
        receiverFavoriti_ili_SveStanice = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean favorite = intent
                        .getBooleanExtra("favoriti", false);
                if (favorite) {
                    favoriteActive = true;
                } else {
                    favoriteActive = false;
                }

            }

        };

        registerReceiver(receiverFavoriti_ili_SveStanice, intentFilter);

        intentFilter = new IntentFilter("tralalajko");

        // Both branches refresh the screen; a broadcast without "some_msg" makes equalsIgnoreCase
        // throw, and the empty catch drops it without a refresh.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getStringExtra("some_msg")
                            .equalsIgnoreCase("StanicaAktivna")) {
                        Log.i("poruka",
                                "GlavnaActivity----> Stanica je pustena");
                        updateujStanje();
                    } else {
                        Log.i("poruka",
                                "GlavnaActivity----> Stanica je ugasena ili nema audiozvuka");
                        updateujStanje();
                    }
                } catch (Exception e) {

                }
            }
        };
        registerReceiver(mReceiver, intentFilter);

        // ------------------------------------------------------------------
        // create directory
        File sdcard = getFilesDir();
        // mkdirs creates the folder and any missing parents; it does nothing when the folder
        // already exists.
        dir = new File(sdcard.getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name));
        dir.mkdirs();

        listaStanicaLV
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SuppressLint("NewApi")
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        Log.e("PokreniSTANICU", String.valueOf(position));
                        write("0", "mobCValue");

                        pom = SvcNotif.prethodnopustena;
                        Log.i("poruka", "kliknut element");
                        if (favoriteActive) {
                            idZaIntent = listaSvihFavorita.get(position).ID;
                        } else {
                            idZaIntent = listaSvihStanica.get(position).ID;
                        }

                        SvcNotif.prethodnopustena = idZaIntent;

                        // An ad path is taken when any of three sources is ready: AdMob's loaded
                        // interstitial, the FB flag, or IronSource.
                        boolean showFBAdmobIS = ad_mob_interstitialAd.isLoaded();
                        showFBAdmobIS = FBInterstitialUcitan || showFBAdmobIS;
                        showFBAdmobIS = IronSource.isInterstitialReady() || showFBAdmobIS;
                        if (showFBAdmobIS) {
                            Log.e("REKLAMA2", "TEST!");
                            // Set before CbShowLogic so that the interstitial close callbacks know
                            // to open the station screen once the ad is gone; CbShowLogic clears it
                            // when it opens the station itself.
                            NastaviActivityPosleAD = true;
                            CbShowLogic();
                        } else {
                            Intent inten = new Intent(getApplicationContext(),
                                    FragmentChangeActivity.class);
                            inten.putExtra("updatesamozaUlaz", idZaIntent);
                            startActivity(inten);
                        }

                        /*
                         * ne pustaj zvuk ponovo ako je kliknuta stanica
                         * koja vec svira
                         */
                        if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
                            // Example: with id 5 playing, clicking id 5 sends no new play
                            // broadcast, while clicking id 7 calls pokreniStanicu.
                            if (pom == idZaIntent) {
                            } else {
                                pokreniStanicu();
                            }

                        } else {
                            pokreniStanicu();
                        }


                    }
                });

        // A caller can open this screen on the favorites tab by passing the boolean extra
        // "favoriti".
        if (inten.hasExtra("favoriti")) {
            favoriteActive = inten.getBooleanExtra("favoriti", false);
        }
        // The first banner choice happens 3 seconds after creation; updateTimerThread then repeats
        // every 40 seconds.
        customHandler.postDelayed(updateTimerThread, 3000);
    }

    // Pristup update handleru
    Handler customHandler = new Handler();
    /**
     * Which banner is shown: 1 the bundled image, 2 AdMob, 3 the FB slot, which hides both views.
     */
    private int kojiBanerPrikazan = 1;

    /**
     * Reschedules itself after each run; onDestroy removes it, which ends the loop.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {

            BannerPlayer();
            // rotacija banera na 40 sekundi
            customHandler.postDelayed(this, 40000);
        }
    };

    /**
     * Priority is FB first, then AdMob, then the bundled image; nasBready makes sure the image
     * resource is set only the first time the image is needed.
     */
    private void BannerPlayer() {
        if (fBReady) {
            kojiBanerPrikazan = 3;
            mAdView.setVisibility(View.GONE);
            img_banner.setVisibility(View.GONE);
        } else if (adMobReady) {
            kojiBanerPrikazan = 2;
            mAdView.setVisibility(View.VISIBLE);
            img_banner.setVisibility(View.GONE);
        } else {
            if (!nasBready) {
                nasBready = true;
                img_banner.setImageResource(R.drawable.banner);
            }
            kojiBanerPrikazan = 1;
            mAdView.setVisibility(View.GONE);
            img_banner.setVisibility(View.VISIBLE);
        }
    }


    private void prikazi_FB_BAnner() {

        Log.e("prikazi_FB_BAnner", "prikazi_FB_BAnner");

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        getResources().getBoolean(R.bool.is_tablet);
    }


    /**
     * Asks the player to stop through a broadcast and resets the footer icon; the View parameter
     * also lets it serve as a layout onClick handler.
     */
    public void stopALL(View view) {

        Intent intent = new Intent();
        intent.setAction("com.nimaxy.popularmusicsongs.ACT_STOP_PLAYER");
        getApplicationContext().sendBroadcast(intent);

        zaustaviAnimaciju(slikaUFooteru);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // Auto-repeat events are ignored so that holding the back key counts as one press.
        if (keycode == KeyEvent.KEYCODE_BACK && e.getRepeatCount() == 0) {
            // Two back presses in a row are needed to exit; the first only shows the toast and
            // remembers KEYCODE_BACK in countB.
            if (keycode == KeyEvent.KEYCODE_BACK && Glavna.countB != KeyEvent.KEYCODE_BACK) {
                Toast.makeText(this, "Tap once more to stop music, close application and remove notifications.", Toast.LENGTH_LONG).show();
                Glavna.countB = keycode;
                return true;
            } else if (keycode == KeyEvent.KEYCODE_BACK && Glavna.countB == KeyEvent.KEYCODE_BACK) {
                stopALL(null);
                finish();
                Glavna.countB = 0;
                return true;
            } else {
                Glavna.countB = keycode;
                return super.onKeyDown(keycode, e);
            }
        } else {
            // Non-back keys and repeated back events are recorded in countB and passed to the
            // superclass.
            Glavna.countB = keycode;
            Log.e("kd4", Integer.toString(keycode));
            return super.onKeyDown(keycode, e);
        }
    }

    /**
     * The animation drawable is saved on the application so other code can stop it; start is
     * posted because an AnimationDrawable started before its view is attached does not run.
     */
    public void pokreniAnimaciju(ImageView imgView) {
        imgView.setImageResource(R.anim.now_playing_animation);
        ((KlasaAplikacije) getApplication()).animacija = (AnimationDrawable) imgView
                .getDrawable();
        imgView.post(new Runnable() {
            public void run() {
                // The null check lets zaustaviAnimaciju cancel a start that is still pending, by
                // clearing the field before this runnable runs.
                if (((KlasaAplikacije) getApplication()).animacija != null) {
                    ((KlasaAplikacije) getApplication()).animacija.start();
                }
            }
        });
    }

    /**
     * Clears the shared reference first so any pending start runnable skips, then puts back the
     * idle now-playing icon.
     */
    public void zaustaviAnimaciju(ImageView imgView) {
        ((KlasaAplikacije) getApplication()).animacija = null;
        imgView.clearAnimation();
        imgView.setAnimation(null);
        imgView.setImageResource(R.drawable.btn_now_playing_normal);

    }

    /**
     * Same pattern as pokreniAnimaciju, but for a row's antenna icon, stored separately in
     * animacijaelementaliste.
     */
    public void pokreniAnimacijuZaListElement(ImageView imgView) {
        imgView.setImageResource(R.anim.antenna_animation);
        ((KlasaAplikacije) getApplication()).animacijaelementaliste = (AnimationDrawable) imgView
                .getDrawable();
        imgView.post(new Runnable() {
            public void run() {
                if (((KlasaAplikacije) getApplication()).animacijaelementaliste != null) {
                    ((KlasaAplikacije) getApplication()).animacijaelementaliste.start();
                }
            }
        });
    }

    /**
     * Puts back the row's next_btn icon and drops the shared reference; pozicija is not read.
     */
    public void zaustaviAnimacijuElementaListe(ImageView imgView, int pozicija) {

        imgView.clearAnimation();
        imgView.setAnimation(null);
        ((KlasaAplikacije) getApplication()).animacijaelementaliste = null;

        imgView.setImageResource(R.drawable.next_btn);
    }

    /**
     * Syncs the screen with playback: animate the footer while sound is on, otherwise send the
     * stop broadcast and reset it, then redraw the list and disable the tab that is already
     * active.
     */
    public void updateujStanje() {
        try {
            if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka)
                pokreniAnimaciju(slikaUFooteru);
            else
                stopALL(null);
            alk.notifyDataSetChanged();
            if (favoriteActive) {
                favorites_rl.setEnabled(false);
                slikafavorita.setEnabled(false);
                stations_rl.setEnabled(true);
                slikaStanice.setEnabled(true);
            } else {
                favorites_rl.setEnabled(true);
                slikafavorita.setEnabled(true);
                stations_rl.setEnabled(false);
                slikaStanice.setEnabled(false);
            }

        } catch (Exception e) {
        }
    }

    // metoda koja otvara activity za prikazivanje trenutne stanice koja je
    // pustena

    public void AntenaTrenutnoAktivnaStanica(View v) {
        // ako nije pusena nijedna stanica, pusti poslednju koja je pustena
        // prethodno
        if (!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
            if (SvcNotif.prethodnopustena == -1) {
                SvcNotif.prethodnopustena = 1; // postavi na prvog da bude nesto
                // dok ne promenis
            }
            idZaIntent = SvcNotif.prethodnopustena;
            pokreniStanicu();
        }

        Intent in = new Intent(this, FragmentChangeActivity.class);
        startActivity(in);
    }

    /**
     * Tells the player to play idZaIntent and logs the station name to Flurry; the name comes from
     * SvcNotif.prethodnopustena, and every caller here sets both to the same id first.
     */
    public void pokreniStanicu() {

        Intent intent = new Intent();
        intent.setAction("com.nimaxy.popularmusicsongs.ACT_PLAY_URL");
        intent.putExtra("idStaniceZaPlay", idZaIntent);
        getApplicationContext().sendBroadcast(intent);
        Log.i("prolaz", "ProlaziOvde");
        Map<String, String> articleParams = new HashMap<String, String>();
        //put the category into the parameters map

        articleParams.put("stanica", vratiStanicu().IME);

        FlurryAgent.logEvent("Pokrenut", articleParams);

    }

    /**
     * Looks up the station record for SvcNotif.prethodnopustena.
     */
    public DatabaseElementStanica vratiStanicu() {
        return bazaStanica
                .vratiStanicuSaId_ijem(SvcNotif.prethodnopustena);
    }

    HouseAdsManager houseAdsManager;

    @Override
    public void onPause() {
        super.onPause();
        // Pauses native ads together with the activity; onResume resumes them.
        nativeAdsManager.onPause();
    }

    @Override
    protected void onResume() {
        Log.e("onResume", "Glavna_onResume");
        nativeAdsManager.onResume();
        // The lists are reloaded on each resume so favorites changed on another screen show up
        // right away.
        listaSvihFavorita = bazaStanica.vratiSveFavorite();
        listaSvihStanica = bazaStanica.vratiSveStanice();
        updateujStanje();

        super.onResume();
        if (((KlasaAplikacije) getApplication()).zoviNaOnResume) {
            // brojacReklama starts at 1 from onCreate; this even check runs before the increment,
            // so the first resume sees 1 and leaves 2.
            if ((((KlasaAplikacije) getApplication()).brojacReklama % 2 == 0)) {
                Log.e("testiranjeresume", "zove na on resume u glavnoj");
            }
        }
        ((KlasaAplikacije) getApplication()).brojacReklama++;
        ((KlasaAplikacije) getApplication()).zoviNaOnResume = false;
        // Cleared after the first resume, so onResNemaReklama is true only during start-up.
        onResNemaReklama = false;

        if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
            Log.e("Radi_stream", "Vrati NOW PLAY");
        }
    }

    /**
     * Opens a market: search for the publisher id; when no app can handle that URI, it opens the
     * same search as a web URL instead.
     */
    public void pozoviMoreApps() {

        String moreApps = getResources().getString(R.string.publisher_id);

        Uri uri = Uri.parse("market://search?q=pub:" + moreApps);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            String googleplay = "https://play.google.com/store/apps/developer?id=";
            Uri uri1 = Uri.parse(googleplay + moreApps);
            startActivity(new Intent(Intent.ACTION_VIEW, uri1));
        }
    }

    /**
     * Tries the store link in url_market1 and falls back to url_market2 when no activity can open
     * the first.
     */
    public void pozoviOurApp(View v) {
        String moreApps = getResources().getString(R.string.publisher_id);
        String adresa = getString(R.string.url_market1);
        Uri uri = Uri.parse(adresa);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse(getString(R.string.url_market2));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    // kreira i prikazuje dijalog kada se pretisne info dugme
    public void pokreniDijalogZaInfo() {
        ukljuciInfoView();
    }

    /**
     * Opens AktivnostZaInfoDiajloge with the extra staZove = "info", which tells it which content
     * to show.
     */
    public void ukljuciInfoView() {
        Intent izajdido_info = new Intent(this, AktivnostZaInfoDiajloge.class);
        izajdido_info.putExtra("staZove", "info");
        startActivity(izajdido_info);
    }

    // treci klik

    public boolean TeciKlikProveri() {
        String tCounter = this.read("commercial_counter");
        int brojPohTap = Integer.valueOf(tCounter);
        brojPohTap++;
        tCounter = Integer.toString(brojPohTap);
        this.write(tCounter, "commercial_counter");
        int upiZvezdicu = 3;
        boolean treciKlik = false;
        if (brojPohTap == upiZvezdicu) {
            treciKlik = true;
        }

        return treciKlik;
    }

    // svaki treci put zove SmartWall, inace odmah otvara stanicu
    private void CbShowLogic() {
        // Example: cbFile "0" becomes 1 and "1" becomes 2, so the station opens directly; "2"
        // becomes 3, which is above 2, so the file is reset to "0" and the ad chain runs.
        Log.i("chartB", "ChartB in");
        String cbValue = this.read("cbFile");
        int brojCb = Integer.valueOf(cbValue);
        brojCb++;
        cbValue = Integer.toString(brojCb);
        this.write(cbValue, "cbFile");
        Log.i("Glavna chartB", "cbValue=" + cbValue);
        // On the ad path NastaviActivityPosleAD stays true, so the ad's close callback opens the
        // station screen afterwards.
        if (brojCb > 2) {
            Log.i("chartB", "Smartwall pozvan");
            this.write("0", "cbFile");
            ZoviSmartWallUlaz();
        } else {
            // The station opens right away here, so the flag is cleared to keep a later ad close
            // from opening it a second time.
            NastaviActivityPosleAD = false;
            Intent inten = new Intent(getApplicationContext(),
                    FragmentChangeActivity.class);
            inten.putExtra("updatesamozaUlaz", idZaIntent);
            startActivity(inten);
        }
    }

    // Tip = Item_Layout
    @SuppressLint("NewApi")
    public class AdapterListeKlasa extends BaseAdapter {

        AdapterListeKlasaInterface alkCustomAdapterInterface;

        /**
         * Sets the same field as setAlkCustomAdapterInterface.
         */
        public void setRingtoneCustomAdapterInterface(AdapterListeKlasaInterface rdc) {
            this.alkCustomAdapterInterface = rdc;
        }

        public void setAlkCustomAdapterInterface(AdapterListeKlasaInterface inter) {
            this.alkCustomAdapterInterface = inter;
        }


        /**
         * Besides counting, it shows the "no favorites" label when the favorites tab is active and
         * empty; ListView calls getCount on each refresh, so the label tracks the list.
         */
        @Override
        public int getCount() {
            TextView nemafavorita;
            nemafavorita = (TextView) findViewById(R.id.nema_favorita);
            if (favoriteActive) {
                if (listaSvihFavorita.size() == 0)
                    nemafavorita.setVisibility(View.VISIBLE);
                else
                    nemafavorita.setVisibility(View.GONE);
                return listaSvihFavorita.size();
            } else {
                nemafavorita.setVisibility(View.GONE);
                return listaSvihStanica.size();
            }
        }

        @Override
        public String getItem(int position) {

            // Returns the same string for every position; clicks read the station lists directly.
            return "bilo sta";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {


            // A new row is inflated on every call and convertView is not reused.
            View rowView = getLayoutInflater().inflate(R.layout.stanica_element_liste, null);
            final ImageView ikonica = (ImageView) rowView.findViewById(R.id.ikonicaStanice);
            ImageView ponuderiStanicu = (ImageView) rowView.findViewById(R.id.next_ili_animacija);
            ImageView imgFavStar = (ImageView) rowView.findViewById(R.id.imgFavFlag);
            TextView tv1 = (TextView) rowView.findViewById(R.id.ime_stanice);
            TextView tv2 = (TextView) rowView.findViewById(R.id.tagovi);
            RelativeLayout native_ad_wrapper = (RelativeLayout) rowView.findViewById(R.id.native_ad_wrapper);
            RelativeLayout rl1 = (RelativeLayout) rowView.findViewById(R.id.rl1);

            // CUSTOM FONT SET ---------------------------------
            Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font_name));
            tv1.setTypeface(tf);
            tv2.setTypeface(tf);
            // pozicije 1, 4 i 9 nose reklamu

            if (position == 1 || position == 4 || position == 9) {

                rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("PokreniSTANICU", String.valueOf(position));
                        write("0", "mobCValue");

                        pom = SvcNotif.prethodnopustena;
                        Log.i("poruka", "kliknut element");
                        if (favoriteActive) {
                            idZaIntent = listaSvihFavorita.get(position).ID;
                        } else {
                            idZaIntent = listaSvihStanica.get(position).ID;
                        }

                        SvcNotif.prethodnopustena = idZaIntent;

                        boolean showFBAdmobIS = ad_mob_interstitialAd.isLoaded();
                        showFBAdmobIS = FBInterstitialUcitan || showFBAdmobIS;
                        showFBAdmobIS = IronSource.isInterstitialReady() || showFBAdmobIS;
                        if (showFBAdmobIS) {
                            NastaviActivityPosleAD = true;
                            CbShowLogic();


                        } else {
                            Intent inten = new Intent(getApplicationContext(),
                                    FragmentChangeActivity.class);
                            inten.putExtra("updatesamozaUlaz", idZaIntent);
                            startActivity(inten);

                        }

                        /*
                         * ne pustaj zvuk ponovo ako je kliknuta stanica
                         * koja vec svira
                         */
                        if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
                            if (pom == idZaIntent) {
                            } else {
                                pokreniStanicu();
                            }

                        } else {
                            pokreniStanicu();
                        }


                    }
                });

                // A loaded native ad takes precedence; otherwise a house ad for the position is
                // used, and with neither the wrapper is hidden.
                if (alkCustomAdapterInterface.ReturnNativeAdsManager().isNativeAdForPositionLoaded(position)) {
                    InsertNativeInstallAdInView(position, native_ad_wrapper);
                    native_ad_wrapper.setVisibility(View.VISIBLE);
                } else {
                    HouseAdItem houseAdItem = alkCustomAdapterInterface.ReturnHouseAdmanager().ReturnHouseAdItemForPosition(position);
                    if (houseAdItem != null) {
                        InsertHouseAd(houseAdItem, native_ad_wrapper);
                        native_ad_wrapper.setVisibility(View.VISIBLE);
                    } else {
                        native_ad_wrapper.setVisibility(View.GONE);
                    }
                }

            } else {
                native_ad_wrapper.setVisibility(View.GONE);
            }

            // The favorites tab hides the star, since every row there is a favorite; the stations
            // tab shows it when FAVORITE equals "1".
            if (favoriteActive) {
                tv1.setText(listaSvihFavorita.get(position).IME);
                tv2.setText(listaSvihFavorita.get(position).tagovi);
                File imgFile = new File(dir,
                        listaSvihFavorita.get(position).adresaSlike);
                // When the station's image file is missing from dir, the bundled stanica icon is
                // used instead.
                if (imgFile.exists()) {
                    ikonica.setImageURI(Uri.fromFile(imgFile));
                } else {
                    ikonica.setImageResource(R.drawable.stanica);
                }

                // Only the row whose id matches the station that is now sounding gets the antenna
                // animation; every other row is reset to next_btn, because rows are inflated fresh
                // each time.
                if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka
                        && SvcNotif.prethodnopustena == listaSvihFavorita
                        .get(position).ID) {
                    pokreniAnimacijuZaListElement(ponuderiStanicu);
                } else {
                    ponuderiStanicu.clearAnimation();
                    ponuderiStanicu.setAnimation(null);
                    ponuderiStanicu.setImageResource(R.drawable.next_btn);
                }

                imgFavStar.setVisibility(View.GONE);

            } else {
                tv1.setText(listaSvihStanica.get(position).IME);
                tv2.setText(listaSvihStanica.get(position).tagovi);
                File imgFile = new File(dir,
                        listaSvihStanica.get(position).adresaSlike);
                if (imgFile.exists()) {
                    ikonica.setImageURI(Uri.fromFile(imgFile));
                } else {
                    ikonica.setImageResource(R.drawable.stanica);
                }

                if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka
                        && SvcNotif.prethodnopustena == listaSvihStanica
                        .get(position).ID) {
                    pokreniAnimacijuZaListElement(ponuderiStanicu);
                } else {
                    ponuderiStanicu.clearAnimation();
                    ponuderiStanicu.setAnimation(null);
                    ponuderiStanicu.setImageResource(R.drawable.next_btn);

                }

                if (
                        listaSvihStanica.get(position).FAVORITE
                                .equals("1")) {
                    imgFavStar.setVisibility(View.VISIBLE);
                } else {
                    imgFavStar.setVisibility(View.GONE);
                }
            }
            return rowView;
        }

        /**
         * A View can have only one parent, so the ad view is detached from any earlier row before
         * being added; when it has no parent yet, the cast call throws and the catch ignores it.
         */
        private void InsertHouseAd(HouseAdItem houseAdItem, ViewGroup native_ad_wrapper) {
            View adView = houseAdItem.getHouseAdCustomView();

            houseAdItem.IfNotPopulatedPopulateCustomView();

            try {
                ((ViewGroup) adView.getParent()).removeView(adView);
            } catch (Exception e) {

            }

            //first or any other time
            try {
                // Clears whatever the wrapper held before, so it shows exactly one ad view.
                native_ad_wrapper.removeAllViews();
            } catch (Exception e) {

            }
            native_ad_wrapper.addView(adView);
        }

        /**
         * Same detach-then-add steps as InsertHouseAd, but for the native ad model of this
         * position; a null model leaves the wrapper unchanged.
         */
        private void InsertNativeInstallAdInView(final int position, ViewGroup wrapperViewGroup) {

            NativeAdsModel nam = alkCustomAdapterInterface.ReturnNativeAdsManager().returnNativeAdModelForPositionInList(position);
            if (nam != null) {
                View adView = nam.returnViewForInflatingInAdapter();

                try {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                } catch (Exception e) {

                }

                //first or any other time
                try {
                    wrapperViewGroup.removeAllViews();
                } catch (Exception e) {
                }

                wrapperViewGroup.addView(adView);
            }
        }
    }

    /**
     * Implemented in onCreate to hand the adapter both ad managers and a click hook.
     */
    public interface AdapterListeKlasaInterface {
        void AdapterListElementClicked();

        HouseAdsManager ReturnHouseAdmanager();

        NativeAdsManager ReturnNativeAdsManager();
    }

    /**
     * MODE_PRIVATE overwrites the whole file, so each call replaces the stored value, for example
     * writing "4" over "3"; errors are only printed.
     */
    public void write(String fileContents, String uFajl) {
        FileOutputStream out = null;
        try {
            out = openFileOutput(uFajl, MODE_PRIVATE);
            out.write(fileContents.getBytes());
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The buffer is sized by available(), which for a local file covers the full contents; for
     * example a file holding "12" gives a 2-byte buffer and returns "12". A missing file returns
     * "".
     */
    public String read(String iFajl) {
        FileInputStream in;
        String fcontent = "";
        try {
            in = openFileInput(iFajl);
            byte[] input = new byte[in.available()];

            // an empty buffer would never reach end of stream
            while (input.length > 0 && in.read(input) != -1) {
            }
            in.close();
            fcontent += new String(input);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fcontent;
    }

    /**
     * True when any network reported as WIFI or MOBILE is both connected and available; false when
     * there is no ConnectivityManager.
     */
    public boolean isOnline() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected() && ni.isAvailable())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected() && ni.isAvailable())
                        haveConnectedMobile = true;
            }
            isConnected = haveConnectedWifi || haveConnectedMobile;
        }

        return isConnected;
    }

    /**
     * Empty body; the interstitial chains call it before showing an ad.
     */
    public void setujDefaultStanje() {
    }

    /**
     * Empty body, so the messages passed to it are never shown.
     */
    public void Toastuj(String tekst) {
    }

    private boolean FBInterstitialUcitan = false, FBInterstitialUcitan_more = false;
    /**
     * Readiness flags for BannerPlayer; nasBready records that the bundled banner image has been
     * set.
     */
    private boolean adMobReady = false, fBReady = false, nasBready = false;
    private LoaderView loaderView;
    InterstitialHelperNativeAdOnly interstitialHelperNativeAdOnly;

    /**
     * Starts AdMob loading, resets both FB flags, initialises IronSource with
     * EntryData.ironsource_key and installs its interstitial listener.
     */
    public void ucitajReklameNapocetku() {

        ucitajGoogleadMob(Glavna.this);
        loadFBInterstitialAd();
        loadFBInterstitialAd_more();
        IronSource.init(this, EntryData.ironsource_key);

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
                // A new IronSource interstitial is requested after each close, so the next
                // isInterstitialReady check can succeed.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                // IronSource opens the station screen when its ad is shown, unlike AdMob, which
                // waits for the close.
                if (NastaviActivityPosleAD) {

                    Intent inten = new Intent(getApplicationContext(),
                            FragmentChangeActivity.class);
                    inten.putExtra("updatesamozaUlaz", idZaIntent);
                    startActivity(inten);
                }
                NastaviActivityPosleAD = false;

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });

    }

    /**
     * Raises STREAM_MUSIC one step at a time with a 500 ms pause, blocking the calling thread; for
     * example from 3 to a curVolume of 6 it sets 4, 5 and 6 over about 1.5 seconds. On any
     * exception it jumps straight to curVolume.
     */
    public void postepenoPojacavaj() {

        int currentVolume = AudioMojManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        while (currentVolume < curVolume) {
            try {
                AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        ++currentVolume, 0);

                currentVolume = AudioMojManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                Thread.sleep(500);
                Log.i("poziv",
                        "pojacava zvuk na: " + Integer.toString(currentVolume));
            } catch (Exception e) {
                AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        curVolume, 0);
                break;
            }

        }
    }


    // metoda koja proverava koji interstitial da zove... iz SmartWall BClick
    // Logike

    public void ZoviSmartWallUlaz() {

        Log.e("R", "ZoviSmartWallUlaz");
        ((KlasaAplikacije) getApplication()).brojacReklama = 2;

        if (postavkaReklama == 1) {
            Toastuj("Prva postavka");
            // admob fb ironsource
            if (ad_mob_interstitialAd.isLoaded()) {
                setujDefaultStanje();
                ad_mob_interstitialAd.show();
            } else {
                ucitajGoogleadMob(Glavna.this);
                // A true FB flag ends the chain after setujDefaultStanje without calling
                // IronSource.
                if (FBInterstitialUcitan) {
                    setujDefaultStanje();
                } else {
                    loadFBInterstitialAd();
                    if (IronSource.isInterstitialReady()) {
                        setujDefaultStanje();
                        IronSource.showInterstitial();
                    } else {
                        NastaviLanacMoPub(false);
                    }
                }
            }
        } else {
            Toastuj("Druga postavka");
            // fb admob ironsource
            if (FBInterstitialUcitan) {
                setujDefaultStanje();
            } else {
                loadFBInterstitialAd();
                if (ad_mob_interstitialAd.isLoaded()) {
                    setujDefaultStanje();
                    ad_mob_interstitialAd.show();
                } else {
                    ucitajGoogleadMob(Glavna.this);
                    if (IronSource.isInterstitialReady()) {
                        setujDefaultStanje();
                        IronSource.showInterstitial();
                    } else {
                        NastaviLanacMoPub(false);
                    }
                }
            }
        }


    }

    /**
     * End of the chain when no interstitial could be shown. With false, the activity finishes only
     * if the exit ad flag pozvanOglazNaIzlazu is set; with true the ringtones link opens.
     */
    public void NastaviLanacMoPub(boolean moreRingTones) {

        if (moreRingTones) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Staticke.LINK_ZA_MORE_RINGTONES_1)));
        } else {
            if (pozvanOglazNaIzlazu) {
                if (instancaKlase != null) {
                    instancaKlase.finish();
                }
            }


        }

    }

    /**
     * Sets FBInterstitialUcitan to false.
     */
    private void loadFBInterstitialAd() {

        FBInterstitialUcitan = false;

    }

    /**
     * Sets FBInterstitialUcitan_more to false.
     */
    private void loadFBInterstitialAd_more() {

        FBInterstitialUcitan_more = false;

    }


    /**
     * Each call builds two new InterstitialAd objects and starts loading both, replacing the
     * earlier instances; listeners are then attached only to the main one.
     */
    public void ucitajGoogleadMob(Activity instanca) {
        ad_mob_interstitialAd = new InterstitialAd(instanca);
        ad_mob_interstitialAd.setAdUnitId(adMobinterstitial_broj);
        ad_mob_interstitialAd_Download = new InterstitialAd(instanca);

        ad_mob_interstitialAd_Download.setAdUnitId(getResources().getString(R.string.AdMob_InterstitialID_DownloadButton));
        AdRequest adr = new AdRequest.Builder().build();
        AdRequest adr_download = new AdRequest.Builder().build();
        ad_mob_interstitialAd.loadAd(adr);
        ad_mob_interstitialAd_Download.loadAd(adr_download);

        postaviListenereZaGoogleAdMob();
    }


    public void postaviListenereZaGoogleAdMob() {
        // Load results only update the ad's own isLoaded state; the callbacks that act are open
        // and close.
        ad_mob_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                otisaoUPozadinuZbogGoogleaIliMopubaIliFB_a = true;
            }

            @Override
            public void onAdClosed() {
                // After the ad closes: open the pending station if a click is waiting, finish the
                // activity if the exit flag is set, then clear the pending flag.
                if (NastaviActivityPosleAD){
                    Intent inten = new Intent(getApplicationContext(),
                            FragmentChangeActivity.class);
                    inten.putExtra("updatesamozaUlaz", idZaIntent);
                    startActivity(inten);
                }
                if (pozvanOglazNaIzlazu) {
                    if (instancaKlase != null) {
                        instancaKlase.finish();
                    }
                }

                //-------------------------------------------
                NastaviActivityPosleAD=false;
            }
        });
    }


    @Override
    public void GreskaUPronalazenjuZemlje() {
    }

    /**
     * Saves the detected code in the default SharedPreferences so the next onCreate can choose the
     * ad order at once; apply writes in the background.
     */
    @Override
    public void PronasaoZemlju(String country_code_fetched) {

        Toastuj("Country code je: " + country_code_fetched);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putString(Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE, country_code_fetched).apply();
        postavkaReklama = OdrediPostavkuReklama(country_code_fetched);
    }

    /**
     * A code equal to Staticke.ZEMLJA_UK gives setting 1 (AdMob first); any other code gives 2 (FB
     * first).
     */
    int OdrediPostavkuReklama(String country_code_fetched) {

        // naizmenicna postavka 1
        if (country_code_fetched.equals(Staticke.ZEMLJA_UK)) {
            return 1;
        } else {
            // naizmenicna postavka 2
            return 2;
        }
    }

    /**
     * Entry point for the More Ringtones action.
     */
    public void KliknutMoreRingtones() {
        ZoviInterstitialPostavkuBZaMoreRingtones();
    }

    /**
     * Tries the Download AdMob interstitial, then the FB_more flag, then IronSource; with none
     * ready, NastaviLanacMoPub(true) opens the ringtones link.
     */
    public void ZoviInterstitialPostavkuBZaMoreRingtones() {

        if (ad_mob_interstitialAd_Download.isLoaded()) {
            setujDefaultStanje();
            ad_mob_interstitialAd_Download.show();
        } else {
            ucitajGoogleadMob(Glavna.this);
            if (FBInterstitialUcitan_more) {
                setujDefaultStanje();
                Log.e("More..", "FB");
            } else {
                loadFBInterstitialAd_more();
                if (IronSource.isInterstitialReady()) {
                    setujDefaultStanje();
                    IronSource.showInterstitial();
                } else {
                    NastaviLanacMoPub(true);
                }
            }
        }

    }

}
