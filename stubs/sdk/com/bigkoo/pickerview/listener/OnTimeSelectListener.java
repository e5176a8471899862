package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Bigkoo Android-PickerView's date listener (the library is not served by a registry).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
