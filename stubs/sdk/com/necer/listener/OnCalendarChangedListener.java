package com.necer.listener;

import com.necer.entity.NDate;

/**
 * Stand-in for NCalendar's OnCalendarChangedListener (com.necer.ncalendar, not served).
 */
public interface OnCalendarChangedListener {
    void onCalendarDateChanged(NDate date, boolean isClick);

    void onCalendarStateChanged(boolean isMonthState);
}
