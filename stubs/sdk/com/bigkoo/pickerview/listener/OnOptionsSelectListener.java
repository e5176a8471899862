package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Bigkoo Android-PickerView's option listener (the library is not served by a
 * registry): the picked index of each level.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
