package com.allavex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view of the wardrobe screen; its adapter draws the empty state itself.
 */
public class RecyclerViewForEmpty extends RecyclerView {

    public RecyclerViewForEmpty(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
