/*
 * A horizontal row of three square text views (minus, number and plus), each 28 dp wide and tall.
 * The buttons route through change, which refuses values below 1 or equal to the current one,
 * stores the value via setCurrentNumber and then tells the listener. setNumber and
 * setCurrentNumber set the value directly, with no check and no callback.
 */
package com.solvirio.and_user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity stepper: minus, the current number and plus. The number never goes below 1; each
 * change made with the buttons is reported to the listener.
 */
public class NumberButton extends LinearLayout {

    public interface OnTextChangeListener {
        void onTextChange(int number);
    }

    private final TextView numberText;
    private int number = 1;
    private OnTextChangeListener listener;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = button("-");
        numberText = button("1");
        TextView plus = button("+");
        // Each click steps from the current number; from 1, minus gives 0, which change drops.
        minus.setOnClickListener(v -> change(number - 1));
        plus.setOnClickListener(v -> change(number + 1));
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 28 dp converted to pixels and truncated: at density 2.75 it is 77.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(size, size));
        return view;
    }

    private void change(int newNumber) {
        if (newNumber < 1 || newNumber == number) {
            return;
        }
        setCurrentNumber(newNumber);
        if (listener != null) {
            listener.onTextChange(number);
        }
    }

    /**
     * Accepts any value, even 0 or negative, and does not notify the listener.
     */
    public void setCurrentNumber(int number) {
        this.number = number;
        numberText.setText(String.valueOf(number));
    }

    public void setNumber(int number) {
        setCurrentNumber(number);
    }

    public int getNumber() {
        return number;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}
