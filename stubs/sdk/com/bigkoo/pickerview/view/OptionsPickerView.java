/*
 * Unlike the library's single picker of linked wheels, this stub opens one list dialog per level
 * and picks on tap. Each dialog calls the dismiss listener when it closes, so a two-level pick
 * reports two dismissals.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * Stand-in for Bigkoo Android-PickerView's option picker (the library is not served by a
 * registry): a list dialog of the first level, then one of the second level under the item
 * picked; the listener gets both indexes.
 */
public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private OnDismissListener dismissListener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String[] labels) {
        this.context = context;
        this.listener = listener;
        this.labels = labels;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public OptionsPickerView setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public void show() {
        showLevel(options1, 0, index -> {
            if (options2 == null) {
                select(index, 0);
            } else {
                showLevel(options2.get(index), 1, index2 -> select(index, index2));
            }
        });
    }

    private void select(int option1, int option2) {
        if (listener != null) {
            listener.onOptionsSelect(option1, option2, 0, null);
        }
    }

    private void showLevel(List<?> options, int level, IntConsumer onPick) {
        CharSequence[] items = new CharSequence[options.size()];
        String label = level < labels.length && labels[level] != null ? labels[level] : "";
        for (int i = 0; i < items.length; i++) {
            items[i] = options.get(i) + label;
        }
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> onPick.accept(which))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(this);
                    }
                })
                .show();
    }
}
