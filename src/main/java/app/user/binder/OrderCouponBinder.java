/*
 * Binds coupon cards in an order's coupon picker from an OrderCouponBean, reusing the
 * item_discount layout. onBind fills the amounts, name and expiry. It then sets the action label,
 * enabled state and stamp from getCouponUse and getIsFullReduction. Last, it overrides the label
 * when the item matches selectedCoupon. Callers set the current choice with setSelectedCoupon and
 * must rebind the rows for the labels to change.
 */
package app.user.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.OrderCouponBean;

import date.DateFormatter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class OrderCouponBinder extends LwItemBinder<OrderCouponBean> {
    /**
     * Matched by coupon id with TextUtils.equals, not by reference, so another instance with the
     * same id still counts as selected. Null means nothing is chosen.
     */
    public OrderCouponBean selectedCoupon;
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull OrderCouponBean item) {
        Context context = holder.getRoot().getContext();
        holder.setText(R.id.tv_coupon_money, String.format(context.getResources().getString(R.string.less_money),String.valueOf(item.getMoney())));
        holder.setText(R.id.tv_coupon_man, String.format(context.getResources().getString(R.string.full_money),String.valueOf(item.getManMoney())));
        holder.setText(R.id.tv_coupon_name, item.getName());
        holder.setText(R.id.tv_coupon_store, String.format(context.getResources().getString(R.string.applicable_store),item.getName()));
        // The store line is hidden in this list, so the text set just before it is never
        // displayed.
        holder.setShown(R.id.tv_coupon_store, false);
        if (item.getOutDate() > 0) {
            holder.setText(R.id.tv_coupon_date, DateFormatter.formatDate(item.getOutDate()) + "到期");
        } else {
            holder.setText(R.id.tv_coupon_date, "永久有效");
        }
        TextView tv_action = (TextView) holder.getView(R.id.tv_coupon_action);
        ImageView iv_make_sure_use = (ImageView) holder.getView(R.id.iv_make_sure_use);
        // There are three outcomes. Usable with getIsFullReduction 0 gives the enabled use action.
        // Usable with any other getIsFullReduction value gives a disabled not-usable label. Any
        // non-zero getCouponUse gives the disabled expired label.
        if (item.getCouponUse() == 0) {
            if (item.getIsFullReduction() == 0){
                tv_action.setEnabled(true);
                holder.setText(R.id.tv_coupon_action, "立即使用");
                iv_make_sure_use.setBackgroundResource(R.mipmap.icon_coupon_usable);
            }else {
                tv_action.setEnabled(false);
                holder.setText(R.id.tv_coupon_action, "不可使用");
                iv_make_sure_use.setBackgroundResource(R.mipmap.icon_coupon_unusable);
            }
        } else {
            tv_action.setEnabled(false);
            holder.setText(R.id.tv_coupon_action, "已失效");
            iv_make_sure_use.setBackgroundResource(R.mipmap.icon_coupon_unusable);
        }
        if (item.getUseGoods() == 1) {
            holder.setText(R.id.tv_use_scope, "指定商品使用");
        } else {
            holder.setText(R.id.tv_use_scope, "全店使用");
        }
        // The coupon already chosen can be cancelled
        if (selectedCoupon != null && TextUtils.equals(selectedCoupon.getCouponId(), item.getCouponId())) {
            // This runs last, so it replaces whichever label the branches above chose; the enabled
            // state and icon stay as set there.
            holder.setText(R.id.tv_coupon_action, "取消使用");
        }
    }

    public void setSelectedCoupon(OrderCouponBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Shares item_discount with DiscountBinder, so both binders depend on the same view ids in
        // that layout.
        return inflater.inflate(R.layout.item_discount, parent, false);
    }
}
