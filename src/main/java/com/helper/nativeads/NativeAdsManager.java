/*
 * Starts one ad load for each configured native ad and keeps each loaded ad under its list
 * position. Results arrive through listeners: a loaded ad is wrapped with a minimal view and the
 * listener is told its position, and an opened ad is reported as a list click. onDestroy releases
 * every ad, reports each position and empties the store. The listener must be set before
 * LoadNativeAds, because every callback calls it.
 */
package com.helper.nativeads;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.fenredex.EntryData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads one native ad per EntryData.ADMOB_NATIVE_INSTALL_ADS entry and tells the list when one
 * loads or is dropped.
 */
public class NativeAdsManager {

    public interface NativeAdsManagerInterface {
        void nativeAdLoaded(int position);

        void nativeAdDestroyed(int position);

        void AdapterListElementClicked();
    }

    private final Activity activity;
    private final boolean videoStartMuted;
    /**
     * Keyed by list position and empty until loads succeed, so positions without an ad read null.
     */
    private final SparseArray<NativeAdsModel> ads = new SparseArray<>();
    private NativeAdsManagerInterface nativeAdsManagerInterface;

    public NativeAdsManager(Activity activity, boolean videoStartMuted) {
        this.activity = activity;
        this.videoStartMuted = videoStartMuted;
    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface nativeAdsManagerInterface) {
        this.nativeAdsManagerInterface = nativeAdsManagerInterface;
    }

    public void LoadNativeAds() {
        // One options object serves all loaders; videoStartMuted decides whether video ads begin
        // without sound.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(videoStartMuted).build())
                .build();
        for (final NativeAdInitializer initializer : EntryData.ADMOB_NATIVE_INSTALL_ADS) {
            new AdLoader.Builder(activity, initializer.adId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // A second ad for the same position replaces the first in the array.
                            ads.put(initializer.position, new NativeAdsModel(initializer.position,
                                    unifiedNativeAd, adView(unifiedNativeAd)));
                            nativeAdsManagerInterface.nativeAdLoaded(initializer.position);
                        }
                    })
                    .withNativeAdOptions(adOptions)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                            nativeAdsManagerInterface.AdapterListElementClicked();
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    private View adView(UnifiedNativeAd unifiedNativeAd) {
        // The headline is registered with setHeadlineView before setNativeAd, so the ad binds to a
        // view that already knows its asset.
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        TextView headline = new TextView(activity);
        headline.setText(unifiedNativeAd.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        adView.setNativeAd(unifiedNativeAd);
        return adView;
    }

    /**
     * True from the load callback until onDestroy clears the array.
     */
    public boolean isNativeAdForPositionLoaded(int position) {
        return ads.get(position) != null;
    }

    /** Null when no native ad has loaded for the position. */
    public NativeAdsModel returnNativeAdModelForPositionInList(int position) {
        return ads.get(position);
    }

    /** Native ads without video have nothing to pause. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // Destroys each ad and reports its position, then clears the array, so later lookups
        // return null and loaded checks return false.
        for (int i = 0; i < ads.size(); i++) {
            NativeAdsModel model = ads.valueAt(i);
            model.nativeAd.destroy();
            nativeAdsManagerInterface.nativeAdDestroyed(model.position);
        }
        ads.clear();
    }
}
