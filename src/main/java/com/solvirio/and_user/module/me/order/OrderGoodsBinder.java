/*
 * Draws one goods line inside an order: the title, the spec, a read-only "x" count, the unit
 * price, the image and an after-sale button that appears only when the goods has a refund id. For
 * custom goods (shop type 2), a tag span goes before the title and the spec text is not set. Other
 * goods show the stock and size names joined by a space as the spec.
 */
package com.solvirio.and_user.module.me.order;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.OrderBean;
import com.solvirio.and_user.utils.StringHelper;
import span.CustomTextSpan;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * desc   : 订单 -> 商品
 */
public class OrderGoodsBinder extends LwItemBinder<OrderBean.OrderGoodsBean> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_order_goods, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, OrderBean.OrderGoodsBean item) {
        // 1.订单内的商品项本身不可点击，设置勾选框、数量按钮和数量的显示
        holder.itemView.setClickable(false);
        holder.setGone(R.id.cb_check_goods, false);
        holder.setGone(R.id.btn_num, false);
        holder.setGone(R.id.tv_num, true);

        // 2.商品标题、规格、价格
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        // The two spaces are indexes 0 and 1, and the span covers 0 to 2, so CustomTextSpan draws
        // the "定制" tag in their place. The title appended next starts at index 2, and because the
        // span end is exclusive it is not covered.
        if (item.getGoodsShopType() == 2) { // 定制
            titleBuilder.append("  ");
            titleBuilder.setSpan(new CustomTextSpan(holder.itemView.getContext(), R.color.red_f95b4d, "定制"), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setGone(R.id.tv_spec, false);
        } else {
            holder.setGone(R.id.tv_spec, true);
            holder.setText(R.id.tv_spec, item.getGoodsStockName() + " " + item.getGoodsSizeName());
        }
        titleBuilder.append(item.getPersonOrderDetailGoodsTitle());
        holder.setText(R.id.tv_goods_description, titleBuilder);
        holder.setGone(R.id.tv_num, true);
        // Shows the quantity with an "x" prefix: a quantity of 3 shows as "x3".
        holder.setText(R.id.tv_num, "x" + item.getPersonOrderDetailNum());
        holder.setText(R.id.tv_price, StringHelper.getPriceStr(item.getPersonOrderDetailDanjiaMoney()));

        // 3.商品图片
        ImageView ivHead = holder.getView(R.id.iv_goods);
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), ivHead, item.getPersonOrderDetailGoodsImgs());

        // 4.售后按钮
        holder.setVisible(R.id.btn_aftersale, !TextUtils.isEmpty(item.getRefundId()));
    }
}
