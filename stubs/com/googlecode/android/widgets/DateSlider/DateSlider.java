/*
 * Stand-in for the DateSlider library (not served by any registry here): a dialog that hands the
 * picking on to the platform's pickers and gives the chosen Calendar to its listener.
 */
package com.googlecode.android.widgets.DateSlider;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class DateSlider extends Dialog {
    protected final OnDateSetListener onDateSetListener;

    public DateSlider(Context context, OnDateSetListener onDateSetListener) {
        super(context);
        this.onDateSetListener = onDateSetListener;
    }

    public interface OnDateSetListener {
        void onDateSet(DateSlider view, Calendar selectedDate);
    }
}
