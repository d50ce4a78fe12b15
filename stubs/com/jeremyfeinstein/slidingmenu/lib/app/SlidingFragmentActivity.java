/*
 * Stand-in for the SlidingMenu library (not served by any registry here): the menu behind the
 * content slides in from the left and back, handed on to androidx DrawerLayout.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu.content(), false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.content().removeAllViews();
        slidingMenu.content().addView(view);
        if (slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu);
        }
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.behind().removeAllViews();
        getLayoutInflater().inflate(layoutResID, slidingMenu.behind(), true);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** The drawer always lies below the action bar, so there is nothing to switch. */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}
