/*
 * Stand-in for the SlidingMenu library (not served by any registry here): the menu behind the
 * content slides in from the left and back, handed on to androidx DrawerLayout.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class SlidingMenu extends DrawerLayout {
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout content;
    private final FrameLayout behind;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        behind = new FrameLayout(context);
        addView(behind, new LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 3 / 4,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public FrameLayout content() {
        return content;
    }

    public FrameLayout behind() {
        return behind;
    }

    /** TOUCHMODE_NONE keeps the user's swipes from opening the menu; the app can still open it. */
    public void setTouchModeAbove(int touchMode) {
        setDrawerLockMode(touchMode == TOUCHMODE_NONE ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    public void showContent() {
        closeDrawer(behind, false);
    }

    public void toggle() {
        if (isDrawerOpen(behind)) {
            closeDrawer(behind, false);
        } else {
            openDrawer(behind, false);
        }
    }
}
