package com.solvirio.and_user.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star bar that the user sets: whole or half stars, and a listener told of each mark the user
 * picks.
 */
public class RatingBar extends AppCompatRatingBar {

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntegerMark(boolean integerMark) {
        setStepSize(integerMark ? 1f : 0.5f);
    }

    public void setStarMark(float mark) {
        setRating(mark);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser) {
                listener.onStarChange(rating);
            }
        });
    }
}
