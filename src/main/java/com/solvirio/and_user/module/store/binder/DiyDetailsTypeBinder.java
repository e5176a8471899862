/*
 * Renders one selectable DIY option as a grid cell with its value text and sample image, on top of
 * the single-check base binder. Check and uncheck only toggle the marker view over the cell, and
 * rootView is the id handed to the base class as the check view.
 */
package com.solvirio.and_user.module.store.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.DiyBean;
import com.allavex.common.base.BaseSingleCheckBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class DiyDetailsTypeBinder extends BaseSingleCheckBinder<DiyBean.DiyContentBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_diy_content_type, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, DiyBean.DiyContentBean item) {
        // The base class's bind runs first, then this row's title and sample image are filled in.
        super.onBind(holder, item);
        holder.setText(R.id.tv_title, item.getValue());
        final ImageView sampleImageView = holder.getView(R.id.iv_sample);
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), sampleImageView, item.getImage());
    }

    @Override
    protected Class<DiyBean.DiyContentBean> getClassName() {
        return DiyBean.DiyContentBean.class;
    }

    @Override
    public void check(DiyBean.DiyContentBean diyContentBean, LwViewHolder holder) {
        // A checked cell shows the place-pic marker; unCheck hides it again, so only the selected
        // cell in the grid carries it.
        holder.setVisible(R.id.iv_place_pic, true);
    }

    @Override
    public void unCheck(DiyBean.DiyContentBean diyContentBean, LwViewHolder holder) {
        holder.setVisible(R.id.iv_place_pic, false);
    }

    @Override
    protected int getCheckViewId() {
        // The base class uses this id as the view tied to checking the cell.
        return R.id.rootView;
    }
}
