/*
 * Shows one body-type measurement as a label and value row in item_massing_data. DiyBinder and
 * MassingDataBinder use the same layout, so the tv_data_tag and tv_data ids must stay in it.
 */
package com.solvirio.and_user.module.shop.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.PersonBodyTypeVOListBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class BodyDataBinder extends LwItemBinder<PersonBodyTypeVOListBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_massing_data, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, PersonBodyTypeVOListBean data) {
        holder.setText(R.id.tv_data_tag, data.getBodyTypeName());
        holder.setText(R.id.tv_data, data.getValue());
    }
}
