package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Bigkoo Android-PickerView's dismiss listener (the library is not served by a
 * registry).
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
