/*
 * Fills a goods card: a title that may start with a rounded badge, a price, a description line and
 * a Glide-loaded picture. The badge is drawn by RoundBackgroundColorSpan only for goods with shop
 * type 2. When spec pricing applies, the price shown is the lower of the spec minimum and the
 * positive goods price.
 */
package com.solvirio.and_user.module.goods.binder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.utils.StringHelper;
import com.solvirio.and_user.widget.RoundBackgroundColorSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class GoodsBinder extends LwItemBinder<GoodsBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.user_item_user_attention_goods, container, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, GoodsBean data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (data.getGoodsShopType() == 2){
            // The two spaces reserve characters 0 to 2 for the span, which paints the red badge
            // with its label there. The title appended next lies outside the exclusive span range,
            // so it is drawn as normal text.
            builder.append("  ");
            builder.setSpan(new RoundBackgroundColorSpan(holder.itemView.getContext(),R.color.red_f95b4d,"定制"),0,2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(data.getGoodsMaxLengthTitle());
        holder.setText(R.id.tv_goods_introduce, builder);
        // With specStatus 0 and a positive spec minimum, a positive goodsMoney is compared with
        // it. A spec minimum of 59.0 and goodsMoney of 79.0 shows 59.0, and goodsMoney 0 also
        // keeps 59.0. In every other case goodsMoney is shown as is.
        if (data.getSpecStatus() == 0 && (data.getMinSpecMoney()>0||data.getMinSpecMoney()>0)){
            double price = data.getMinSpecMoney();
            if (data.getGoodsMoney()>0){
                price = Math.min(data.getMinSpecMoney(),data.getGoodsMoney());
            }
            holder.setText(R.id.tv_price, StringHelper.getPriceStr(price));
        }else holder.setText(R.id.tv_price, StringHelper.getPriceStr(data.getGoodsMoney()));
        holder.setText(R.id.tv_goods_size,data.getGoodsDesc());
        holder.setGone(R.id.tv_goods_size,!TextUtils.isEmpty(data.getGoodsDesc()));
        ImageView imageView = (ImageView) holder.getView(R.id.iv_goods);
        // The default goods icon is shown both while loading and on failure, and
        // DiskCacheStrategy.ALL keeps both the source data and the decoded image on disk.
        Glide.with(holder.itemView.getContext())
                .load(data.getGoodsImgs())
                .apply(new RequestOptions()
                        .error(R.mipmap.icon_default_goods)
                        .placeholder(R.mipmap.icon_default_goods)
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }
}
