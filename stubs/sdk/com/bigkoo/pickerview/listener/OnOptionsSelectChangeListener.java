package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Bigkoo Android-PickerView's wheel-change listener (the library is not served by a
 * registry).
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
