/*
 * Owns the activity's full-screen native interstitial view and decides when to load it and when to
 * show it. LoadAllInterstititalsOnStart starts the first load. CallInterstitial shows the ad if
 * one is loaded; otherwise it starts a load and returns false. onBackPressed closes a visible
 * overlay. Close and open events from the view are forwarded to InterstitialHelperInterface, which
 * must be set before either can fire.
 */
package com.helper.interstitial;

import android.app.Activity;

import com.fenredex.EntryData;
import com.imt.dancemusic.R;

//reusable class for interstitital helper that has interstitial class and all initializating data
public class InterstitialHelperNativeAdOnly {

    public interface InterstitialHelperInterface {
        void ImageUseInterstitialFinished();
        void InterstitialClosed();
        public void OnNativeOpened();
    }

	//region public variables
    public Activity activityInstance = null;

    //endregion

    //region private members

    AdMobNativeFullScreenInterstitial adMobNativeFullScreenInterstitial;
    InterstitialHelperInterface interstitialHelperInterface;

    //endregion

    //region constructors

	public InterstitialHelperNativeAdOnly(Activity activityInstance) {
		super();
		this.activityInstance = activityInstance;
		}

	//endregion

	//region public methods

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart()
    {
        loadNativeFullScreenInterstitial();
    }

    /**
     * Both parameters are ignored; the result is true only when an ad was actually shown.
     */
    public boolean CallInterstitial(Activity activity, String interstitialType)
    {
        return CustomNativeInterstitialReadyAnPlayed();
    }
	//endregion

	//region private/protected methods

	private void loadNativeFullScreenInterstitial()
    {
        // Without an activity there is no layout to find the view in, so nothing loads.
        if(activityInstance == null)return;

        if(adMobNativeFullScreenInterstitial==null)
        {
            // The activity's layout must contain the view under this ID; otherwise findViewById
            // returns null and the next line throws.
            adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_fullscreen_interstitial);
            adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeFullScreenInterstitial.AdMobNativeFullScreenInterface() {
                @Override
                public void onInterstitialLoaded() {

                }

                @Override
                public void onInterstitialClosed() {
                    // The view has closed itself; the caller learns of it here.
                    interstitialHelperInterface.InterstitialClosed();
                    // Clearing the reference makes the next load look the view up again and attach
                    // a new listener to it.
                    adMobNativeFullScreenInterstitial = null;
                }

                @Override
                public void onInterstitialFailedToLoad() {

                }

                @Override
                public void OnNativeOpened() {
                    interstitialHelperInterface.OnNativeOpened();
                }

                @Override
                public void onInterstitalShown() {

                }
            });
        }

        // Runs on every call, even when the view was already found, so each call requests a new ad
        // and releases the previous one.
        adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, EntryData.ADMOB_NATIVE_FULL_INTERSTITIAL);
    }

    private boolean CustomNativeInterstitialReadyAnPlayed()
    {
        boolean toReturn = false;

        if(adMobNativeFullScreenInterstitial!=null && adMobNativeFullScreenInterstitial.isNativeAdLoaded())
        {
            adMobNativeFullScreenInterstitial.ShowInterstitial();
            toReturn = true;
        }
        else
        {
            // With no ad to show, a load starts now so that a later call can succeed.
            loadNativeFullScreenInterstitial();
        }
        return toReturn;
    }

    /**
     * Returns true when the back press was used to close the overlay, so the caller can skip its
     * own back handling.
     */
    public boolean onBackPressed()
    {
        boolean intercepted = false;
        if(adMobNativeFullScreenInterstitial!=null && adMobNativeFullScreenInterstitial.isVisible())
        {
            adMobNativeFullScreenInterstitial.CloseInterstititial();
            intercepted = true;
        }
        return intercepted;
    }

	//endregion
}
