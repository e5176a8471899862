package com.allavex.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Code button that counts down 60 seconds once started, showing the seconds left, then shows its
 * own text again and can be pressed.
 */
public class TimerButton extends AppCompatButton {

    private static final long SECONDS = 60;

    private CountDownTimer timer;
    private CharSequence idleText;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTiming() {
        if (isTiming()) {
            return;
        }
        idleText = getText();
        timer = new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stopTiming();
            }
        };
        timer.start();
    }

    public void stopTiming() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(idleText);
            setEnabled(true);
        }
    }

    public boolean isTiming() {
        return timer != null;
    }

    public void startCountDown() {
        startTiming();
    }

    public void stopCountDown() {
        stopTiming();
    }

    public boolean isCountingDown() {
        return isTiming();
    }
}
