/*
 * Wraps one ImageView that stays empty until IfNotPopulatedPopulateCustomView gives it the banner
 * and its click handler. The populated flag makes that happen once, however often it is called.
 */
package com.helper.nativeads.HouseAds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.imt.dancemusic.R;

/**
 * One house ad: the app's banner, which opens its store page.
 */
public class HouseAdItem {

    private final Activity activity;
    private final ImageView houseAdCustomView;
    private boolean populated = false;

    /**
     * Package-private: HouseAdsManager makes one item per marked position.
     */
    HouseAdItem(Activity activity) {
        this.activity = activity;
        houseAdCustomView = new ImageView(activity);
    }

    public View getHouseAdCustomView() {
        return houseAdCustomView;
    }

    public void IfNotPopulatedPopulateCustomView() {
        if (populated) {
            return;
        }
        populated = true;
        // adjustViewBounds keeps the banner's aspect ratio when the view is sized.
        houseAdCustomView.setAdjustViewBounds(true);
        houseAdCustomView.setImageResource(R.drawable.banner);
        houseAdCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first store link. When no installed app handles it, startActivity
                // throws ActivityNotFoundException and the second link is opened instead.
                Uri uri = Uri.parse(activity.getString(R.string.url_market1));
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    uri = Uri.parse(activity.getString(R.string.url_market2));
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });
    }
}
