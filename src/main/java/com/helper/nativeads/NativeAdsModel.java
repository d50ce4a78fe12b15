package com.helper.nativeads;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One loaded native ad for one list position, with the view that shows it.
 */
public class NativeAdsModel {
    final int position;
    final UnifiedNativeAd nativeAd;
    private final View view;

    NativeAdsModel(int position, UnifiedNativeAd nativeAd, View view) {
        this.position = position;
        this.nativeAd = nativeAd;
        this.view = view;
    }

    public View returnViewForInflatingInAdapter() {
        return view;
    }
}
