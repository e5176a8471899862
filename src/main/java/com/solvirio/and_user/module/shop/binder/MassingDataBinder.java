/*
 * Shows one measurement name and value in the shared item_massing_data row, filling the same ids
 * as the body and custom binders.
 */
package com.solvirio.and_user.module.shop.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.PersonMassingVOListBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class MassingDataBinder extends LwItemBinder<PersonMassingVOListBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_massing_data, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, PersonMassingVOListBean data) {
        holder.setText(R.id.tv_data_tag, data.getMassingName());
        holder.setText(R.id.tv_data, data.getValue());
    }
}
