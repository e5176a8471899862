/*
 * Binds a coupon offered on a store's details page from a StoreDetailsBean.CouponVOListBean. It
 * sets the amounts and name, a usage-scope label, an expiry line built from the date text, and a
 * claim button. The button's text and background colour show whether the coupon was received. The
 * expiry arrives here as a String, not as the timestamp the other coupon binders use.
 */
package app.user.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreDetailsBean;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class StoreCouponBinder extends LwItemBinder<StoreDetailsBean.CouponVOListBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull StoreDetailsBean.CouponVOListBean item) {
        holder.setText(R.id.tv_coupon_money, String.format(holder.getRoot().getContext().getString(R.string.less_money), String.valueOf(item.getMoney())));
        holder.setText(R.id.tv_coupon_man, String.format(holder.getRoot().getContext().getString(R.string.full_money), String.valueOf(item.getManMoney())));
        holder.setText(R.id.tv_coupon_name, item.getName());
        // Only 0 gives the whole-store label; any other value shows the specific-goods label.
        if (item.getUseGoods() == 0) {
            holder.setText(R.id.tv_use_scope, "使用商品：全店使用");
        } else {
            holder.setText(R.id.tv_use_scope, "指定商品使用");
        }
        if (TextUtils.isEmpty(item.getOutDate())) {
            holder.setText(R.id.tv_coupon_date, "永久有效");
        } else {
            // Only the date part of the expiry time is shown
            String date_ = !TextUtils.isEmpty(item.getOutDate()) ? item.getOutDate().split(" ")[0] : "";
            // For a value with a time after a space, only the text before the first space fills
            // the coupon_valid_until placeholder. A value without a space is used whole.
            holder.setText(R.id.tv_coupon_date, String.format(holder.getRoot().getContext().getString(R.string.coupon_valid_until), date_));
        }
        // 0 shows the claim action with the receive colour; any other value shows the claimed
        // label with the received colour.
        if (item.getCouponIsReceive() == 0) {
            holder.setText(R.id.tv_use, "立即领取");
            holder.setBackgroundColor(R.id.tv_use, holder.getRoot().getContext().getResources().getColor(R.color.coupon_receive_bg));
        } else {
            holder.setText(R.id.tv_use, "已领取");
            holder.setBackgroundColor(R.id.tv_use, holder.getRoot().getContext().getResources().getColor(R.color.coupon_received_bg));
        }
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_store_coupon, parent, false);
    }
}
