/*
 * A fragment that shows the current station and its play and stop control, along with favorites,
 * links, an ad banner and a spinner that runs while a stream is starting. onCreateView binds every
 * view, wires the listeners and then calls updateStanja, which reads static playback state from
 * SvcNotif and the current station from the host activity. Playback is never driven directly:
 * stopALL and the play listener it installs send stop and play broadcasts, and the button's icon
 * and listener are swapped to match. The loaderAktivan flag keeps pokreniAnimacijuZaLoader and
 * zaustaviAnimacijuZaLoader in step, so only one rotation runs at a time.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.imt.dancemusic.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Most methods here dereference the view fields assigned in onCreateView, so they must not be
 * called before that method has run.
 */
public class Fragment_Desni extends Fragment {
    ImageView btn_prev;
    ImageView btn_next;
    TextView imeStanice;
    TextView kategorijaStanice;
    TextView sajtStanice;
    RelativeLayout rlLoader;
    ImageView slikaradiostanice;
    ImageView loader_stop_i_play;
    ImageView nowPlayingBtn;
    ImageView nasbanner;

    RelativeLayout all_stations_rl;
    RelativeLayout favorites_stations_rl;
    RelativeLayout add_to_favorites_wrap;
    RelativeLayout more_apps_rl ;
    FrameLayout our_apps_rl;

    ImageView inidikator_favorite_img;
    TextView tekstZaFavorite;

    TextView informacije_o_streamuTV;
    TextView info_desni;
    TextView settings;
    RelativeLayout settings_rl;

    ImageView zmaj;
    /**
     * Set to true by pokreniAnimacijuZaLoader and cleared by zaustaviAnimacijuZaLoader, so a
     * second start request while the spinner already turns returns early instead of stacking
     * animations.
     */
    boolean loaderAktivan=false;
    /**
     * Host activity cast once in onCreateView; updateStanja relies on it for the current station
     * and its favorite state.
     */
    FragmentChangeActivity instanca;
    public Typeface tf;
    private AdView adView;
    ImageView btn_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentChangeActivity.fd = this;
        instanca = (FragmentChangeActivity) getActivity();
        // The argument order is content first, then file name, so this writes the text "about_app"
        // into a private file named "trenutno", replacing whatever that file held.
        write("about_app", "trenutno");

        View v = inflater.inflate(R.layout.fragment_desni, null);
        rlLoader = (RelativeLayout) v.findViewById(R.id.preloaderlay);
        imeStanice = (TextView) v.findViewById(R.id.ime_stanice);
        kategorijaStanice = (TextView) v.findViewById(R.id.tagovi);
        sajtStanice = (TextView) v.findViewById(R.id.adWidget);
        //setTypeface
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_name));
        imeStanice.setTypeface(tf);
        kategorijaStanice.setTypeface(tf);
        sajtStanice.setTypeface(tf);

        slikaradiostanice = (ImageView) v.findViewById(R.id.ikonicaStanice);

        loader_stop_i_play = (ImageView) v.findViewById(R.id.imageView4);
        zmaj = (ImageView) v.findViewById(R.id.ImageView02);
        zmaj.setClickable(true);
        // Tapping the spinner while a stream is starting cancels it: stopALL sends the stop
        // broadcast and turns the button back into play.
        zmaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopALL(null);
                // stopALL has just set vrednostZaPrikaz to "-----", so this line shows that
                // placeholder.
                informacije_o_streamuTV.setText(SvcNotif.vrednostZaPrikaz);
            }
        });
        nowPlayingBtn = (ImageView) v.findViewById(R.id.nowPlayingBtn1);
        nasbanner = (ImageView) v.findViewById(R.id.ImageView131);
        ((TextView) v.findViewById(R.id.nowPlayingTxt)).setTypeface(tf);


        //
        inidikator_favorite_img = (ImageView) v.findViewById(R.id.indikator_favorita);
        tekstZaFavorite = (TextView) v.findViewById(R.id.textView3);
        //setTypeface
        tekstZaFavorite.setTypeface(tf);



        TextView tv_4 = (TextView) v.findViewById(R.id.TextView01);
        tv_4.setTypeface(tf);
        TextView tv_5 = (TextView) v.findViewById(R.id.textView4);
        tv_5.setTypeface(tf);
        TextView tv_6 = (TextView) v.findViewById(R.id.TextView12);
        tv_6.setTypeface(tf);
        TextView tv_7 = (TextView) v.findViewById(R.id.share);
        tv_7.setTypeface(tf);
        TextView tv_8 = (TextView) v.findViewById(R.id.TextView10);
        tv_8.setTypeface(tf);
        TextView tv_9 = (TextView) v.findViewById(R.id.TextView09);
        tv_9.setTypeface(tf);



        //
        informacije_o_streamuTV = (TextView) v.findViewById(R.id.setAsAlarm);
        informacije_o_streamuTV.setTypeface(tf);
        //RelativeLayout
        all_stations_rl = (RelativeLayout) v.findViewById(R.id.sve_stanice_rl);
        favorites_stations_rl = (RelativeLayout) v.findViewById(R.id.favorites_stations_rl);
        //onClick listeners
        all_stations_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-stations row passes false and the favorites row passes true; vratiNazad
                // sends this value as the "favoriti" extra.
                vratiNazad(false);
            }
        });
        favorites_stations_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vratiNazad(true);
            }
        });
        //
        add_to_favorites_wrap = (RelativeLayout) v.findViewById(R.id.addtofavwrap);



        //

        more_apps_rl = (RelativeLayout) v.findViewById(R.id.more_apps_rl);

        our_apps_rl = (FrameLayout) v.findViewById(R.id.our_apps_rl);

        // ADMOB
        adView = new AdView(instanca);
        // The banner is built in code rather than in the layout, then added centered into
        // our_apps_rl with wrap-content size.
        adView.setAdUnitId(getResources().getString(R.string.AdMob_BannerID));
        adView.setAdSize(AdSize.SMART_BANNER);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        our_apps_rl.addView(adView, layoutParams);

        Handler handler = new Handler();
        // The first ad request is delayed by 15000 ms, so for the first 15 seconds only the
        // layout's own content shows in that frame.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }, 15000);

        // A loaded ad hides nasbanner. A failed load hides the ad view and, 15 seconds later,
        // decides whether nasbanner should show the bundled banner instead.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nasbanner.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("admob", "Ad Failed to Load");
                adView.setVisibility(View.GONE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The ad view is visible again only if something made it so during the
                        // delay; otherwise the fallback drawable is shown. Exceptions in either
                        // branch are caught and printed rather than thrown.
                        if (adView.getVisibility() == View.VISIBLE) {
                            try {
                                nasbanner.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                nasbanner.setImageResource(R.drawable.banner);
                                nasbanner.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 15000);
            }
        });
        // ENDOFADMOB.
        //
        more_apps_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store search opens only from the positive button; the negative button just
                // lets the dialog close.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Would you like to see more apps?");
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pozoviMoreApps();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();


            }
        });


        //
        RelativeLayout downloadWrap = (RelativeLayout) v.findViewById(R.id.downloadWrap);
        downloadWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is passed to KliknutMoreRingtones on the application object's ga field,
                // and nothing else is done here.
                KlasaAplikacije app = (KlasaAplikacije) getActivity().getApplication();
                app.ga.KliknutMoreRingtones();
            }
        });

        // INFO and SETTINGS

        //
        info_desni= (TextView) v.findViewById(R.id.info_text_desni);
        info_desni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("INFO DESNI","INFO");
                pokreniDijalogZaInfo();
            }
        });
        settings=(TextView)v.findViewById(R.id.settings_text_desni);
        // The text and the settings row both call toggle_uj, so a tap on either one toggles the
        // host activity the same way.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_uj();
            }
        });

        //for settings
        settings_rl= (RelativeLayout) v.findViewById(R.id.settings);
        settings_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle_uj();
            }
        });


        // KRAJ informacija

        Handler tt = new Handler();
        tt.postDelayed(new Runnable() {
            public void run() {
            }
        }, 2000);
        // This call must come after every view above is bound, because updateStanja writes to them
        // and replaces the click listeners of the play button and the favorites row.
        updateStanja();

        // While a started stream has not yet brought sound, the spinner runs and the play button
        // stays hidden until a later state update; with nothing started the play button shows.
        if (!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka && SvcNotif.idTrenutneStaniceIzServisa != -1) {
            pokreniAnimacijuZaLoader();
        }
        return v;
    }

    /**
     * The file is opened with MODE_PRIVATE, so each call replaces the previous content. getBytes
     * uses the platform default charset. Any error is printed and the method returns normally.
     */
    public void write(String s, String myFile) {
        // save
        FileOutputStream outputStream;


        try {
            outputStream = getActivity().openFileOutput(myFile, Context.MODE_PRIVATE);
            outputStream.write(s.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }



    }
    //
    public boolean isOnline()
    {
        // Returns true if at least one network reported as WIFI or MOBILE is both connected and
        // available. Returns false when there is no ConnectivityManager or no network matches; for
        // example, wifi off and mobile connected gives true.
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for(NetworkInfo ni : netInfo){
                if((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        && ni.isConnected() && ni.isAvailable()){
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Brings the whole panel in line with SvcNotif and the current station, and can be called
     * again whenever state changes. The sound flag chooses between a running stop button and a
     * reset play button. The station text, image and favorite state are then refreshed in both
     * cases.
     */
    public void updateStanja() {
        if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
            // The footer animation is started on the now-playing button before the spinner stops,
            // so both indicators switch in the same pass.
            pokreniAnimacijuZaFooter();
            zaustaviAnimacijuZaLoader();
            // prikazi informacije o stanju
            informacije_o_streamuTV.setText(SvcNotif.vrednostZaPrikaz);
            // dodaj komandu na play dugme
            loader_stop_i_play.setImageResource(R.drawable.btn_stop);
            // While sound plays, the button acts as stop. A tap stops playback, and the text then
            // shows the "-----" that stopALL stored.
            loader_stop_i_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopALL(null);

                    informacije_o_streamuTV.setText(SvcNotif.vrednostZaPrikaz);
                }
            });
        } else {
            // stopALL also sends a stop broadcast, so each refresh without sound sends one more
            // stop and re-installs the play listener.
            stopALL(null);
            informacije_o_streamuTV.setText(SvcNotif.vrednostZaPrikaz);
            loader_stop_i_play.setClickable(true);
            zaustaviAnimacijuZaLoader();
        }
        Log.i("testiraj", "zove update stanja");

        //Prikazi stanice
        DatabaseElementStanica trenutna_stanica = instanca.vratiStanicu();
        imeStanice.setText(trenutna_stanica.IME);
        kategorijaStanice.setText(trenutna_stanica.tagovi);
        sajtStanice.setText(trenutna_stanica.website);
        // prikazi sliku
        File internalStorage = getActivity().getFilesDir();
        // Images are looked up under the files directory, in a folder named after the app_name
        // string; mkdirs creates that folder if needed. For adresaSlike "a.png" the path is
        // <filesDir>/<app_name>/a.png, and if no such file exists the default stanica drawable is
        // used.
        File po = new File(internalStorage.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        po.mkdirs();

        File imgFile = new File(po, trenutna_stanica.adresaSlike);
        if (imgFile.exists()) {
            slikaradiostanice.setImageURI(Uri.fromFile(imgFile));
        } else {
            slikaradiostanice.setImageResource(R.drawable.stanica);
        }
        // START -- FAVORITI
        if (instanca.daLijefavorit()) {
            inidikator_favorite_img.setImageResource(R.drawable.add_to_favorites_pressed);
            tekstZaFavorite.setText(instanca.getResources().getString(R.string.remove_from_favorites));
        } else {
            inidikator_favorite_img.setImageResource(R.drawable.add_to_favorites_normal);
            tekstZaFavorite.setText(instanca.getResources().getString(R.string.add_to_favorites));
        }
        add_to_favorites_wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch first saves the new value through postaviFavoritNaVrednost, then
                // updates the icon, shows a toast and sets the label to the opposite action.
                if (instanca.daLijefavorit()) {
                    //ukloni favorit
                    instanca.postaviFavoritNaVrednost(false);
                    inidikator_favorite_img.setImageResource(R.drawable.w_favorites_selector_gornji);
                    //poruka.
                    Toast.makeText(instanca, instanca.getResources().getString(R.string.sklonjen_favorit), Toast.LENGTH_SHORT).show();
                    tekstZaFavorite.setText(instanca.getResources().getString(R.string.add_to_favorites));

                } else {
                    //dodaj favorit
                    instanca.postaviFavoritNaVrednost(true);
                    inidikator_favorite_img.setImageResource(R.drawable.add_to_favorites_pressed);
                    //poruka.
                    Toast.makeText(instanca, instanca.getResources().getString(R.string.dodat_favorit), Toast.LENGTH_SHORT).show();
                    tekstZaFavorite.setText(instanca.getResources().getString(R.string.remove_from_favorites));
                }
            }
        });
        // END -- FAVORITI
    }

    public void pokreniAnimacijuZaLoader() {

        // Without this guard, a second call would start another rotation on zmaj and hide the
        // button again.
        if (loaderAktivan) {
            return;
        }
        Animation rotation;
        // One full turn about the view's own center every 700 ms, repeated until
        // zaustaviAnimacijuZaLoader clears it.
        rotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setDuration(700);
        loader_stop_i_play.setVisibility(View.GONE);
        rlLoader.setVisibility(View.VISIBLE);
        zmaj.setVisibility(View.VISIBLE);
        zmaj.startAnimation(rotation);
        loader_stop_i_play.setVisibility(View.GONE);
        // The play button stays unclickable until zaustaviAnimacijuZaLoader turns it back on, so
        // it cannot fire another play while the spinner runs.
        loader_stop_i_play.setClickable(false);
        loaderAktivan = true;

    }

    public void pokreniDijalogZaInfo() {
        ukljuciInfoView();

    }



    public void ukljuciInfoView(){
        // The "staZove" extra with value "info" is the only data passed to the opened activity.
        Intent i = new Intent(getActivity(), AktivnostZaInfoDiajloge.class);
        i.putExtra("staZove","info");
        startActivity(i);
    }

    public void zaustaviAnimacijuZaLoader() {
        loaderAktivan = false;
        loader_stop_i_play.setVisibility(View.VISIBLE);
        loader_stop_i_play.setClickable(true);
        // INVISIBLE, unlike GONE, keeps the loader layout's space, so the surrounding layout does
        // not shift when the spinner stops.
        rlLoader.setVisibility(View.INVISIBLE);
        zmaj.setVisibility(View.GONE);

        zmaj.clearAnimation();
        zmaj.setAnimation(null);
        // The status text is reset only when no sound is playing, so a running stream keeps its
        // description.
        if (!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
            informacije_o_streamuTV.setText("-----");
        }
        Log.i("beskonacno", "prolazi ovde");

    }

    /**
     * Stores the placeholder text, broadcasts the stop action and resets the footer button to a
     * fixed frame. The main button becomes play, and a tap on it starts the spinner and, 300 ms
     * later, broadcasts the play action with SvcNotif.prethodnopustena as "idStaniceZaPlay".
     */
    public void stopALL(View view) {
        SvcNotif.vrednostZaPrikaz = "-----";
        Intent stopPlayer = new Intent();
        stopPlayer.setAction("com.nimaxy.popularmusicsongs.ACT_STOP_PLAYER");
        getActivity().sendBroadcast(stopPlayer);
        nowPlayingBtn.clearAnimation();
        nowPlayingBtn.setAnimation(null);
        nowPlayingBtn.setImageResource(R.drawable.btn_now_playing_anim_4);
        loader_stop_i_play.setClickable(true);
        loader_stop_i_play.setImageResource(R.drawable.btn_play);
        loader_stop_i_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled at once, before the spinner starts, so a quick second tap
                // does not queue a second play broadcast.
                loader_stop_i_play.setClickable(false);
                try{

                    Log.i("treciklik","zove iz desnog fragmenta funkciju ZvekniReklamu");
                }catch (Exception e){}


                try{
                    pokreniAnimacijuZaLoader();
                    // The 300 ms delay lets the spinner appear before the play broadcast goes out.
                    // The outer try covers only scheduling the task, not what the task does when
                    // it runs later.
                    Handler ttee = new Handler();         ttee.postDelayed(new Runnable() {public void run() {

                        Intent playingThisID = new Intent();
                        playingThisID.setAction("com.nimaxy.popularmusicsongs.ACT_PLAY_URL");
                        playingThisID.putExtra("idStaniceZaPlay", SvcNotif.prethodnopustena);
                        getActivity().sendBroadcast(playingThisID);
                    }
                    }, 300);

                }catch (Exception e) {}

            }
        });
    }

    public void pokreniAnimacijuZaFooter() {
        // The activity runs the now-playing animation on this fragment's button; stopALL is where
        // that animation is cleared.
        FragmentChangeActivity mainAct = (FragmentChangeActivity) getActivity();
        mainAct.pokreniAnimaciju(nowPlayingBtn);
    }
    /**
     * Asks the app to show either all stations (false) or favorites (true), then closes this
     * screen with onBackPressed. Any exception is swallowed, so a failure leaves the screen as it
     * was, with no message.
     */
    public void vratiNazad(boolean vrednost){
        Intent intent=new Intent();
        intent.setAction("sveStanice_ili_favoriti");
        intent.putExtra("favoriti",vrednost);
        try {


            // When the application's ga field is not null, the request is sent as a broadcast;
            // otherwise the same intent is used to start an activity.
            if (((KlasaAplikacije)getActivity().getApplication()).ga!=null){
                getActivity().sendBroadcast(intent);}
            else {
                getActivity().startActivity(intent);
            }
            getActivity().onBackPressed();
        }catch (Exception e){}
    }

    public void pozoviMoreApps() {
        String pb_id = getActivity().getResources()
                .getString(R.string.publisher_id);
        // The store's own URI scheme is tried first. If no app handles it,
        // ActivityNotFoundException leads to the web listing for the same publisher id.
        Uri uri = Uri.parse("market://search?q=pub:" + pb_id);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri1 = Uri.parse("https://play.google.com/store/apps/developer?id="
                    + pb_id);
            startActivity(new Intent(Intent.ACTION_VIEW, uri1));
        }
    }

    public void pozoviOurApp() {

        String pb_id = getResources().getString(R.string.publisher_id);
        // Follows the same two-step pattern as pozoviMoreApps, with both addresses taken from
        // string resources.
        Uri uri = Uri.parse(getString(R.string.url_market1));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Uri uri1 = Uri.parse(getString(R.string.url_market2));
            startActivity(new Intent(Intent.ACTION_VIEW, uri1));
        }
    }
    //

    public void updatujInformacijeOstreamu(String netStream) {

        Log.i("informacije", "iz fd-------------->" + netStream);
        // Only the view is updated; SvcNotif.vrednostZaPrikaz is left unchanged, so the next
        // updateStanja or stopALL overwrites this text.
        informacije_o_streamuTV.setText(netStream);

    }

    //

    public void toggle_uj() {
        // A missing activity or one of another type throws inside the try, and the exception is
        // ignored, so the tap does nothing.
        try {
            ((FragmentChangeActivity) getActivity()).toggle();
        } catch (Exception e) {
        }
    }

    public void btn_back(View v) {

        // Same result as tapping the all-stations row.
        vratiNazad(false);
    }

    public void btn_next(View v) {

    }

    public void btn_prev(View v) {

    }


}
