package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

/**
 * Stand-in for NCalendar's Miui10Calendar (com.necer.ncalendar, not served): the platform month
 * calendar. Today is the picked day at first, and the listener hears it once set, then each pick.
 */
public class Miui10Calendar extends CalendarView {
    private LocalDate picked = LocalDate.now();
    private OnCalendarChangedListener listener;

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            picked = new LocalDate(year, month + 1, dayOfMonth);
            if (listener != null) {
                listener.onCalendarDateChanged(new NDate(picked), true);
            }
        });
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        listener.onCalendarDateChanged(new NDate(picked), false);
    }
}
