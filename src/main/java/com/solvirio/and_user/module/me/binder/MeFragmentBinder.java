/*
 * Binds a NavOrderBean navigation entry: a count badge, an icon resource, a text label, and a
 * click handler that hands the entry to its jumper using the Context supplied at construction.
 */
package com.solvirio.and_user.module.me.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.NavOrderBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * <pre>
 *     desc   : 导航部分item
 * </pre>
 */
public class MeFragmentBinder extends LwItemBinder<NavOrderBean> {

    /**
     * The Context given to each jumper on click; it comes from the constructor rather than from
     * the row view.
     */
    Context context;
    public MeFragmentBinder(Context context) {
        this.context = context;
    }

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_navigation, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, NavOrderBean item) {
        // Badge traced: 0 passes false to setGone; 5 passes true and shows "5"; 150 passes true
        // and shows "99+", which keeps the badge text short.
        if (item.getNum() != 0) {
            holder.setGone(R.id.tv_badge_num, true);
            if (item.getNum() <= 99) {
                holder.setText(R.id.tv_badge_num, String.valueOf(item.getNum()));
            } else {
                holder.setText(R.id.tv_badge_num, "99+");
            }
        } else {
            holder.setGone(R.id.tv_badge_num, false);
        }
        ImageView ibv_navorder_icon = (ImageView) holder.getView(R.id.iv_icon);
        ibv_navorder_icon.setImageResource(item.getRes());
        holder.setText(R.id.tv_text, item.getText());
        holder.getView(R.id.view_img_text).setOnClickListener(view -> {
            // Entries without a jumper still bind normally, and a click on them does nothing.
            if(item.getJumper()!=null)
            item.getJumper().jump(context, item);
        });
    }
}
