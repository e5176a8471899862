/*
 * Fills a purchasable voucher card with its recharge title, bonus text, expiry line and usage
 * scope.
 */
package com.solvirio.and_user.module.shop.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreVoucherBean;
import date.DateFormatter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class BuyVoucherBinder extends LwItemBinder<StoreVoucherBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_voucher_buy, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, StoreVoucherBean data) {
        //使用背景图片
        holder.getView(R.id.rootView)
                .setBackgroundResource(R.mipmap.icon_buy_voucher_item_bg);
        String period = DateFormatter.formatDate(data.getEffectiveDate());
        // A non-positive effective date means no expiry, so the formatted date is replaced by the
        // permanent-validity label.
        period = data.getEffectiveDate() <= 0 ? "永久有效" : period;
        // %d needs integer amounts. A recharge of 100 with a return of 20 gives 充值¥100 and
        // 充值100元送20元.
        holder.setText(R.id.tv_title, String.format("充值¥%d",
                data.getRechargeAmount()));
        holder.setText(R.id.tv_value, String.format("充值%d元送%d元",
                data.getRechargeAmount(),
                data.getReturnAmout()));
        holder.setText(R.id.tv_period_tip, String.format("到期时间：%s", period));
        String rankStr;
        // Only useGoods 1 means specific goods, shown in the primary colour. Every other value is
        // shown grey as usable on all goods.
        if (data.getUseGoods() == 1) {
            //指定商品使用
            holder.setTextColor(R.id.tv_rank, ContextCompat.getColor(holder.itemView
                    .getContext(), R.color.colorPrimary));
            rankStr = "指定商品使用 查看商品";
        } else {
            //通用
            holder.setTextColor(R.id.tv_rank, ContextCompat.getColor(holder.itemView
                    .getContext(), R.color.user_grey_888));
            rankStr = "所有商品使用 不限使用金额";
        }
        holder.setText(R.id.tv_rank, rankStr);
    }

}
