/*
 * Binds the read-only goods rows of an order confirmation. Each row shows a title that may carry a
 * coloured tag, the price, the count, an optional spec line and the first image, and for goods
 * type 1 the coupon views are hidden. Goods types 1 and 2 each change what is shown.
 */
package com.solvirio.and_user.module.goods.binder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.CartSubmitRespBean;
import com.solvirio.and_user.utils.StringHelper;
import com.solvirio.and_user.widget.RoundBackgroundColorSpan;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class SubmitOrderGoodsBinder extends LwItemBinder<CartSubmitRespBean.ShopCarQueryListBean> {
   @Override
   protected View getView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(R.layout.item_submit_order_goods, parent, false);
   }

   @Override
   protected void onBind(LwViewHolder holder, CartSubmitRespBean.ShopCarQueryListBean item) {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      if (item.getGoodsShopType() == 2) {
         // Two spaces are appended first so that the span from 0 to 2 covers exactly them. The
         // span is given the red colour and the tag text, and the goods name follows after it.
         builder.append("  ");
         RoundBackgroundColorSpan redBackgroundSpan = new RoundBackgroundColorSpan(holder.itemView.getContext(), R.color.red_f95b4d, "定制");
         builder.setSpan(redBackgroundSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      builder.append(item.getGoodsName());
      holder.setText(R.id.tv_goods_description, builder);
      holder.setText(R.id.tv_price, String.format("¥%s", StringHelper.doubleFormat(item.getGoodsMoney())));
      // A count of 3 shows as x3.
      holder.setText(R.id.tv_count, String.format("x%d", item.getGoodsNum()));
      if (!TextUtils.isEmpty(item.getFabricName())) {
         holder.setGone(R.id.tv_spec, true);
         holder.setText(R.id.tv_spec, item.getFabricName());
      } else {
         // With no fabric name, type 1 rows build the spec from the stock and size names, so stock
         // "A" and size "B" give "A；B". Other types call setGone with false on the spec view.
         if (item.getGoodsShopType() == 1) {
            holder.setGone(R.id.tv_spec, true);
            holder.setText(R.id.tv_spec, item.getGoodsStockName() + "；" + item.getGoodsSizeName());
         } else {
            holder.setGone(R.id.tv_spec, false);
         }
      }
      ImageView iv = (ImageView) holder.getView(R.id.iv_goods);
      // Only the first image is loaded. An empty list clears the image.
      if (!item.getGoodsImgs().isEmpty()) {
         ImageLoader.getInstance().loadImage(holder.itemView.getContext(), iv, item.getGoodsImgs().get(0));
      } else {
         iv.setImageDrawable(null);
      }
      // The coupon views are only touched for type 1, and other types leave them as the view
      // already has them.
      if (item.getGoodsShopType() == 1) {
         holder.setGone(R.id.tv_coupon, false);
         holder.setGone(R.id.tv_coupon_tag, false);
      }
   }
}
