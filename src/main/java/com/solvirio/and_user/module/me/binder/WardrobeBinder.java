/*
 * Binds a WardrobeBean as a clothes tile showing its title, its three-category name and its goods
 * image.
 */
package com.solvirio.and_user.module.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.WardrobeBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * <pre>
 *     desc   : 衣柜
 * </pre>
 */
public class WardrobeBinder extends LwItemBinder<WardrobeBean> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_clothes, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, WardrobeBean item) {
        // The size line shows getThreeCategoryName, and the image is loaded from getGoodsImgs with
        // the row view's Context.
        holder.setText(R.id.tv_clothes_name, item.getGoodsMaxLengthTitle());
        holder.setText(R.id.tv_clothes_size, item.getThreeCategoryName());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_clothes);
        ImageLoader.getInstance().loadImage(holder.getView().getContext(), imageView, item.getGoodsImgs());
    }
}
