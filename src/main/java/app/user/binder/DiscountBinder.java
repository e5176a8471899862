/*
 * Binds a discount coupon card from a DiscountBean. The amounts and store name go through format
 * strings from resources, and the expiry line depends on getOutDate. getCouponUse sets the action
 * text, whether the action view is enabled and the stamp image, and getUseGoods picks the
 * usage-scope label. Every branch writes the same views, so a recycled holder never keeps the
 * previous coupon's state.
 */
package app.user.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.DiscountBean;

import date.DateFormatter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class DiscountBinder extends LwItemBinder<DiscountBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull DiscountBean item) {
        Context context = holder.getRoot().getContext();
        // Each amount is turned into text with String.valueOf before formatting, so the resource
        // string's placeholder receives a String whatever numeric type the getter returns.
        holder.setText(R.id.tv_coupon_money, String.format(context.getResources().getString(R.string.less_money),
                String.valueOf(item.getCouponJianMoney())));
        holder.setText(R.id.tv_coupon_man, String.format(context.getResources().getString(R.string.full_money),
                String.valueOf(item.getCouponManMoney())));
        holder.setText(R.id.tv_coupon_name, item.getName());
        holder.setText(R.id.tv_coupon_store, String.format(context.getResources().getString(R.string.applicable_store),
                item.getStoreName()));
        // Only a positive timestamp counts as an expiry; 0 or a negative value shows the permanent
        // label.
        if (item.getOutDate() > 0) {
            holder.setText(R.id.tv_coupon_date, DateFormatter.formatDate(item.getOutDate()) + "到期");
        } else {
            holder.setText(R.id.tv_coupon_date, "永久有效");
        }
        TextView tv_action = (TextView) holder.getView(R.id.tv_coupon_action);
        ImageView iv_make_sure_use = (ImageView) holder.getView(R.id.iv_make_sure_use);
        // 0 means usable: the action is enabled and the usable icon is shown. Any other value
        // disables the action and shows the expired label with the unusable icon.
        if (item.getCouponUse() == 0) {
            holder.setText(R.id.tv_coupon_action, "立即使用");
            tv_action.setEnabled(true);
            iv_make_sure_use.setBackgroundResource(R.mipmap.icon_coupon_usable);
        } else {
            holder.setText(R.id.tv_coupon_action, "已失效");
            tv_action.setEnabled(false);
            iv_make_sure_use.setBackgroundResource(R.mipmap.icon_coupon_unusable);
        }
        // Only 1 selects the specific-goods label; 0 and every other value fall through to the
        // whole-store label.
        if (item.getUseGoods() == 1) {
            holder.setText(R.id.tv_use_scope, "指定商品使用");
        } else {
            holder.setText(R.id.tv_use_scope, "全店使用");
        }
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_discount, parent, false);
    }
}
