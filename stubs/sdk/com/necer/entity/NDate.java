package com.necer.entity;

import org.joda.time.LocalDate;

/**
 * Stand-in for NCalendar's NDate (com.necer.ncalendar, not served): the picked day.
 */
public class NDate {
    public LocalDate localDate;

    public NDate(LocalDate localDate) {
        this.localDate = localDate;
    }
}
