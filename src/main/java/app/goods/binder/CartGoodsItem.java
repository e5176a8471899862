/*
 * Binds one goods line of a cart checkout summary: name with a leading tag for custom goods,
 * price, quantity, a spec line, the first image and the custom labels. Goods shop type 1 is
 * treated as ordinary goods and type 2 gets the inline tag, while every value other than 1 shows
 * the custom labels.
 */
package app.goods.binder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.CartSubmitRespBean;

import app.coroutine.DisplayTextUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;
import span.CustomTextSpan;

/**
 * 购物车支付的 适配器
 */

public class CartGoodsItem extends LwItemBinder<CartSubmitRespBean.ShopCarQueryListBean> {
    @Override
    public void onBind(LwViewHolder holder, CartSubmitRespBean.ShopCarQueryListBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For type 2, two spaces are inserted and covered by the tag span from 0 to 2; exclusive
        // bounds keep the appended name outside the span.
        if (item.getGoodsShopType() == 2) {
            builder.append("  ");
            builder.setSpan(new CustomTextSpan(
                    holder.itemView.getContext(), R.color.common_darkred_bf1f3d, "定制"), 0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(item.getGoodsName());
        holder.setText(R.id.tv_name, builder);
        holder.setText(R.id.tv_price, String.format("¥%s", DisplayTextUtils.formatMoney(item.getGoodsMoney())));
        holder.setText(R.id.tv_goods_num, String.format("x%d", item.getGoodsNum()));
        // The spec line prefers the fabric name; otherwise ordinary goods show stock and size
        // joined by a full-width semicolon, so "Red" and "L" give "Red；L", and other types hide
        // the line.
        if (!TextUtils.isEmpty(item.getFabricName())) {
            holder.setVisible(R.id.tv_size, true);
            holder.setText(R.id.tv_size, item.getFabricName());
        } else if (item.getGoodsShopType() == 1) {//普通商品
            holder.setVisible(R.id.tv_size, true);
            holder.setText(R.id.tv_size, item.getGoodsStockName() + "；" + item.getGoodsSizeName());
        } else {
            holder.setVisible(R.id.tv_size, false);
        }
        ImageView iv_dress_logo = holder.findView(R.id.iv_goods_logo);
        // getGoodsImgs() must not be null; only the first image is shown, and an empty list clears
        // the image.
        if (!item.getGoodsImgs().isEmpty())
            ImageLoader.getInstance().displayImage(holder.itemView.getContext(), iv_dress_logo, item.getGoodsImgs().get(0));
        else
            iv_dress_logo.setImageDrawable(null);
        if (item.getGoodsShopType() == 1) {
            holder.setVisible(R.id.tv_label, false);
            holder.setVisible(R.id.tv_customiz, false);
        } else {
            holder.setVisible(R.id.tv_label, true);
            holder.setVisible(R.id.tv_customiz, true);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_business_cart_goods, parent, false);
    }

}
