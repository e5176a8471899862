/*
 * Fills one store row with its image, name, star rating, main business, distance and monthly sales
 * count. One flag on the binder decides whether rows can be swiped left.
 */
package com.solvirio.and_user.module.store.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreBean;
import com.solvirio.and_user.widget.EasySwipeMenuLayout;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * @Description: 店铺
 */

public class StoreBinder extends LwItemBinder<StoreBean> {

    /**
     * Shared by every row of this binder and applied at bind time, so rows already on screen keep
     * the old value until they are bound again.
     */
    private boolean mEnableSwipeLeft;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_store, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, StoreBean item) {
        EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.easySwipeLayout);
        // This is set on every bind so recycled layouts don't carry over another row's swipe
        // state.
        easySwipeMenuLayout.setCanLeftSwipe(mEnableSwipeLeft);
        ImageView ivStore = holder.getView(R.id.iv_store_image);
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), ivStore, item.getStoreZhengmianImg());
        holder.setText(R.id.tv_store_name, item.getStoreName());
        RatingBar ratingBar = holder.getView(R.id.rb_evaluate);
        ratingBar.setRating((float) item.getPingfen());
        holder.setText(R.id.tv_main_business, item.getStoreZhuyingYewu());

        // Distance is shown only for shop type 1, as the value joined to its unit. Every other
        // type gets an empty string, which also clears text left in a recycled row.
        if (item.getStoreShopType() == 1) {
            holder.setText(R.id.tv_distance, item.getJuli() + item.getJuliDanwei());
        } else {
            holder.setText(R.id.tv_distance, "");
        }

        // The monthly sales value is substituted into the %s of the prefixed format string.
        holder.setText(R.id.tv_sales, String.format("月销%s", item.getYueXiaoliang()));
    }

    /**
     * 设置是否开启左滑
     *
     * @param enable true 开启左滑删除；false 不开启左滑删除
     */
    public void setEnableSwipeLeft(boolean enable) {
        mEnableSwipeLeft = enable;
    }
}
