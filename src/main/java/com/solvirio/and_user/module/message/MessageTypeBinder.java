/*
 * Draws one message row. It shows an unread marker, the time, a type label, the message text and a
 * coloured category tag. The label comes from a fixed table indexed by the 1-based type. The text
 * is chosen by whether the current user's id is the receiving or the sending store. Classify 1 to
 * 4 picks one of four backgrounds and tag words.
 */
package com.solvirio.and_user.module.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.MessageBean;
import session.UserSession;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class MessageTypeBinder extends LwItemBinder<MessageBean> {
    /**
     * 31 labels, where entry i holds the text for type i+1. For example, type 5 reads 用户预约 at
     * index 4, so the order must follow the type numbering.
     */
    String[] mMessageType = {"申请合作", "同意合作", "拒绝合作", "终止合作", "用户预约", "取消预约",
            "新品上架", "商品下架", "删除商品", "订单评价", "提醒发货", "订单待付款",
            "订单已付款", "订单已发货", "订单已签收", "取消订单", "订单改价", "采购通知",
            "待确认发票申请", "已开票", "提现提示", "提现成功提示", "申请返修消息", "同意返修",
            "拒绝返修", "返修发货", "返修完成", "退款退货", "优惠券快到期",
            "添加分店邀请消息", "消息日报"};

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_type_message, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, MessageBean data) {
        View ivGround = holder.getView(R.id.iv_ground);
        TextView tv1 = (TextView) holder.getView(R.id.tv_sign);
        // Status 0 means unread and shows the marker. Any other status keeps its space but hides
        // it.
        ivGround.setVisibility(data.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.tv_message_time, data.getCreateTime());
        // type is 1-based
        if (data.getType() > 0 && data.getType() <= mMessageType.length) {
            holder.setText(R.id.tv_message_type, mMessageType[data.getType() - 1]);
        }
        holder.setText(R.id.tv_order_type, data.getReceiveMassage());
        holder.setGone(R.id.tv_order_type, false);

        // A receiver match shows the received text and a sender match shows the sent text. When
        // neither id matches, it falls back to the received text.
        holder.setText(R.id.tv_message_detail, TextUtils.equals(data.getReceiveStoreId(), UserStatusManager.getPersonId()) ? data.getReceiveMassage() :
                TextUtils.equals(data.getSendStoreId(), UserStatusManager.getPersonId()) ? data.getSendMassage() :
                        data.getReceiveMassage());
        // A classify outside 1 to 4 changes neither background nor tag text, leaving whatever the
        // recycled view last showed.
        switch (data.getClassify()) {
            case 1:
                ivGround.setBackgroundResource(R.drawable.user_rect_9f87fe);
                tv1.setBackgroundResource(R.drawable.user_rect_9f87fe);
                tv1.setText("经营");
                break;
            case 2:
                ivGround.setBackgroundResource(R.drawable.rect_f76050_radius_2);
                tv1.setBackgroundResource(R.drawable.rect_f76050_radius_2);
                tv1.setText("商品");
                break;
            case 3:
                ivGround.setBackgroundResource(R.drawable.rect_ffa801_radius_2);
                tv1.setBackgroundResource(R.drawable.rect_ffa801_radius_2);
                tv1.setText("交易");
                break;
            case 4:
                ivGround.setBackgroundResource(R.drawable.user_rect_69b3fd);
                tv1.setBackgroundResource(R.drawable.user_rect_69b3fd);
                tv1.setText("通知");
                break;
            default:
                break;
        }
    }
}
