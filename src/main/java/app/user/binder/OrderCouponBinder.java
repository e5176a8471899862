package app.user.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.bean.OrderCouponBean;

import date.DateFormatter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * Coupon choice for an order. The coupon in selectedCoupon is offered for cancelling instead of
 * using.
 */
public class OrderCouponBinder extends LwItemBinder<OrderCouponBean> {
    public OrderCouponBean selectedCoupon;
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull OrderCouponBean item) {
        Context context = holder.getRoot().getContext();
        holder.setText(2131297309, String.format(context.getResources().getString(2131755607),String.valueOf(item.getMoney())));
        holder.setText(2131297307, String.format(context.getResources().getString(2131755167),String.valueOf(item.getManMoney())));
        holder.setText(2131297310, item.getName());
        // The store line is filled with the coupon name but hidden in this list.
        holder.setText(2131297311, String.format(context.getResources().getString(2131755163),item.getName()));
        holder.setShown(2131297311, false);
        if (item.getOutDate() > 0) {
            holder.setText(2131297308, DateFormatter.formatDate(item.getOutDate()) + "到期");
        } else {
            holder.setText(2131297308, "永久有效");
        }
        TextView tv_action = (TextView) holder.getView(2131297312);
        ImageView iv_make_sure_use = (ImageView) holder.getView(2131296719);
        // Usable only when couponUse and isFullReduction are both 0. couponUse 0 with any other
        // isFullReduction value means unusable; any other couponUse means expired.
        if (item.getCouponUse() == 0) {
            if (item.getIsFullReduction() == 0){
                tv_action.setEnabled(true);
                holder.setText(2131297312, "立即使用");
                iv_make_sure_use.setBackgroundResource(2131623981);
            }else {
                tv_action.setEnabled(false);
                holder.setText(2131297312, "不可使用");
                iv_make_sure_use.setBackgroundResource(2131623980);
            }
        } else {
            tv_action.setEnabled(false);
            holder.setText(2131297312, "已失效");
            iv_make_sure_use.setBackgroundResource(2131623980);
        }
        if (item.getUseGoods() == 1) {
            holder.setText(2131297504, "指定商品使用");
        } else {
            holder.setText(2131297504, "全店使用");
        }
        // The coupon already chosen can be cancelled
        if (selectedCoupon != null && TextUtils.equals(selectedCoupon.getCouponId(), item.getCouponId())) {
            // This runs last, so only the action text changes; the enabled state and icon set
            // above stay as they are.
            holder.setText(2131297312, "取消使用");
        }
    }

    /**
     * Read during onBind, so the affected rows must be rebound after a change.
     */
    public void setSelectedCoupon(OrderCouponBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(2131493078, parent, false);
    }
}
