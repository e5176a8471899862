/*
 * Binds each MessageBean into one row of item_list_message. The row shows an unread dot, the
 * creation date, a title looked up from the numeric type, and message text chosen by whether the
 * current person is the receiving or the sending store. A category label and background are chosen
 * by classify.
 */
package messages;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.MessageBean;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import session.UserSession;

public class MessageAdapter extends LwItemBinder<MessageBean> {
    /**
     * Indexed by type minus one, so the order must match the numeric type values: type 5 maps to
     * index 4, 用户预约. Types 23 to 28 cover the repair and refund entries that MessageListFragment
     * routes to after-sales details.
     */
    public String[] typeNames = new String[]{"申请合作", "同意合作", "拒绝合作", "终止合作", "用户预约", "取消预约", "新品上架",
            "商品下架", "删除商品", "订单评价", "提醒发货", "订单待付款", "订单已付款", "订单已发货", "订单已签收", "取消订单", "订单改价",
            "采购通知", "待确认发票申请", "已开票", "提现提示", "提现成功提示", "申请返修消息",
            "同意返修", "拒绝返修", "返修发货", "返修完成", "退款退货", "优惠券快到期", "添加分店邀请消息", "消息日报",

    };

    @Override
    public void onBind(LwViewHolder holder, MessageBean messageBean) {
        View ivPoint = holder.getView(R.id.ivPoint);
        TextView tvMsgType = (TextView) holder.getView(R.id.tvMsgType);
        // Status 0 means unread. INVISIBLE keeps the dot's space, so row text does not shift when
        // a message is read.
        ivPoint.setVisibility(messageBean.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.tvMsgDate, messageBean.getCreateTime());
        // types are 1-based indices into typeNames
        if (messageBean.getType() > 0 && messageBean.getType() <= typeNames.length) {
            holder.setText(R.id.tvMsgTitle, typeNames[messageBean.getType() - 1]);
        }
        holder.setText(R.id.tvReceived, messageBean.getReceiveMassage());
        // tvReceived gets the receive text but stays hidden.
        holder.setVisible(R.id.tvReceived, false);
        // The receive text is shown when the receiving store id equals the person id, and the send
        // text when only the sending store id matches. Otherwise the receive text is shown.
        // TextUtils.equals treats two nulls as equal.
        String s = TextUtils.equals(messageBean.getReceiveStoreId(), UserSession.getPersonId()) ? messageBean.getReceiveMassage() :
                (TextUtils.equals(messageBean.getSendStoreId(), UserSession.getPersonId()) ? messageBean.getSendMassage() : messageBean.getReceiveMassage());
        holder.setText(R.id.tvMessage, s);
        //1. '经营', 2.'商品', 3.'交易', 4.'通知',
        switch (messageBean.getClassify()) {
            case 1:
                ivPoint.setBackgroundResource(R.drawable.bg_message_list_item_menu_manage);
                tvMsgType.setBackgroundResource(R.drawable.bg_message_list_item_menu_manage);
                tvMsgType.setText("经营");
                break;
            case 2:
                ivPoint.setBackgroundResource(R.drawable.bg_message_list_item_menu_product);
                tvMsgType.setBackgroundResource(R.drawable.bg_message_list_item_menu_product);
                tvMsgType.setText("商品");
                break;
            case 3:
                ivPoint.setBackgroundResource(R.drawable.bg_message_list_item_menu_pay);
                tvMsgType.setBackgroundResource(R.drawable.bg_message_list_item_menu_pay);
                tvMsgType.setText("交易");
                break;
            case 4:
                ivPoint.setBackgroundResource(R.drawable.bg_message_list_item_menu_notify);
                tvMsgType.setBackgroundResource(R.drawable.bg_message_list_item_menu_notify);
                tvMsgType.setText("通知");
                break;
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_list_message, parent, false);
    }
}
