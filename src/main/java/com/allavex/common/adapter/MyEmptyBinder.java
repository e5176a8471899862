/*
 * Builds the placeholder view a list adapter shows when it has no items. Both the host container
 * and the inflated layout are stretched to full screen width. A caller-supplied message can
 * replace the layout's default text.
 */
package com.allavex.common.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.solvirio.and_user.R;
import com.allavex.recyclerview.adapter.extension.EmptyBinder;

public class MyEmptyBinder implements EmptyBinder {

    /**
     * Null when the no-argument constructor is used; null or empty keeps the layout's own text.
     */
    private String content;

    public MyEmptyBinder() {

    }

    public MyEmptyBinder(String content) {
        this.content = content;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parentView) {
        parentView.getLayoutParams().width = ScreenUtils.getScreenWidth();
        parentView.requestLayout();
        View view = inflater.inflate(R.layout.common_layout_empty, parentView, false);
        view.getLayoutParams().width = ScreenUtils.getScreenWidth();
        view.requestLayout();
        // A custom message is centered and its padding removed, so it sits differently from the
        // default text.
        if (!TextUtils.isEmpty(content)) {
            TextView textView = view.findViewById(R.id.tv_text);
            textView.setText(content);
            textView.setPadding(0, 0, 0, 0);
            textView.setGravity(Gravity.CENTER);
        }
        return view;
    }
}
