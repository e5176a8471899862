/*
 * Builds the whole bar in code. It holds a 48dp square image, a title that takes the remaining
 * width, and a right text at least 48dp wide, all 48dp tall. The texts come from the TitleBar XML
 * attributes at construction, and the setters pass later changes straight to the child views. Each
 * click setter wraps a Runnable and replaces that child's previous listener, so a later
 * setLeftClickListener call replaces the default set in the constructor.
 */
package com.allavex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.and_user.R;

/**
 * Top bar: back image on the left, title in the middle, optional text action on the right. The left
 * side closes the host activity unless another listener is set.
 */
public class TitleBar extends LinearLayout {

    private final ImageView leftImage;
    private final TextView titleText;
    private final TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At density 2.0 this is 96px, used for the image's width and for every child's height.
        int size = dp(48);
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setImageResource(R.drawable.titlebar_back);
        addView(leftImage, new LayoutParams(size, size));
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine();
        // Width 0 with weight 1 gives the title whatever width the two sides leave.
        addView(titleText, new LayoutParams(0, size, 1));
        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextColor(Color.DKGRAY);
        // With a short or empty right text both sides are 48dp wide, so the title sits centred in
        // the bar.
        rightText.setMinWidth(size);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, size));

        // Any attribute not set reads as null, which leaves that text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleText.setText(a.getString(R.styleable.TitleBar_titleBarTitle));
        rightText.setText(a.getString(R.styleable.TitleBar_titleBarRight));
        a.recycle();

        setLeftClickListener(() -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    private int dp(int value) {
        // The cast truncates, so 17 at density 1.75 gives 29 rather than 29.75.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setLeftImage(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
    }

    public void setLeftClickListener(Runnable listener) {
        leftImage.setOnClickListener(v -> listener.run());
    }

    public void setRightClickListener(Runnable listener) {
        rightText.setOnClickListener(v -> listener.run());
    }
}
