package com.helper.nativeads;

/**
 * One native ad of the station list: its position in the list and its ad unit id.
 */
public class NativeAdInitializer {
    final int position;
    final String adId;

    public NativeAdInitializer(int position, String adId) {
        this.position = position;
        this.adId = adId;
    }
}
