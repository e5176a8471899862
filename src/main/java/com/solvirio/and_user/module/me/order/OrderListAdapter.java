/*
 * Binds each OrderBean into one card of the order list. The card shows the store name, the total
 * goods count, the paid amount, a status label with its action buttons, and a nested list of the
 * order's goods. Button taps and the goods' after-sales button go through private helpers to the
 * OrderOperateListener given to setListener. Tapping a goods row opens OrderDetailsActivity for
 * the parent order. Each bind builds fresh adapters for both nested RecyclerViews, so nothing
 * carries over between recycled cards.
 */
package com.solvirio.and_user.module.me.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.binder.OperatorButtonBinder;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.NavOrderOperatorBtnBean;
import com.solvirio.and_user.bean.OrderBean;


import java.util.ArrayList;
import java.util.List;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

public class OrderListAdapter extends LwItemBinder<OrderBean> {

    /**
     * Implemented by the host screen. Every callback receives the whole order, except
     * onAfterSales, which receives the single goods line whose button was tapped.
     */
    public interface OrderOperateListener {
        /**
         * 取消订单
         */
        void onCancel(OrderBean orderBean);

        /**
         * 去评价
         */
        void onEvaluate(OrderBean orderBean);

        /**
         * 查看物流
         */
        void onViewLogistics(OrderBean orderBean);

        /**
         * 售后详情
         */
        void onAfterSales(OrderBean.OrderGoodsBean bean);

        /**
         * 立即付款
         */
        void onPay(OrderBean orderBean);

        /**
         * 提醒发货
         */
        void onRemindShip(OrderBean orderBean);

        /**
         * 确认收货
         */
        void onConfirmReceipt(OrderBean orderBean);

        /**
         * 删除订单
         */
        void onDeleteOrder(OrderBean orderBean);

    }

    /**
     * This stays null until setListener runs, and every button helper dereferences it without a
     * check.
     */
    public OrderOperateListener listener;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return inflater.inflate(R.layout.item_nav_order_bar, parent, false);
    }

    @Override
    public void onBind(LwViewHolder holder, OrderBean item) {
        holder.setText(R.id.tv_store_name, item.getStoreName());
        // Sums the quantity of every goods line. For example, lines of 2 and 3 give "共5件商品", and a
        // null or empty list gives 0.
        int goodsNum = 0;
        if (item.getOrderDetailList() != null && !item.getOrderDetailList().isEmpty()) {
            for (OrderBean.OrderGoodsBean orderGoodsBean : item.getOrderDetailList()) {
                goodsNum += orderGoodsBean.getPersonOrderDetailNum();
            }
        }
        holder.setText(R.id.tv_goods_count, String.format("共%d件商品", goodsNum));
        // The pay amount goes through %s, so it is shown in whatever string form
        // getPersonOrderPayMoney returns.
        holder.setText(R.id.tv_actual_money, String.format("实付：%s", item.getPersonOrderPayMoney()));
        bindOperateButtons(holder, item);
        bindGoods(holder, item);

    }

    /**
     * A new binder, item list and adapter are built on every bind, so a recycled card never shares
     * a goods adapter with another order. A null detail list clears the nested list's adapter and
     * returns.
     */
    public final void bindGoods(LwViewHolder holder, OrderBean bean) {
        Items itemList;
        OrderGoodsBinder itemViewBinder;
        LwAdapter adapter;
        RecyclerView rv;
        if (bean.getOrderDetailList() == null) {
            ((RecyclerView) holder.findView(R.id.rv_nav_goods)).setAdapter(null);
            return;
        }
        itemViewBinder = new OrderGoodsBinder();
        // The order id is read once here so the row-click lambda opens the parent order, not
        // anything taken from the tapped goods line.
        String orderId = bean.getPersonOrderId();
        itemList = new Items();
        adapter = new LwAdapter(itemList);
        adapter.register(OrderBean.OrderGoodsBean.class, itemViewBinder);
        rv = (RecyclerView) holder.findView(R.id.rv_nav_goods);
        // The lambda ignores the goods item it receives; only the holder's context and the
        // captured order id are used.
        itemViewBinder.setOnItemClickListener((LwItemBinder.OnItemClickListener<OrderBean.OrderGoodsBean>) (itemHolder, item) -> {
            openOrderDetails(orderId, itemHolder, item);
        });
        rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        rv.setAdapter(adapter);
        itemViewBinder.setOnChildClickListener(R.id.btn_aftersale, (LwItemBinder.HolderFunction<OrderBean.OrderGoodsBean>) (goodsHolder, view, item) -> {
            onGoodsAfterSales(goodsHolder, view, item);
        });
        // The list is filled after the adapter is attached. The adapter holds this same Items
        // object, and no notify call follows.
        itemList.addAll(bean.getOrderDetailList());
    }

    /**
     * Uses the goods holder only for a Context. The item argument is not read.
     */
    public static void openOrderDetails(String personOrderId, LwViewHolder goodsHolder, OrderBean.OrderGoodsBean item) {
        OrderDetailsActivity.start2(goodsHolder.itemView.getContext(), personOrderId);
    }

    /**
     * The clicked view is unused, and only the goods line is forwarded.
     */
    private void onGoodsAfterSales(LwViewHolder goodsHolder, View view, OrderBean.OrderGoodsBean item) {
        listener.onAfterSales(item);
    }


    /**
     * Maps personOrderStatus to a label and a list of buttons. Any status outside 1 to 9 sets no
     * label text and leaves the button row empty.
     */
    public final void bindOperateButtons(LwViewHolder holder, OrderBean bean) {
        List<NavOrderOperatorBtnBean> btnBeans;
        btnBeans = new ArrayList<>();
        switch (bean.getPersonOrderStatus()) {
            case 1: {
                holder.setText(R.id.tv_order_bar, "待付款");
                // Each button lambda captures this bind's bean and ignores the context and button
                // bean it is called with.
                btnBeans.add(new NavOrderOperatorBtnBean("立即付款", 0, (ctx, beanA) -> {
                    onPay(bean, ctx, beanA);
                }));
                btnBeans.add(new NavOrderOperatorBtnBean("取消订单", 1, (ctx, beanA) -> {
                    onCancel(bean, ctx, beanA);
                }));
            }
            break;
            case 2: {
                holder.setText(R.id.tv_order_bar, "生产中，待发货");
                btnBeans.add(new NavOrderOperatorBtnBean("提醒发货", 0, (ctx, beanA) -> {
                    onRemindShip(bean, ctx, beanA);
                }));
            }
            break;
            case 3: {
                holder.setText(R.id.tv_order_bar, "待收货");
                btnBeans.add(new NavOrderOperatorBtnBean("确认收货", 0, (ctx, beanA) -> {
                    onConfirmReceipt(bean, ctx, beanA);
                }));
                btnBeans.add(new NavOrderOperatorBtnBean("查看物流", 1, (ctx, beanA) -> {
                    onViewLogistics(bean, ctx, beanA);
                }));
            }
            break;
            case 4: {
                holder.setText(R.id.tv_order_bar, "已完成，待评价");
                btnBeans.add(new NavOrderOperatorBtnBean("评价", 0, (ctx, beanA) -> {
                    onEvaluate(bean, ctx, beanA);
                }));

            }
            break;
            // Statuses 5 and 6 share one branch, so they show the same label and button.
            case 5:
            case 6: {
                holder.setText(R.id.tv_order_bar, "交易成功，待评价");
                btnBeans.add(new NavOrderOperatorBtnBean("评价", 0, (ctx, beanA) -> {
                    onEvaluateSuccess(bean, ctx, beanA);
                }));
            }

            break;
            case 7: {
                holder.setText(R.id.tv_order_bar, "已完成");
                btnBeans.add(new NavOrderOperatorBtnBean("删除订单", 1, (ctx, beanA) -> {
                    onDeleteOrder(bean, ctx, beanA);
                }));
            }
            break;
            // Statuses 8 and 9 share the closed-order label.
            case 8:
            case 9: {
                holder.setText(R.id.tv_order_bar, "关闭订单");
                btnBeans.add(new NavOrderOperatorBtnBean("删除订单", 1, (ctx, beanA) -> {
                    onDeleteClosedOrder(bean, ctx, beanA);
                }));
            }
            break;
            default:
                break;
        }
        RecyclerView rv = (RecyclerView) holder.findView(R.id.rv_bar_btn);

        setupOperateButtons(btnBeans, rv);
    }

    /**
     * A closed order and a completed order both end in the same listener call, onDeleteOrder.
     */
    private void onDeleteClosedOrder(OrderBean orderBean, Context ctx, NavOrderOperatorBtnBean operateBean) {
        listener.onDeleteOrder(orderBean);
    }

    private void onDeleteOrder(OrderBean orderBean, Context ctx, NavOrderOperatorBtnBean operateBean) {
        listener.onDeleteOrder(orderBean);
    }

    private void onConfirmReceipt(OrderBean orderBean, Context ctx, NavOrderOperatorBtnBean operateBean) {
        listener.onConfirmReceipt(orderBean);
    }

    private void onRemindShip(OrderBean orderBean, Context ctx, NavOrderOperatorBtnBean operateBean) {
        listener.onRemindShip(orderBean);
    }

    private void onEvaluate(OrderBean orderBean, Context ctx, NavOrderOperatorBtnBean operateBean) {
        listener.onEvaluate(orderBean);
    }

    /**
     * Goes to the same onEvaluate callback as status 4; only the label shown beside the button
     * differs.
     */
    private void onEvaluateSuccess(OrderBean orderBean, Context ctx, NavOrderOperatorBtnBean operateBean) {
        listener.onEvaluate(orderBean);
    }

    private void onCancel(OrderBean orderBean, Context ctx, NavOrderOperatorBtnBean operateBean) {
        listener.onCancel(orderBean);
    }

    private void onPay(OrderBean orderBean, Context context, NavOrderOperatorBtnBean btnBean) {
        listener.onPay(orderBean);
    }

    private void onViewLogistics(OrderBean orderBean, Context ctx, NavOrderOperatorBtnBean operateBean) {
        listener.onViewLogistics(orderBean);
    }

    /**
     * Builds a new Items list and adapter for the button row on every bind.
     */
    public void setupOperateButtons(List<NavOrderOperatorBtnBean> btnBeans, RecyclerView rv) {
        Items itemList;
        LwAdapter adapter;
        itemList = new Items();
        itemList.clear();
        itemList.addAll(btnBeans);
        adapter = new LwAdapter(itemList);
        adapter.register(NavOrderOperatorBtnBean.class, new OperatorButtonBinder());
        rv.setAdapter(adapter);
        // The horizontal layout manager is reversed, so the first bean is laid out at the end
        // edge. For status 1 with a left-to-right layout, "立即付款" sits rightmost and "取消订单" sits to
        // its left.
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), RecyclerView.HORIZONTAL, true));
    }

    /**
     * Must be called before any card's button is tapped, because the helpers call listener
     * directly.
     */
    public void setListener(OrderOperateListener orderOperateListener) {
        this.listener = orderOperateListener;
    }

}
