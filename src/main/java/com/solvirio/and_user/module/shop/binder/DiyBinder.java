/*
 * Shows one custom key and value pair in the shared item_massing_data row, with the key as the tag
 * and the value as the data text.
 */
package com.solvirio.and_user.module.shop.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.DiySubmitBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class DiyBinder extends LwItemBinder<DiySubmitBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_massing_data, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, DiySubmitBean data) {
        holder.setText(R.id.tv_data_tag, data.getKey());
        holder.setText(R.id.tv_data, data.getValue());
    }
}
