/*
 * Inflates the no-delete store row layout for String items and binds no data to it.
 */
package com.solvirio.and_user.module.store.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * @Description: 店铺
 */

public class StoreBinderWithoutDelete extends LwItemBinder<String> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_store_without_delete, parent, false);
    }

    /**
     * The item string is ignored, so each row shows only what the layout itself contains.
     */
    @Override
    protected void onBind(LwViewHolder holder, String item) {
    }
}
