/*
 * Binds an AddressResBean into a receiver-address row: recipient name, phone, city and district
 * joined by a space, and detail address. The states of two tag views depend on
 * getPersonAddressIsmoren.
 */
package com.solvirio.and_user.module.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AddressResBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * <pre>
 *     desc   : 收货地址
 * </pre>
 */
public class ReceiverAddressBinder extends LwItemBinder<AddressResBean> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_receiver_address, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, AddressResBean item) {
        holder.setText(R.id.tv_receiver_name, item.getPersonAddressShoujianren());
        holder.setText(R.id.tv_phone, item.getPersonAddressShoujianrenPhone());
        holder.setText(R.id.tv_receiver_address_zone, item.getPersonAddressCity() + " " +
                item.getPersonAddressQu());
        holder.setText(R.id.tv_detail_address, item.getPersonAddressInfo());
        // A value of 0 passes true to setVisible for tv_tag and false to setGone for tv_default.
        // Any other value passes true for tv_default and false for tv_tag, so the two views are
        // always set opposite ways.
        if (item.getPersonAddressIsmoren() == 0) {
            holder.setVisible(R.id.tv_tag, true);
            holder.setGone(R.id.tv_default, false);
        } else {
            holder.setGone(R.id.tv_default, true);
            holder.setVisible(R.id.tv_tag, false);
        }
    }
}
