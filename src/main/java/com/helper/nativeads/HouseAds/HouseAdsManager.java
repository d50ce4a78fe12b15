package com.helper.nativeads.HouseAds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.fenredex.EntryData;

/**
 * The house ads that the station list shows at the native-ad positions while no native ad is
 * there: the app's own promotion.
 */
public class HouseAdsManager {

    public interface HouseAdsManagerInterface {
        void loadedStateChanged();
    }

    private final SparseArray<HouseAdItem> items = new SparseArray<>();
    private final SparseArray<Boolean> marked = new SparseArray<>();
    private HouseAdsManagerInterface houseAdsManagerInterface;

    public HouseAdsManager(final Activity activity) {
        for (int position : EntryData.nativeAdsPositionsInList) {
            marked.put(position, true);
        }
        // The items are made once the screen has finished setting itself up; then it is told.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < marked.size(); i++) {
                    items.put(marked.keyAt(i), new HouseAdItem(activity));
                }
                if (houseAdsManagerInterface != null) {
                    houseAdsManagerInterface.loadedStateChanged();
                }
            }
        });
    }

    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
        this.houseAdsManagerInterface = houseAdsManagerInterface;
    }

    /** Null unless the position is marked for a house ad and its item is ready. */
    public HouseAdItem ReturnHouseAdItemForPosition(int position) {
        return items.get(position);
    }

    public void UnMarkAdForPosition(int position) {
        marked.remove(position);
        items.remove(position);
    }
}
