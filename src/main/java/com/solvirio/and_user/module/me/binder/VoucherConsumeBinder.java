/*
 * Binds one VoucherConsumeDetailsBean line of a voucher's usage history, choosing among three
 * layouts by getConsumeStatus. Status 0 is a goods purchase and 2 is the expiry of the remaining
 * balance; both show a yellow negative amount with tv_period_time passed false. Every other status
 * is a recharge, shown in red as a positive amount with the purchase time and a validity line.
 */
package com.solvirio.and_user.module.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.VoucherConsumeDetailsBean;
import com.allavex.common.utils.MyTimeUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class VoucherConsumeBinder extends LwItemBinder<VoucherConsumeDetailsBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_card_voucher_consume_details, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, VoucherConsumeDetailsBean item) {
        if(item.getConsumeStatus()==0){
            holder.setGone(R.id.tv_period_time,false);
            holder.setText(R.id.tv_title,"购买商品");
            holder.setTextColor(R.id.tv_consume_price, ContextCompat.getColor(holder.itemView.getContext(),R.color.common_yellow_f8ba58));
            // getConsumeMoney is cast to int for %d, so any fractional part is dropped, not
            // rounded.
            holder.setText(R.id.tv_consume_price,String.format("-%d额度",(int)item.getConsumeMoney()));
            holder.setText(R.id.tv_order_no,"订单编号："+item.getOrderNo());
        }else if(item.getConsumeStatus()==2){
            holder.setGone(R.id.tv_period_time,false);
            holder.setTextColor(R.id.tv_consume_price, ContextCompat.getColor(holder.itemView.getContext(),R.color.common_yellow_f8ba58));
            holder.setText(R.id.tv_consume_price,String.format("-%d额度",(int)item.getConsumeMoney()));
            holder.setText(R.id.tv_title,"剩余额度到期");
            // The detail line pairs the recharged amount with the effective date formatted by
            // msToDate.
            holder.setText(R.id.tv_order_no,String.format("充值%d额度到期时间%s",item.getRechargeAmount(), MyTimeUtils.msToDate(item.getEffectiveDate())));
        }else{
            holder.setGone(R.id.tv_period_time,true);
            holder.setTextColor(R.id.tv_consume_price,ContextCompat.getColor(holder.itemView.getContext(),R.color.common_red_fd1e1e));
            holder.setText(R.id.tv_title,String.format("充%d返%d",item.getRechargeAmount(),item.getReturnAmout()));
            holder.setText(R.id.tv_consume_price,String.format("+%d额度",item.getRechargeMoney()));
            holder.setText(R.id.tv_order_no, MyTimeUtils.msToDateWhit(item.getPurchaseDate()));
            // An effective date of 0 or below shows 永久有效. A positive value shows 有效期至 followed by
            // the formatted date.
            if(item.getEffectiveDate()<=0){
                holder.setText(R.id.tv_period_time,"永久有效");
            }else{
                holder.setText(R.id.tv_period_time, String.format("有效期至%s",MyTimeUtils.msToDate(item.getEffectiveDate())));
            }
        }
    }
}
