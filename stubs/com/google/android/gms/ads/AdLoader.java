/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here). No ad network
 * exists: every load answers its listener with no fill, so the app's own fallbacks run.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final AdRequest.NoFill noFill = new AdRequest.NoFill();

    private AdLoader(AdListener adListener) {
        noFill.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        noFill.answer();
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
