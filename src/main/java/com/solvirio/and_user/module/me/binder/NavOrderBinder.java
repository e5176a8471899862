/*
 * Binds one NavOrderOperatorBtnBean as an order action button. It sets the button text, a red or
 * gray rounded style chosen by getResType, and a click on the whole row. The click passes the
 * row's Context and the bean to the bean's jumper.
 */
package com.solvirio.and_user.module.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.NavOrderOperatorBtnBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class NavOrderBinder extends LwItemBinder<NavOrderOperatorBtnBean> {


    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_nav_order_btn, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, NavOrderOperatorBtnBean item) {
        holder.setText(R.id.btn_operator, item.getText());
        // Only TYPE_HIGH_LIGHT and TYPE_DARK set a background and a text color. A bean of any
        // other type gets neither set here, so the button keeps whatever style the view already
        // has.
        if (item.getResType() == NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT) {
            holder.setBackgroundRes(R.id.btn_operator, R.drawable.rect_fa5b4e_radius_20);
            holder.setTextColor(R.id.btn_operator,
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.user_red_fa5b4e));
        } else if (item.getResType() == NavOrderOperatorBtnBean.TYPE_DARK) {
            holder.setBackgroundRes(R.id.btn_operator, R.drawable.rect_aaaaaa_radius_20);
            holder.setTextColor(R.id.btn_operator,
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.user_gray_aaa));
        }
        holder.itemView.setOnClickListener(v-> item.getJumper().jump(holder.itemView.getContext(), item));
    }

}
