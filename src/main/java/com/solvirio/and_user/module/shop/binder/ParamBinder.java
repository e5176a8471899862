/*
 * Lists goods parameters as name and value rows separated by divider lines.
 */
package com.solvirio.and_user.module.shop.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsParamsBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class ParamBinder extends LwItemBinder<GoodsParamsBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {

        return inflater.inflate(R.layout.item_goods_param, parent, false);
    }

    @Override
    protected void onBind(final LwViewHolder holder, GoodsParamsBean data) {
        holder.setText(R.id.tv_name, data.getName());
        holder.setText(R.id.tv_value, data.getValue());
        // The last row skips its divider. This is decided at bind time, so when items are appended
        // the former last row keeps its state until rebound.
        if (holder.getAdapterPosition() == getAdapter().getItemCount() - 1) {
            holder.setGone(R.id.view_line, false);
        } else {
            holder.setGone(R.id.view_line, true);
        }
    }
}
