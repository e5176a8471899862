package app.user.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.bean.StoreDetailsBean;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * Coupon row on a store's page. The receive button reflects getCouponIsReceive.
 */
public class StoreCouponBinder extends LwItemBinder<StoreDetailsBean.CouponVOListBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull StoreDetailsBean.CouponVOListBean item) {
        // Amount and threshold are passed as strings into the string resources' placeholders.
        holder.setText(2131297309, String.format(holder.getRoot().getContext().getString(2131755607), String.valueOf(item.getMoney())));
        holder.setText(2131297307, String.format(holder.getRoot().getContext().getString(2131755167), String.valueOf(item.getManMoney())));
        holder.setText(2131297310, item.getName());
        // Only 0 means the whole store. Any other value shows "specific goods only".
        if (item.getUseGoods() == 0) {
            holder.setText(2131297504, "使用商品：全店使用");
        } else {
            holder.setText(2131297504, "指定商品使用");
        }
        // An empty or null expiry means valid forever. Otherwise only the text before the first
        // space is kept, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd"; with no space the whole
        // string is kept.
        if (TextUtils.isEmpty(item.getOutDate())) {
            holder.setText(2131297308, "永久有效");
        } else {
            // Only the date part of the expiry time is shown
            String date_ = !TextUtils.isEmpty(item.getOutDate()) ? item.getOutDate().split(" ")[0] : "";
            holder.setText(2131297308, String.format(holder.getRoot().getContext().getString(2131755162), date_));
        }
        // Only 0 means not yet received. Any other value shows received, with the other background
        // color.
        if (item.getCouponIsReceive() == 0) {
            holder.setText(2131297337, "立即领取");
            holder.setBackgroundColor(2131297337, holder.getRoot().getContext().getResources().getColor(2131099695));
        } else {
            holder.setText(2131297337, "已领取");
            holder.setBackgroundColor(2131297337, holder.getRoot().getContext().getResources().getColor(2131100096));
        }
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(2131493077, parent, false);
    }
}
