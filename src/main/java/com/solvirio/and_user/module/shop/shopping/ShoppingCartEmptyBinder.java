/*
 * Supplies the empty-cart view and stretches both the parent and the inflated view to the full
 * screen width.
 */
package com.solvirio.and_user.module.shop.shopping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.allavex.recyclerview.adapter.extension.EmptyBinder;

public class ShoppingCartEmptyBinder implements EmptyBinder {

    private String content;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // The parent is widened first so the empty view isn't confined to a narrower container.
        parent.getLayoutParams().width = ScreenUtils.getScreenWidth();
        parent.requestLayout();
        View itemView = inflater.inflate(R.layout.layout_shopping_empty, parent, false);
        itemView.getLayoutParams().width = ScreenUtils.getScreenWidth();
        itemView.requestLayout();
        return itemView;
    }
}
