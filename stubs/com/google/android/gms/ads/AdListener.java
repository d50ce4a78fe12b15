/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here). No ad network
 * exists: every load answers its listener with no fill, so the app's own fallbacks run.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
