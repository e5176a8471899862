/*
 * Fills a browsed-goods row, reusing the attention-goods item layout, with the goods name, a price
 * and an image loaded by ImageLoader.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.BrowseBean;
import com.solvirio.and_user.utils.StringHelper;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class BrowseBinder extends LwItemBinder<BrowseBean> {


    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_user_attention_goods, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, BrowseBean data) {
        holder.setText(R.id.tv_goods_introduce, data.getGoodsName());
        // The money value is formatted by StringHelper.doubleFormat and the result is shown after
        // a ¥ sign.
        holder.setText(R.id.tv_price, String.format("¥%s", StringHelper.doubleFormat(data.getGoodsMoney())));
        ImageView imageView = (ImageView) holder.getView(R.id.iv_goods);
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), imageView, data.getGoodsImg());
    }

}
