/*
 * Inflates item_master_list for string items and binds nothing, so each row shows only the
 * layout's built-in content.
 */
package com.solvirio.and_user.module.shop.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class MasterListBinder extends LwItemBinder<String> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_master_list, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, String data) {

    }
}
