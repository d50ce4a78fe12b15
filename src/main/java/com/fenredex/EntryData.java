package com.fenredex;

import com.helper.nativeads.NativeAdInitializer;

/**
 * Holds the ad unit IDs and app key that the ad helpers read.
 */
public class EntryData {
    // Insert your ad unit ID here
    public static final String ADMOB_NATIVE_FULL_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    // Insert your ad unit ID here
    public static final NativeAdInitializer[] ADMOB_NATIVE_INSTALL_ADS = {
            //postition in list, admob native ad ID
            new NativeAdInitializer(1, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX1"),//between 1 i 2 postion
            new NativeAdInitializer(4, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX2"),//between 4 and 5 position
            new NativeAdInitializer(9, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX3"),//between 9 and 10 position
            //add all native ads here, with unique ID's in the list
    };

    /**
     * Adding an ad to ADMOB_NATIVE_INSTALL_ADS means adding its position here as well, so both
     * arrays list 1, 4, 9.
     */
    public static final int[] nativeAdsPositionsInList = { //positions in list where the admob ad will be inserted, should be equel to same position IDs from ADMOB_NATIVE_INSTALL_ADS
            1, 4, 9
    };

    /**
     * Not final, so code can reassign it at runtime.
     */
    public static String ironsource_key = "YOUR_IRONSOURCE_APP_KEY";
}
