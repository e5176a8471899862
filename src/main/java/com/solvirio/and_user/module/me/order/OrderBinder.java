/*
 * Renders one order row: the store name, the total count of goods, the paid amount, a row of
 * action buttons chosen by order status and a nested list of the order's goods. onBind fills the
 * text, then displayOperatorBtn builds the buttons and displayGoods builds the goods list, each
 * with a new adapter on every bind. Button presses and the goods after-sale button go to the
 * OnOrderOperateListener in a field, which the handlers call directly, so it has to be set through
 * setOnOrderOperateListener before any press. Tapping a goods line opens the order details screen
 * for the order's id.
 */
package com.solvirio.and_user.module.me.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.NavOrderOperatorBtnBean;
import com.solvirio.and_user.bean.OrderBean;
import com.solvirio.and_user.module.me.binder.NavOrderBinder;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderBinder extends LwItemBinder<OrderBean> {
    /**
     * Shared by every row this binder instance binds, so one listener receives the actions from
     * all orders in the list.
     */
    private OnOrderOperateListener onOrderOperateListener;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_order, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, OrderBean item) {
        holder.setText(R.id.tv_store_name, item.getStoreName());
        // 所有商品数量
        int totalGoodsNum = 0;
        // Adds up the quantity of each detail line: details with quantities 2 and 3 show "共5件商品".
        // A null or empty list leaves the count at 0.
        if(item.getOrderDetailList() != null && !item.getOrderDetailList().isEmpty()) {
            for(OrderBean.OrderGoodsBean goodsBean : item.getOrderDetailList()) {
                totalGoodsNum += goodsBean.getPersonOrderDetailNum();
            }
        }
        holder.setText(R.id.tv_store_num, String.format("共%d件商品", totalGoodsNum));
        // The amount goes through %s, so it appears in whatever string form the getter's value
        // has, with no extra formatting here.
        holder.setText(R.id.tv_money, String.format("实付：%s", item.getPersonOrderPayMoney()));
        displayOperatorBtn(holder, item);
        displayGoods(holder, item);
    }

    private void displayGoods(LwViewHolder holder, OrderBean item) {
        // With no detail list the adapter is removed, so a recycled row cannot keep showing the
        // goods of the order it showed before. An empty but non-null list still gets an adapter,
        // with no items.
        if(item.getOrderDetailList() == null) {
            RecyclerView emptyGoods = holder.getView(R.id.rv_goods);
            emptyGoods.setAdapter(null);
            return;
        }
        OrderGoodsBinder binder = new OrderGoodsBinder();
        // Captured per bind so that each row's click handler opens its own order rather than the
        // last one bound.
        final String curOrderId = item.getPersonOrderId();
        Items items = new Items();
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(OrderBean.OrderGoodsBean.class, binder);
        RecyclerView rvGoods = holder.getView(R.id.rv_goods);
        // A tap on any goods line opens the details of the whole order, not of that single item.
        binder.setOnItemClickListener((holder1, data) -> {
            OrderDetailsActivity.toOrderDetailsActivity(holder1.getView().getContext(), curOrderId);
        });
        rvGoods.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        rvGoods.setAdapter(adapter);
        // The after-sale button hands the listener the goods bean passed to this handler, unlike
        // the other actions, which receive the whole order.
        binder.setOnChildClickListener(R.id.btn_aftersale, (goods, view, bean) -> {
            onOrderOperateListener.onAfterSalesDetails(bean);
        });
        items.addAll(item.getOrderDetailList());
    }

    /**
     * 展示操作按钮
     */
    private void displayOperatorBtn(LwViewHolder holder, OrderBean item) {
        // 按钮
        int status = item.getPersonOrderStatus();
        List<NavOrderOperatorBtnBean> navigation = new ArrayList<>();
        // Status picks the label and buttons: 1 gives pay and cancel, 2 gives remind shipping, 3
        // gives confirm receipt and view logistics, 4 to 6 give evaluate, and 7 to 9 give delete.
        // Any other value sets no status text and adds no buttons.
        switch (status) {
            // 待付款：1
            case 1:
                holder.setText(R.id.tv_status, "待付款");
                // Each handler ignores its own arguments and passes the captured order to the
                // listener.
                navigation.add(new NavOrderOperatorBtnBean("立即付款", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, (context, bean) -> {
                    onOrderOperateListener.onPayOrder(item);
                }));
                navigation.add(new NavOrderOperatorBtnBean("取消订单", NavOrderOperatorBtnBean.TYPE_DARK, (context, bean) -> {
                    onOrderOperateListener.onCancelOrder(item);
                }));
                break;
                // 生产中，待发货：2
            case 2:
                holder.setText(R.id.tv_status, "生产中，待发货");
                navigation.add(new NavOrderOperatorBtnBean("提醒发货", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, (context, bean) -> {
                    onOrderOperateListener.onRemindDeliverOrder(item);
                }));
                break;
                // 待收货：3
            case 3:
                holder.setText(R.id.tv_status, "待收货");
                navigation.add(new NavOrderOperatorBtnBean("确认收货", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, (context, bean) -> {
                    onOrderOperateListener.onConfirmReceivedOrder(item);
                }));
                navigation.add(new NavOrderOperatorBtnBean("查看物流", NavOrderOperatorBtnBean.TYPE_DARK, (context, bean) -> {
                    onOrderOperateListener.onReadLogistics(item);
                }));
                break;
                // 已完成，待评价：4
            case 4:
                holder.setText(R.id.tv_status, "已完成，待评价");
                navigation.add(new NavOrderOperatorBtnBean("评价", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, (context, bean) -> {
                    onOrderOperateListener.onEvaluateOrder(item);
                }));
                break;
                // 交易成功，待评价：5、6
            case 5:
            case 6:
                holder.setText(R.id.tv_status, "交易成功，待评价");
                navigation.add(new NavOrderOperatorBtnBean("评价", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, (context, bean) -> {
                    onOrderOperateListener.onEvaluateOrder(item);
                }));

                break;
                // 已完成：7
            case 7:
                holder.setText(R.id.tv_status, "已完成");
                navigation.add(new NavOrderOperatorBtnBean("删除订单", NavOrderOperatorBtnBean.TYPE_DARK, (context, bean) -> {
                    onOrderOperateListener.onDeleteOrder(item);
                }));
                break;
                // 关闭订单：8、9
            case 8:
            case 9:
                holder.setText(R.id.tv_status, "关闭订单");
                navigation.add(new NavOrderOperatorBtnBean("删除订单", NavOrderOperatorBtnBean.TYPE_DARK, (context, bean) -> {
                    onOrderOperateListener.onDeleteOrder(item);
                }));
                break;
            default:
                break;
        }
        // Runs even when no button was added, so the button row gets an adapter with an empty
        // list.
        initNavigation(navigation, holder.getView(R.id.rv_order_operator));
    }

    /**
     * Builds a fresh adapter around the given beans and attaches it, with NavOrderBinder drawing
     * each button.
     */
    public void initNavigation(List<NavOrderOperatorBtnBean> navigationBeans, RecyclerView mRvOrderOperator) {
        Items items = new Items();
        items.clear();
        items.addAll(navigationBeans);
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(NavOrderOperatorBtnBean.class, new NavOrderBinder());
        mRvOrderOperator.setAdapter(adapter);
        // With reverseLayout set to true the first bean sits at the right end. For status 1,
        // "立即付款" is rightmost and "取消订单" appears to its left.
        mRvOrderOperator.setLayoutManager(new LinearLayoutManager(mRvOrderOperator.getContext(), LinearLayoutManager.HORIZONTAL, true));
    }

    public void setOnOrderOperateListener(OnOrderOperateListener onOrderOperateListener) {
        this.onOrderOperateListener = onOrderOperateListener;
    }

    /**
     * One callback per button action. Every callback except onAfterSalesDetails receives the whole
     * order.
     */
    public interface OnOrderOperateListener {
        void onPayOrder(OrderBean item);

        void onCancelOrder(OrderBean item);

        void onDeleteOrder(OrderBean item);

        void onRemindDeliverOrder(OrderBean item);

        void onConfirmReceivedOrder(OrderBean item);

        void onEvaluateOrder(OrderBean item);

        void onReadLogistics(OrderBean item);

        void onAfterSalesDetails(OrderBean.OrderGoodsBean item);
    }
}
