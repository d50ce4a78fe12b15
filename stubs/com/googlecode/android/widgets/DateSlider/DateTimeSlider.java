/*
 * Stand-in for the DateSlider library (not served by any registry here): the user picks a date
 * and a time within min..max with the platform's DatePicker and TimePicker.
 */
package com.googlecode.android.widgets.DateSlider;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimeSlider extends DateSlider {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Calendar min;
    private final Calendar max;

    public DateTimeSlider(Context context, OnDateSetListener listener, Calendar initial, Calendar min, Calendar max) {
        super(context, listener);
        this.min = (Calendar) min.clone();
        this.max = (Calendar) max.clone();
        datePicker = new DatePicker(context);
        datePicker.setMinDate(min.getTimeInMillis() - 1000);
        datePicker.setMaxDate(max.getTimeInMillis());
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
        Button set = new Button(context);
        set.setId(android.R.id.button1);
        set.setText(android.R.string.ok);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateSetListener.onDateSet(DateTimeSlider.this, chosen());
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(set);
        setContentView(layout);
    }

    /** The picked date and time, kept within min..max. */
    private Calendar chosen() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        if (c.before(min)) {
            return (Calendar) min.clone();
        }
        return c.after(max) ? (Calendar) max.clone() : c;
    }
}
