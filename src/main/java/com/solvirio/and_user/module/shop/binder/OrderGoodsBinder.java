/*
 * Binds one goods line of an order: image, title with an optional custom tag, unit price,
 * quantity, spec text, and the after-sale and evaluate buttons. The buttons depend on the status
 * set through setStatus and on the time given to the constructor. Every row drawn by this binder
 * shares both values, so setStatus must be called before binding for the buttons to match.
 */
package com.solvirio.and_user.module.shop.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.OrderDetailsBean;
import com.solvirio.and_user.utils.StringHelper;
import span.CustomTextSpan;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class OrderGoodsBinder extends LwItemBinder<OrderDetailsBean.OrderDetailListBean> {

    /**
     * Order status, 0 until setStatus runs. Only values 4 to 7 show the action buttons.
     */
    private int status;
    /**
     * Millisecond timestamp compared with System.currentTimeMillis to close the after-sale window.
     */
    private long time;

    public OrderGoodsBinder(long time) {
        this.time = time;
    }

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_goods, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, OrderDetailsBean.OrderDetailListBean data) {
        Context mContext = holder.itemView.getContext();
        ImageView ivGoods = holder.getView(R.id.iv_goods);
        ImageLoader.getInstance().loadImage(mContext, ivGoods, data.getPersonOrderDetailGoodsImgs());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (data.getGoodsShopType() == 2) {
            // Two placeholder characters carry the span that renders the 定制 tag, so the appended
            // title starts at index 2.
            builder.append("  ");
            builder.setSpan(
                    new CustomTextSpan(holder.itemView.getContext(), R.color.red_f95b4d, "定制"),
                    0,
                    2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        builder.append(data.getPersonOrderDetailGoodsTitle());
        holder.setText(R.id.tv_goods_description, builder);
        holder.setText(R.id.tv_price, StringHelper.getPriceStr(data.getPersonOrderDetailDanjiaMoney()));

        holder.setText(R.id.tv_count, String.format("x%d", data.getPersonOrderDetailNum()));
        // The fabric name takes priority. Otherwise shop type 1 shows stock and size joined by a
        // full-width semicolon, and any other row hides the spec.
        if (!TextUtils.isEmpty(data.getFabricName())) {
            holder.setGone(R.id.tv_spec, true);
            holder.setText(R.id.tv_spec, data.getFabricName());
        } else if (data.getGoodsShopType() == 1) {
            holder.setGone(R.id.tv_spec, true);
            holder.setText(R.id.tv_spec, data.getGoodsStockName() + "；" + data.getGoodsSizeName());
        } else {
            holder.setGone(R.id.tv_spec, false);
        }
        holder.setGone(R.id.tv_check_massing_data, data.getGoodsShopType() == 2);

        if (status >= 4 && status <= 7) {
            holder.setGone(R.id.btn_aftersale, true);
            // An existing refund id switches the button to the details text, whatever the age.
            if (!TextUtils.isEmpty(data.getRefundId())) {
                holder.setTextRes(R.id.btn_aftersale, R.string.text_after_sale_details);
            }
            else if (System.currentTimeMillis() - time > 1000L * 60 * 60 * 24 * 7) {
                holder.setGone(R.id.btn_aftersale, false);
            } else {
                holder.setTextRes(R.id.btn_aftersale, R.string.text_apply_after_sale);
            }

            // The evaluate button is hidden while commentStatus is 0 and shown for any other
            // value.
            if (data.getCommentStatus() == 0) {
                holder.setGone(R.id.btn_evaluate, false);
            } else {
                holder.setGone(R.id.btn_evaluate, true);
            }
        } else {
            holder.setGone(R.id.btn_aftersale, false);
            holder.setGone(R.id.btn_evaluate, false);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
