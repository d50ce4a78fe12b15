/*
 * Shows a unified native ad as a full-screen overlay that starts hidden and absorbs touches meant
 * for whatever lies beneath it. LoadNativeAd requests one ad. When it arrives,
 * UnifiedAdLoadedListener stores it and populateNativeUnifiedAdView binds it to the inflated
 * views, marks it loaded, notifies the owner and schedules a runnable that clears the loaded flag
 * later. The owner then calls ShowInterstitial, and later CloseInterstititial, which the dismiss
 * label and the ad's close event also reach. Every callback goes through the interface given to
 * setAdMobNativeFullScreenInterface, so that interface must be set before loading.
 */
package com.helper.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.imt.dancemusic.R;

//ovo je full screen interstitial


public class AdMobNativeFullScreenInterstitial extends RelativeLayout {

    //interface za komunikaciju sa glavnim activity-jom
    public interface AdMobNativeFullScreenInterface {
        void onInterstitialLoaded();
        void onInterstitialClosed();
        void onInterstitialFailedToLoad();
        void OnNativeOpened();
        void onInterstitalShown();
    }

    public static long interstitialBlockTime = 2000L;

    /**
     * A Handler built without a Looper posts to the thread that constructed this view, normally
     * the main thread.
     */
    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new InvalidationRunnable();
    /**
     * 59 * 60000 = 3,540,000 ms, so a loaded ad counts as stale 59 minutes after it was bound.
     */
    long timeForAdmobInvalidation = 59*60000;//minuta koju zelimo da se invalidira zacahvanja reklama

    private String nativeAdID;

    Context context;
    private Activity activity;

    AdLoader.Builder builder;
    AdLoader adLoader;
    private UnifiedNativeAdView native_unified_ad_wrap;
    private UnifiedNativeAd nativeUnifiedAd;
    TextView ad_headline;
    TextView ad_body;
    TextView ad_call_to_action;
    ImageView ad_icon;
    MediaView mediaView;
    View ad_content_wrap;
    private View main_view_wrapper;
    View dialog_x;
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    /**
     * Read through isNativeAdLoaded; the helper shows the overlay only while this is true.
     */
    boolean adLoaded=false;

    //region konstruktor

    public AdMobNativeFullScreenInterstitial(Context context) {
        // Each of the three constructors ends in init, so the overlay is inflated and hidden
        // whether it is built in code or from layout XML.
        super(context);
        this.context = context;
        init();
    }

    public AdMobNativeFullScreenInterstitial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdMobNativeFullScreenInterstitial(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    //kraj konstruktora
    //endregion

    //Region metode

    private void StartInvalidationHandler()
    {
        //Postavlja invalidaciju reklame posle određenog vremena
        StopInvalidationHandler();
        // The runnable only clears adLoaded. It neither destroys the ad nor hides the view, so an
        // overlay already on screen stays visible.
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation,timeForAdmobInvalidation);
    }

    private void StopInvalidationHandler() {
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface)
    {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }



    public void LoadNativeAd(Activity activity, final String nativeAdID)
    {
        // Returns without loading when activity is null. The earlier ad is destroyed first, so it
        // no longer counts as loaded.
        destroyAds();
        if(activity == null)return;
        this.activity = activity;
        this.nativeAdID = nativeAdID;

        // A new builder and loader are made on every call, replacing the previous ones; both are
        // tied to the given activity and ad unit ID.
        builder = new AdLoader.Builder(this.activity, this.nativeAdID);
        builder.forUnifiedNativeAd(new UnifiedAdLoadedListener());

        //Native ad options modify here
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build())
                .build();
        builder.withNativeAdOptions(adOptions);

        adLoader = builder.withAdListener(new AdListenerImpl())
                .build();
        // Results arrive asynchronously: success through UnifiedAdLoadedListener, failure through
        // AdListenerImpl.onAdFailedToLoad.
        adLoader.loadAd(new AdRequest.Builder()
                .tagForChildDirectedTreatment(false)
                .setIsDesignedForFamilies(false)
                .build());

        StopInvalidationHandler();

    }

    private void init()
    {
        // Inflates with this view as parent, so the children found below live inside the overlay.
        View view = inflate(context, R.layout.native_fullscreen_interstitial, this);

        main_view_wrapper = view.findViewById(R.id.main_view_wrapper);
        main_view_wrapper.setOnTouchListener(new ConsumeTouchListener());

        native_unified_ad_wrap = view.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = view.findViewById(R.id.ad_headline);
        ad_headline.setSelected(true);
        ad_body = view.findViewById(R.id.ad_body);ad_body.setSelected(true);
        ad_call_to_action = view.findViewById(R.id.ad_call_to_action);ad_call_to_action.setSelected(true);
        ad_icon = view.findViewById(R.id.ad_icon);
        mediaView = view.findViewById(R.id.media_view);
        // These two are looked up on this view rather than on the inflate result; they are the
        // same hierarchy because inflate with a parent returns that parent.
        ad_content_wrap = findViewById(R.id.ad_content_wrap);
        dialog_x = findViewById(R.id.tap_to_continue_label);
        dialog_x.setOnClickListener(new DismissClickListener());

        // Stays hidden until ShowInterstitial.
        setVisibility(GONE);
    }

    public void onDestroy()
    {
        StopInvalidationHandler();
        destroyAds();
    }

    private void destroyAds() {
        // Does nothing when no ad is held, so a second call after onDestroy or a reload has no
        // further effect.
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
            adLoaded = false;
        }
    }

    private void populateNativeUnifiedAdView() {

        // Needs nativeUnifiedAd to be set; UnifiedAdLoadedListener assigns it just before calling
        // this method.
        nativeUnifiedAd.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener());
        // The asset views are registered with the ad view before setNativeAd, so the SDK can tie
        // clicks on them to this ad.
        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);
        native_unified_ad_wrap.setMediaView(mediaView);

        ad_headline.setText(nativeUnifiedAd.getHeadline());
        ad_body.setText(nativeUnifiedAd.getBody());
        ad_call_to_action.setText(nativeUnifiedAd.getCallToAction());

        // The icon is optional in a native ad. When it is absent the view is hidden, so no image
        // from an earlier ad remains.
        NativeAd.Image icon = nativeUnifiedAd.getIcon();
        if(icon!=null)
        {
            ad_icon.setImageDrawable(icon.getDrawable());
            ad_icon.setVisibility(VISIBLE);
        }
        else
        {
            ad_icon.setVisibility(GONE);
        }

        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);

        // Only this line sets adLoaded to true; InvalidationRunnable and destroyAds set it back to
        // false.
        adLoaded = true;
        // Called unconditionally, so it throws if no interface was set before the ad arrived.
        adMobNativeFullScreenInterface.onInterstitialLoaded();
        // The 59-minute countdown starts from the moment the ad is bound.
        StartInvalidationHandler();
    }


    public boolean isNativeAdLoaded() {return adLoaded;}

    public void CloseInterstititial()
    {
        StopInvalidationHandler();
        // The dismiss label is hidden here and made visible again by ShowInterstitial.
        dialog_x.setVisibility(GONE);
        // The owner is notified before the view is hidden; InterstitialHelperNativeAdOnly drops
        // its reference to this view in that callback.
        adMobNativeFullScreenInterface.onInterstitialClosed();
        setVisibility(GONE);
    }

    public void ShowInterstitial() {
        StopInvalidationHandler();
        dialog_x.setVisibility(VISIBLE);
        adMobNativeFullScreenInterface.onInterstitalShown();
        setVisibility(VISIBLE);
    }

    public boolean isVisible() {
        return getVisibility()==VISIBLE;
    }

    //endregion

    //region inner classes

    class DismissClickListener implements OnClickListener
    {

        @Override
        public void onClick(View v) {
            CloseInterstititial();
        }
    }

    // swallows touches so the content behind the interstitial stays unreachable
    class ConsumeTouchListener implements OnTouchListener
    {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }
    }

    class AdListenerImpl extends AdListener {

        @Override
        public void onAdFailedToLoad(int i) {
            // adLoaded stays false: LoadNativeAd has destroyed any earlier ad.
            adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
        }

        /**
         * An ad-driven close takes the same path as a tap on the dismiss label.
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            CloseInterstititial();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            adMobNativeFullScreenInterface.OnNativeOpened();
        }

        /**
         * The loaded state is set in UnifiedAdLoadedListener, not here.
         */
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    }

    class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            // The ad is stored so that destroyAds can release it later, then bound to the views.
            nativeUnifiedAd = unifiedNativeAd;
            populateNativeUnifiedAdView();
        }
    }

    class InvalidationRunnable implements Runnable
    {
        @Override
        public void run() {
            // Once the ad is marked stale, the helper's next CallInterstitial reloads instead of
            // showing it.
            adLoaded = false;
        }
    }

    //endregion
}
