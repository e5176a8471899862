/*
 * Binds one row of voucher-credit history from a VoucherConsumeDetailsBean, choosing among three
 * layouts by getConsumeStatus: 0 for a purchase, 2 for expiry of remaining credit, and any other
 * value for a recharge. Each branch sets the title, the signed amount with its colour and the line
 * under the title, and whether the validity line is shown. Recycled rows therefore get every one
 * of these fields rewritten.
 */
package app.user.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.bean.VoucherConsumeDetailsBean;
import com.solvirio.and_user.R;

import date.DateFormatter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import resource.ResourceUtils;

public class ConsumeDetailsBinder extends LwItemBinder<VoucherConsumeDetailsBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull VoucherConsumeDetailsBean item) {
        if (item.getConsumeStatus() == 0) {
            holder.setVisible(R.id.tv_period_time, false);
            holder.setText(R.id.tv_title, "购买商品");
            holder.setTextColor(R.id.tv_consume_price, ResourceUtils.getColor(holder.itemView.getContext(), R.color.common_yellow_f8ba58));
            // The amount is cast to int before formatting, so a fraction is cut off toward zero:
            // 12.9 shows as -12 followed by the unit.
            holder.setText(R.id.tv_consume_price, String.format("-%d额度",(int) item.getConsumeMoney()));
            holder.setText(R.id.tv_order_no, "订单编号：" + item.getOrderNo());
        } else if (item.getConsumeStatus() == 2) {
            holder.setVisible(R.id.tv_period_time, false);
            holder.setTextColor(R.id.tv_consume_price, ResourceUtils.getColor(holder.itemView.getContext(), R.color.common_yellow_f8ba58));
            holder.setText(R.id.tv_consume_price, String.format("-%d额度",(int) item.getConsumeMoney()));

            holder.setText(R.id.tv_title, "剩余额度到期");
            holder.setText(R.id.tv_order_no, String.format("充值%d额度到期时间%s", item.getRechargeAmount(),DateFormatter.formatDate(item.getEffectiveDate())));
        } else {
            // Any status other than 0 or 2, including unknown or negative codes, is shown as a
            // recharge with a red positive amount and the validity line visible.
            holder.setVisible(R.id.tv_period_time, true);
            holder.setTextColor(R.id.tv_consume_price, ResourceUtils.getColor(holder.itemView.getContext(), R.color.common_red_fd1e1e));
            holder.setText(R.id.tv_title, String.format("充%d返%d",item.getRechargeAmount(),item.getReturnAmout()));
            holder.setText(R.id.tv_consume_price, String.format("+%d额度",item.getRechargeMoney()));
            holder.setText(R.id.tv_order_no, DateFormatter.formatDateTime(item.getPurchaseDate()));
            // A non-positive effective date, such as 0, means no expiry and shows the permanent
            // label instead of a formatted date.
            if (item.getEffectiveDate()<=0){
                holder.setText(R.id.tv_period_time, "永久有效");
            }else {
                holder.setText(R.id.tv_period_time, String.format("有效期至%s", DateFormatter.formatDate(item.getEffectiveDate())));
            }
        }
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_card_voucher_consume_details, parent, false);
    }
}
