package app.user.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.bean.DiscountBean;

import date.DateFormatter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * Row in the user's own coupon list. Every branch sets text, enabled state and icon, so recycled
 * rows are fully reset.
 */
public class DiscountBinder extends LwItemBinder<DiscountBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull DiscountBean item) {
        Context context = holder.getRoot().getContext();
        holder.setText(2131297309, String.format(context.getResources().getString(2131755607),
                String.valueOf(item.getCouponJianMoney())));
        holder.setText(2131297307, String.format(context.getResources().getString(2131755167),
                String.valueOf(item.getCouponManMoney())));
        holder.setText(2131297310, item.getName());
        holder.setText(2131297311, String.format(context.getResources().getString(2131755163),
                item.getStoreName()));
        // outDate is numeric; zero or negative means the coupon never expires.
        if (item.getOutDate() > 0) {
            holder.setText(2131297308, DateFormatter.formatDate(item.getOutDate()) + "到期");
        } else {
            holder.setText(2131297308, "永久有效");
        }
        TextView tv_action = (TextView) holder.getView(2131297312);
        ImageView iv_make_sure_use = (ImageView) holder.getView(2131296719);
        // Only 0 means usable. Any other value disables the action and swaps the icon.
        if (item.getCouponUse() == 0) {
            holder.setText(2131297312, "立即使用");
            tv_action.setEnabled(true);
            iv_make_sure_use.setBackgroundResource(2131623981);
        } else {
            holder.setText(2131297312, "已失效");
            tv_action.setEnabled(false);
            iv_make_sure_use.setBackgroundResource(2131623980);
        }
        // Only 1 means specific goods. Every other value, including unknown ones, shows
        // whole-store use.
        if (item.getUseGoods() == 1) {
            holder.setText(2131297504, "指定商品使用");
        } else {
            holder.setText(2131297504, "全店使用");
        }
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(2131493078, parent, false);
    }
}
