/*
 * Binds an OrderCouponBean as a coupon card: amount, minimum spend, name, expiry, a status text
 * with matching icon, and a usage-scope line. The status is first decided from the coupon's own
 * flags. It is then replaced by 取消使用 when the coupon matches the one given through setSelectItem.
 * setSelectItem only stores the coupon, so rows show a new selection when they are next bound.
 */
package com.solvirio.and_user.module.me.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.OrderCouponBean;
import com.allavex.common.utils.MyTimeUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class OrderCouponBinder extends LwItemBinder<OrderCouponBean> {
    /**
     * The coupon currently chosen by the caller; when it is null, no row gets the 取消使用 text.
     */
    private OrderCouponBean mSelectItem;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_discount, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, OrderCouponBean item) {
        View rootView = holder.getView();
        Context context = rootView.getContext();
        holder.setText(R.id.tv_discount_money, String.format(context.getResources()
                        .getString(R.string.user_money_sign),
                String.valueOf(item.getMoney())));
        holder.setText(R.id.tv_discount_condition, String.format(context.getResources()
                .getString(R.string.and_man_money), String.valueOf(item.getManMoney())));
        holder.setText(R.id.tv_discount_name, item.getName());
        holder.setText(R.id.tv_discount_range, String.format(context.getResources()
                .getString(R.string.and_discount_range), item.getName()));
        holder.setVisible(R.id.tv_discount_range, false);
        // An outDate of 0 or below means no expiry and shows 永久有效. A positive value is formatted
        // by MyTimeUtils.msToDate with 到期 appended.
        if(item.getOutDate()>0){
            holder.setText(R.id.tv_discount_deadline, MyTimeUtils.msToDate(item.getOutDate())+"到期");
        }else{
            holder.setText(R.id.tv_discount_deadline, "永久有效");
        }


        TextView discountStatus = (TextView) holder.getView(R.id.tv_discount_status);
        ImageView ivDiscount = (ImageView) holder.getView(R.id.iv_discount);
        // A nonzero getCouponUse wins and marks the coupon disabled with 已失效. Otherwise a
        // getIsFullReduction of 0 gives the enabled 立即使用, and any other value gives the disabled
        // 不可使用. Example: couponUse 0 and isFullReduction 1 give 不可使用 with the disabled icon.
        if (item.getCouponUse() != 0) {
            discountStatus.setEnabled(false);
            holder.setText(R.id.tv_discount_status, "已失效");
            ivDiscount.setBackgroundResource(R.mipmap.icon_discount_disenable);
        } else {
            if (item.getIsFullReduction() == 0) {
                discountStatus.setEnabled(true);
                holder.setText(R.id.tv_discount_status, "立即使用");
                ivDiscount.setBackgroundResource(R.mipmap.icon_discount_enable);
            } else {
                discountStatus.setEnabled(false);
                holder.setText(R.id.tv_discount_status, "不可使用");
                ivDiscount.setBackgroundResource(R.mipmap.icon_discount_disenable);
            }
        }
        if(item.getUseGoods()==1){
            holder.setText(R.id.tv_use_arrange,"指定商品使用");
        }else{
            holder.setText(R.id.tv_use_arrange,"全店使用");
        }
        // This check runs after the status branch so its text wins. Only the text changes; the
        // enabled state and the icon stay as set above. TextUtils.equals also counts two null
        // coupon ids as a match.
        if (mSelectItem != null && TextUtils.equals(mSelectItem.getCouponId(),
                item.getCouponId())) {
            holder.setText(R.id.tv_discount_status, "取消使用");
        }
    }

    public void setSelectItem(OrderCouponBean selectItem) {
        this.mSelectItem = selectItem;
    }
}
