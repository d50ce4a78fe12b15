/*
 * Shows one of three dialog-style screens, picked by the "staZove" string extra of the launching
 * intent: "info", "widget" or "sleepTimer". The back key and every close button go through ugasi,
 * which clears the application's zoviNaOnResume flag before finishing. The sleep-timer screen
 * shares state with FragmentChangeActivity through its static fields. The wheel's settled index is
 * written to pozicijaTocka, and the set button asks the static fragChangeActStatic instance to
 * startAlert before closing.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.imt.dancemusic.R;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AktivnostZaInfoDiajloge extends Activity {


    /**
     * Routes the back key through ugasi so that leaving by back clears the same application flag
     * as the close buttons.
     */
    @Override
    public void onBackPressed() {


        ugasi();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        String staZove = intent.getStringExtra("staZove");



        // The extra is compared exactly. Any other value sets no layout and wires no buttons.
        if (staZove.equals("info")){




            setContentView(R.layout.fragment_about_app);

             findViewById(R.id.txtPrivacy).
                     setOnClickListener(new View.OnClickListener() {
                         public void onClick(View v) {
                             // If no app can open the page, the exception is only logged and this
                             // screen stays open.
                             try {
                                 Intent defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy"));
                                 startActivity(defaultBrowser);

                             } catch(Exception e) {
                                 e.printStackTrace();
                             }
                         }
                     });

            ((Button)findViewById(R.id.dialog_cancel_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    ugasi();

                }
            });

        }else if (staZove.equals("widget")){

            setContentView(R.layout.widget_info);

            ((Button)findViewById(R.id.dialog_cancel_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    ugasi();

                }
            });
        }else if (staZove.equals("sleepTimer")) {


            setContentView(R.layout.timer_dialog);

            final Button dialog_time_button = (Button) findViewById(R.id.dialog_time_button);
            final Button dialog_cancel_button = (Button) findViewById(R.id.dialog_cancel_button);

            final WheelView dialog_wheel = (WheelView) findViewById(R.id.timer_wheel);
            // The wheel shows FragmentChangeActivity.DefaultVrednosti, so a wheel index is also an
            // index into that array.
            dialog_wheel.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), FragmentChangeActivity.DefaultVrednosti));
            dialog_wheel.setCyclic(false);
            dialog_wheel.setCurrentItem(0);
            // Resets the shared index to match the wheel's first item, so pressing set without
            // scrolling uses entry 0 rather than a value left over from an earlier dialog.
            FragmentChangeActivity.pozicijaTocka = 0;


            dialog_wheel.addScrollingListener(new OnWheelScrollListener() {

                public void onScrollingStarted(WheelView wheel) {
                }

                // The shared index changes only when a scroll finishes, so it holds the item where
                // the wheel settled.
                public void onScrollingFinished(WheelView wheel) {
                    FragmentChangeActivity.pozicijaTocka = dialog_wheel.getCurrentItem();

                }
            });


            dialog_time_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The alert is started only if the other activity has published its static
                    // instance. The dialog closes either way.
                    if (FragmentChangeActivity.fragChangeActStatic != null){
                     FragmentChangeActivity.fragChangeActStatic.startAlert();
                    }

                    ugasi();


                }
            });

            dialog_cancel_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    ugasi();

                }
            });

        }

    }



    /**
     * Every exit from this activity calls this. It sets zoviNaOnResume on the KlasaAplikacije
     * application object to false and then finishes.
     */
    public void ugasi() {

        ((KlasaAplikacije)getApplication()).zoviNaOnResume = false;
        finish();
    }

}
