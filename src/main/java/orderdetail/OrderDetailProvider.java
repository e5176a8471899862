package orderdetail;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.OrderDetailsBean;

import app.coroutine.DisplayTextUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;
import span.CustomTextSpan;

/**
 * One line of an order. receiptTime (the receipt date) starts the 7-day after-sale window, and the
 * order status set before binding decides the after-sale and review buttons.
 */
public class OrderDetailProvider extends LwItemBinder<OrderDetailsBean.OrderDetailListBean> {

    private int orderStatus;
    private final long receiptTime;

    public OrderDetailProvider(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_order_detail_goods, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, OrderDetailsBean.OrderDetailListBean data) {
        ImageView goodsImage = holder.findView(R.id.iv_goods);
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), goodsImage, data.getPersonOrderDetailGoodsImgs());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (data.getGoodsShopType() == 2) {
            builder.append("  ");
            builder.setSpan(new CustomTextSpan(holder.itemView.getContext(), R.color.common_darkred_bf1f3d, "定制"),
                    0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(data.getPersonOrderDetailGoodsTitle());
        holder.setText(R.id.tv_goods_description, builder);
        holder.setText(R.id.tv_price, DisplayTextUtils.formatYuan(data.getPersonOrderDetailDanjiaMoney()));
        holder.setText(R.id.tv_count, String.format("x%d", data.getPersonOrderDetailNum()));
        if (!TextUtils.isEmpty(data.getFabricName())) {
            holder.setVisible(R.id.tv_spec, true);
            holder.setText(R.id.tv_spec, data.getFabricName());
        } else if (data.getGoodsShopType() == 1) {
            holder.setVisible(R.id.tv_spec, true);
            holder.setText(R.id.tv_spec, data.getGoodsStockName() + "；" + data.getGoodsSizeName());
        } else {
            holder.setVisible(R.id.tv_spec, false);
        }
        holder.setVisible(R.id.tv_check_massing_data, data.getGoodsShopType() == 2);

        if (orderStatus >= 4 && orderStatus <= 7) {
            if (!TextUtils.isEmpty(data.getRefundId())) {
                holder.setVisible(R.id.btn_aftersale, true);
                holder.setText(R.id.btn_aftersale, "售后详情");
            } else if (System.currentTimeMillis() - receiptTime > 1000L * 60 * 60 * 24 * 7) {
                holder.setVisible(R.id.btn_aftersale, false);
            } else {
                holder.setVisible(R.id.btn_aftersale, true);
                holder.setText(R.id.btn_aftersale, "申请售后");
            }
            holder.setVisible(R.id.btn_evaluate, data.getCommentStatus() != 0);
        } else {
            holder.setVisible(R.id.btn_aftersale, false);
            holder.setVisible(R.id.btn_evaluate, false);
        }
    }
}
