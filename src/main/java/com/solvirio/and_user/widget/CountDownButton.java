/*
 * Text view used as a verification-code button with a countdown. After startTiming the text shows
 * the remaining seconds on each tick. When the timer ends, or stopTiming is called, the label,
 * background, flags and enabled state are restored. Durations and colors come from the
 * CountDownButton styleable and are read once in the constructor. The single CountDownTimer is
 * also built there, so later changes to totalMillis or intervalMillis do not reach it.
 */
package com.solvirio.and_user.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvirio.and_user.R;

import resource.ResourceUtils;

public class CountDownButton extends AppCompatTextView {

    /**
     * 默认每隔（毫秒）
     */
    public long intervalMillis;
    /**
     * 默认一分钟（毫秒）
     */
    public long totalMillis;
    /**
     * 倒计时是否结束
     */
    public boolean finished;
    /**
     * 按钮背景颜色
     */
    public int backgroundColor;
    /**
     * 倒计时文字颜色
     */
    public int textColor;
    /**
     * 倒计时是否在走
     */
    public boolean timing;
    public CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        TypedArray array = theme.obtainStyledAttributes(attrs, com.solvirio.and_user.R.styleable.CountDownButton, defStyleAttr, 0);
        // Styleable entries are read by index: 0 text color, 1 interval, 2 total, 3 background.
        // The defaults are 60 s total and 1 s interval.
        totalMillis = array.getInt(2, 60 * 1000);
        intervalMillis = array.getInt(1, 1 * 1000);
        backgroundColor = array.getColor(3, ResourceUtils.getColor(context, R.color.white));
        textColor = array.getColor(0, ResourceUtils.getColor(context, R.color.red1_FFF46572));
        array.recycle();
        setGravity(Gravity.CENTER);
        // resetState uses backgroundColor, so it must run after that attribute is read.
        resetState();
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                finished = false;
                long secondsUntilFinished = Math.round(millisUntilFinished / 1000.0);
                // The value is rounded, then 1 is subtracted. With 59 990 ms left, 59.99 rounds to
                // 60 and the text reads 59秒.
                setText((secondsUntilFinished - 1) + "秒");
                setTextColor(textColor);
            }

            @Override
            public void onFinish() {
                finished = true;
                resetState();
                timing = false;
                // Every finish re-enables the button, including one triggered by stopTiming.
                setEnabled(true);
            }
        };

    }

    public final void resetState() {
        setText("获取验证码");
        setBackgroundColor(backgroundColor);
    }

    public void startTiming() {
        timing = true;
        timer.start();
    }

    public void stopTiming() {
        timer.cancel();
        // cancel() does not call onFinish, so it is invoked directly to restore the idle text and
        // the timing and enabled state.
        timer.onFinish();
    }

    public boolean isTiming() {
        return timing;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the timer from updating this view after it leaves the window.
        if (timing) {
            stopTiming();
        }
        super.onDetachedFromWindow();
    }

}
