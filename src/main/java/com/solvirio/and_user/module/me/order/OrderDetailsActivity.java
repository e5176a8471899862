/*
 * Shows one order's details and the actions allowed for it, with what is shown chosen by the
 * order's status code. The order id comes from the launching intent, and refreshOrder asks the
 * OrderDetailsPresenter to load it. The loaded OrderDetailsBean arrives through bindOrderDetails,
 * which fills the price and info rows, the address, the goods list, the status header and a row of
 * action buttons. Action buttons and item clicks open other screens or confirm dialogs. An OK
 * result from those screens, a matching RxBus event or one of the public onRefreshAfter hooks
 * calls refreshOrder again, which rebuilds the screen from fresh data. Most handlers read the
 * shared orderDetails field, so they need a completed load first.
 */
package com.solvirio.and_user.module.me.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.user.binder.OperatorButtonBinder;

import com.allavex.rxbus.RxBus;

import com.solvirio.and_user.bean.NavOrderOperatorBtnBean;
import com.solvirio.and_user.bean.OrderDetailsBean;
import com.solvirio.and_user.module.goods.activity.EvaluateGoodsActivity;
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity;
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity;
import com.solvirio.and_user.module.me.activity.ApplyInvoiceActivity;
import com.solvirio.and_user.module.me.activity.EvaluateDetailsActivity;
import com.solvirio.and_user.module.me.activity.InvoiceDetailActivity;
import com.solvirio.and_user.module.me.activity.LogisticsActivity;
import com.solvirio.and_user.module.shop.activity.AfterSaleActivity;
import com.solvirio.and_user.module.shop.activity.CheckMassingDataActivity;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.solvirio.and_user.widget.RightLabelText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.R;
import com.solvirio.and_user.module.shop.binder.OrderGoodsBinder;
import com.allavex.common.base.BaseActivity;

import com.allavex.common.dialog.CancelConfirmDialog;

import push.PushMessageExtra;

import date.DateFormatter;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import app.model.IndexedItem;

import java.util.ArrayList;
import java.util.List;


import resource.ResourceUtils;

import result.ActivityResult2;

import app.coroutine.ClipboardUtils;
import app.coroutine.DisplayTextUtils;

/**
 * The presenter created by newP does the loading and the order actions. This activity only renders
 * what the presenter hands back and sends user choices to it.
 */
public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> {

    public RecyclerView orderDetailRecycler;
    public TextView addressText;
    public TextView receiverPhoneText;
    public RecyclerView operatorRecycler;
    public TextView storeNameText;
    public ConstraintLayout addressLayout;
    public TextView receiverNameText;
    public TextView statusText;
    public TextView trackText;
    public RelativeLayout payLayout;
    public TextView payAmountText;
    public RightLabelText priceInfo;
    public RightLabelText orderInfo;

    /**
     * Only one countdown is kept at a time. bindStatusText and onDestroy cancel it and set it to
     * null, and startCountDown replaces it.
     */
    public CountDownTimer countDownTimer;
    public LwAdapter detailAdapter;
    public Items detailDataList;
    public OrderGoodsBinder orderDetailProvider;
    /**
     * Stays null until the first bindOrderDetails call. Handlers that read it without a null
     * check, such as openStoreDetail and the dialog confirms, assume a load has already finished.
     */
    public OrderDetailsBean orderDetails;

    /**
     * Read once from the "orderId" intent extra in initView. Every reload and the logistics screen
     * use it, while the order actions use the id inside orderDetails instead.
     */
    public String orderId;


    /**
     * The after-receipt variant, used for status 7, behaves the same as onCommentGoodsClick. Both
     * go through onEvaluateGoodsClick.
     */
    private void onCommentGoodsAfterReceipt(Context context, NavOrderOperatorBtnBean bean) {
        onEvaluateGoodsClick();
    }

    private void onCommentGoodsClick(Context context, NavOrderOperatorBtnBean bean) {
        onEvaluateGoodsClick();
    }

    @SuppressLint("CheckResult")
    public final void onEvaluateGoodsClick() {
        // The evaluate screen is opened for a result. onCommentResult reloads the order only on
        // RESULT_OK, so the comment button can disappear once getCommentStatus changes.
        EvaluateGoodsActivity.launch(this, orderDetails.getPersonOrderId())
                .subscribe(activityResult2 -> onCommentResult(activityResult2));
    }

    private void onInvoiceDetailAfterReceipt(Context context, NavOrderOperatorBtnBean bean) {
        InvoiceDetailActivity.start(this, orderDetails.getPersonOrderId());
    }

    private void onInvoiceDetailClick(Context context, NavOrderOperatorBtnBean bean) {
        InvoiceDetailActivity.start(this, orderDetails.getPersonOrderId());
    }

    private void onApplyInvoiceAfterReceipt(Context context, NavOrderOperatorBtnBean bean) {
        // Passes the order number, id, goods money and store id to the invoice form. Only a
        // RESULT_OK return triggers a reload, which switches the button from apply to invoice
        // details.
        ApplyInvoiceActivity.start(this,
                orderDetails.getPersonOrderNo(),
                orderDetails.getPersonOrderId(),
                orderDetails.getDetailGoodsMoney(),
                orderDetails.getPersonOrderToStoreId())
                .subscribe(activityResult2 -> onInvoiceApplyResultAfterDelivery(activityResult2));
    }

    private void onApplyInvoiceClick(Context context, NavOrderOperatorBtnBean bean) {
        ApplyInvoiceActivity.start(this,
                orderDetails.getPersonOrderNo(),
                orderDetails.getPersonOrderId(),
                orderDetails.getDetailGoodsMoney(),
                orderDetails.getPersonOrderToStoreId())
                .subscribe(activityResult2 -> onInvoiceApplyResult(activityResult2));
    }

    private void onLogisticsClick(Context context, NavOrderOperatorBtnBean bean) {
        LogisticsActivity.start(this, orderId);
    }

    private void showConfirmReceiptDialog(Context context, NavOrderOperatorBtnBean bean) {
        // refreshOrder is not called here. The presenter's confirmReceipt handles what follows the
        // confirm, and a dismissed dialog does nothing.
        CancelConfirmDialog.builder()
                .message("是否确认收货")
                .onConfirm(this::confirmReceive)
                .show(this);
    }

    private void showCancelDialog(Context context, NavOrderOperatorBtnBean bean) {
        CancelConfirmDialog.builder()
                .message("是否确认取消订单")
                .onConfirm(this::cancelOrder)
                .show(this);
    }

    private void onPayNowClick(Context context, NavOrderOperatorBtnBean bean) {
        // The amount shown on the pay screen is getPersonOrderPayMoney, the same value shown as
        // paid money in the price rows and in the payment header.
        PayOrderNowActivity.launch(this, orderDetails.getPersonOrderId(), orderDetails.getPersonOrderPayMoney());
    }

    private void showDeleteDialog(Context context, NavOrderOperatorBtnBean bean) {
        CancelConfirmDialog.builder()
                .message("是否确认删除订单")
                .onConfirm(this::deleteOrder)
                .show(this);
    }

    private void onEvaluateDetailClick(LwViewHolder itemViewHolder,
                                       View view, OrderDetailsBean.OrderDetailListBean bean) {
        EvaluateDetailsActivity.start(this,bean.getPersonOrderDetailId());
    }

    private void onAfterSaleClick(LwViewHolder itemViewHolder,
                                  View view, OrderDetailsBean.OrderDetailListBean bean) {
        // An item with a refund id already has an after-sale record, so its details are shown.
        // Otherwise a new after-sale request is started, and the order is reloaded when it returns
        // RESULT_OK.
        if (!TextUtils.isEmpty(bean.getRefundId())) {
            AfterSalesDetailsActivity.start(this, bean.getPersonOrderDetailId());
        } else {
            AfterSaleActivity.start(this, bean,
                    orderDetails.getPersonOrderNo(),
                    orderDetails.getPersonOrderCreateDate())
                    .subscribe(activityResult2 -> {
                        onAfterSaleResult(activityResult2);
                    });
        }
    }

    private void onCheckMassingClick(LwViewHolder itemViewHolder,
                                     View view, OrderDetailsBean.OrderDetailListBean bean) {
        // Opens the data screen for this goods item, using the item's getPersonPhysicistId and
        // detail id.
        CheckMassingDataActivity.start(this,
                bean.getPersonPhysicistId(), bean.getPersonOrderDetailId());
    }

    @Override
    public OrderDetailsPresenter newP() {
        return new OrderDetailsPresenter();
    }

    @Override
    public void initEvent() {
        // The click and copy listeners depend on findViews having run in initView. storeNameText
        // and orderInfo would otherwise still be null here.
        super.initEvent();
        storeNameText.setOnClickListener(this::openStoreDetail);
        orderInfo.setOnCopyCallback(this::copyToClipboard);
        // Push events reload the screen only when their bus id matches this order. Bus IndexedItem
        // events reload it only when their index value is 0.
        RxBus.getInstance().with(this)
                .toObservable(PushMessageExtra.class)
                .subscribe(this::onOrderChangedEvent);
        RxBus.getInstance().with(this)
                .toObservable(IndexedItem.class)
                .subscribe(this::onPayResultEvent);

    }

    private void onPayResultEvent(IndexedItem indexedItem) throws Exception {
        // Any other index value is ignored. Only 0 causes the order to be reloaded.
        if (indexedItem.getIndexValue() == 0) {
            refreshOrder();
        }
    }

    private void onOrderChangedEvent(PushMessageExtra extra) throws Exception {
        // The null check drops events that arrive before the first load, because there is no order
        // id yet to compare against. TextUtils.equals also treats two nulls as equal.
        if (orderDetails != null && TextUtils.equals(extra.getBusId(), orderDetails.getPersonOrderId())) {
            refreshOrder();
        }
    }

    private void copyToClipboard(RightLabelText.LabelItem item) {
        // The toast is shown before the copy, using the same text from the label item.
        ToastUtils.showShort("成功复制：" + item.getText());
        ClipboardUtils.copyToClipboard(this, item.getText());
    }

    private void openStoreDetail(View view) {
        // Depends on orderDetails being loaded. Before the first load this click dereferences
        // null.
        CustomStoreDetailActivity.start(this, orderDetails.getPersonOrderToStoreId());
    }

    /**
     * The extra key "orderId" must match the key initView reads. Otherwise orderId is null and the
     * load is requested with no id.
     */
    public static void start2(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    public void onRemindSuccess() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are looked up first so the fields are set before bindClickListeners and before the
        // load that binds data into them. orderId must be read before refreshOrder, because
        // loadOrderDetail uses it.
        findViews();
        bindClickListeners();
        super.initView(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        refreshOrder();
    }

    @Override
    public void initData() {
    }

    public final void refreshOrder() {
        // Every reload path goes through here or calls loadOrderDetail directly. The result comes
        // back through bindOrderDetails.
        getP().loadOrderDetail(orderId);
    }

    private void onInvoiceApplyResult(ActivityResult2 activityResult2) throws Exception {
        if (activityResult2.getResultCode() == RESULT_OK) {
            refreshOrder();
        }
    }

    private void onInvoiceApplyResultAfterDelivery(ActivityResult2 activityResult2) throws Exception {
        if (activityResult2.getResultCode() == RESULT_OK) {
            refreshOrder();
        }
    }

    private void onAfterSaleResult(ActivityResult2 activityResult2) throws Exception {
        if (activityResult2.getResultCode() == RESULT_OK) {
            // Same effect as refreshOrder. The order is reloaded only when the after-sale screen
            // returned RESULT_OK.
            getP().loadOrderDetail(orderId);
        }
    }

    private void onCommentResult(ActivityResult2 activityResult2) throws Exception {
        if (activityResult2.getResultCode() == RESULT_OK) {
            refreshOrder();
        }
    }

    public final void bindClickListeners() {
        // The pay header row opens the logistics screen. bindStatusText disables this row for
        // statuses 1, 2, 8 and 9, so the click only works for the other statuses.
        findViewById(R.id.rl_pay).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_pay) {
            LogisticsActivity.start(this, orderId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from writing to trackText after the activity is gone, and
        // stops onFinish from requesting a reload for a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void confirmReceive() {
        getP().confirmReceipt(orderDetails.getPersonOrderId());
    }

    private void remindSeller() {
        // The flag is set locally before the request. A second tap on the remind button before the
        // next reload then hits the toast branch in showRemindDialog, not a second dialog.
        orderDetails.setRemindOrder(1);
        getP().remindOrder(
                orderDetails.getPersonOrderId(),
                orderDetails.getPersonOrderToStoreId(),
                String.valueOf(orderDetails.getPersonOrderNo()));
    }

    public static String getOrderIdOf(OrderDetailsActivity orderDetailsActivity) {
        // Static accessor for the id read from the intent. It is null if the extra was missing.
        return orderDetailsActivity.orderId;
    }

    public void onRefreshAfterAction() {
        refreshOrder();
    }

    public final void startCountDown() {
        // Payment window ends one hour after the order was created
        long endTime = orderDetails.getPersonOrderCreateDate() + 60 * 60 * 1000;
        // For example, if the order was created at T and now is T plus 50 minutes, endTime is T
        // plus 3,600,000 ms. The duration is then 600,000 ms, and the tick shows the remaining
        // time once per second.
        long duration = endTime - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check guards against ticks that arrive while trackText is not set.
                if (trackText != null) {
                    trackText.setText("剩余：" + DateFormatter.formatRemaining(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // When the window has already passed, duration is zero or negative and the timer
                // finishes at once. Skipping the reload then avoids a loop of reload, bind,
                // countdown and reload while the server still reports status 1.
                if (duration > 0) {
                    refreshOrder();
                }
            }
        };
        countDownTimer.start();
    }

    private void cancelOrder() {
        getP().cancelOrder(orderDetails.getPersonOrderId());
    }

    private void deleteOrder() {
        getP().deleteOrder(orderDetails.getPersonOrderId());
    }

    public void onRefreshAfterCancel() {
        refreshOrder();
    }

    public void onRefreshAfterDelete() {
        refreshOrder();
    }

    public void bindOrderDetails(OrderDetailsBean orderDetails) {
        // Must be assigned first because every bind method below reads this field. Order matters
        // too: bindOperatorButtons runs after bindStatusText and overrides its status text for
        // statuses 2 and 3.
        this.orderDetails = orderDetails;

        bindPriceAndInfo();
        bindAddress();
        bindDetailList();
        bindStatusText();
        onPlaceholderHook();
        bindOperatorButtons();
    }

    public final void bindAddress() {
        // An empty or null address hides the whole address block. This path never sets the block
        // back to visible.
        if (TextUtils.isEmpty(orderDetails.getAddress())) {
            addressLayout.setVisibility(View.GONE);
        } else {
            receiverNameText.setText(String.format("收货人：%s", orderDetails.getPersonOrderToPersonName()));
            receiverPhoneText.setText(orderDetails.getPersonOrderToPersonPhone());
            addressText.setText("收货地址：" + orderDetails.getAddress());
        }

    }

    public final void bindDetailList() {
        List<OrderDetailsBean.OrderDetailListBean> detailList = orderDetails.getOrderDetailList();
        // The goods list is wrapped in a fresh Items, with a new adapter and binder on each bind,
        // so a reload replaces the list rather than appending to it.
        detailDataList = new Items(detailList);

        // The binder gets getPersonOrderShouhuoDate and the status code, which it uses when
        // drawing each goods row.
        orderDetailProvider = new OrderGoodsBinder(orderDetails.getPersonOrderShouhuoDate());
        orderDetailProvider.setStatus(orderDetails.getPersonOrderStatus());
        detailAdapter = new LwAdapter(detailDataList);
        detailAdapter.register(OrderDetailsBean.OrderDetailListBean.class, orderDetailProvider);

        orderDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderDetailRecycler.setAdapter(detailAdapter);

        // The store name comes from the first goods item. The list must have at least one entry,
        // or get(0) throws IndexOutOfBoundsException.
        storeNameText.setText(detailList.get(0).getStoreName());
        // Clicks on these three child views inside a goods row are routed to the data, after-sale
        // and evaluation handlers, together with that row's OrderDetailListBean.
        orderDetailProvider.setOnChildClickListener(R.id.tv_check_massing_data, this::onCheckMassingClick);
        orderDetailProvider.setOnChildClickListener(R.id.btn_aftersale, this::onAfterSaleClick);
        orderDetailProvider.setOnChildClickListener(R.id.btn_evaluate, this::onEvaluateDetailClick);
    }

    public final void bindPriceAndInfo() {
        // Both label lists are cleared before adding rows, so repeated reloads don't stack
        // duplicate rows.
        priceInfo.clearItems();
        int redColor = ResourceUtils.getColor(this, R.color.color_price_label);
        int blackColor = ResourceUtils.getColor(this, R.color.color_price_text);
        priceInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_goods_money), DisplayTextUtils.formatYuan(orderDetails.getTotalMoney())));
        priceInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_express_cost), DisplayTextUtils.formatYuan(orderDetails.getExpressCost())));
        // The coupon and card amounts get a minus sign in front of the formatted value. Only the
        // paid-money row gets the two extra colour arguments.
        priceInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_coupon), "-" + DisplayTextUtils.formatYuan(orderDetails.getCouponReceiveMoney())));
        priceInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_card_consume), "-" + DisplayTextUtils.formatYuan(orderDetails.getConsumeMoney())));
        priceInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_paid_money),
                DisplayTextUtils.formatYuan(orderDetails.getPersonOrderPayMoney()), redColor, blackColor));

        orderInfo.clearItems();
        orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_remark),
                TextUtils.isEmpty(orderDetails.getPersonOrderLeaveAMsg()) ? ("买家未填写备注") : orderDetails.getPersonOrderLeaveAMsg()));
        RightLabelText.LabelItem labelItem = new RightLabelText.LabelItem(getString(R.string.order_number), String.valueOf(orderDetails.getPersonOrderNo()));
        labelItem.setVisible(true);
        orderInfo.addItem(labelItem);

        String payMethod;
        // Only the exact value "zfb" selects the common_alipay string. Empty, null or any other
        // value falls back to common_wechat_pay.
        if (TextUtils.isEmpty(orderDetails.getPersonOrderPayFangshi())) {
            payMethod = getString(R.string.common_wechat_pay);
        } else if (TextUtils.equals("zfb", orderDetails.getPersonOrderPayFangshi())) {
            payMethod = getString(R.string.common_alipay);
        } else {
            payMethod = getString(R.string.common_wechat_pay);
        }

        // Each status adds a different set of time rows. Status 1 gets the creation time, and
        // status 2 gets the pay time and pay way. Status 3 also adds getPersonOrderFahuoDate, and
        // 4, 5 and 7 add getPersonOrderShouhuoDate on top of that. Statuses 8 and 9 get only the
        // completion time, and any other code, such as 6, gets only the remark and number rows.
        switch (orderDetails.getPersonOrderStatus()) {
            case 1:
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_create_time),
                        TimeUtils.millis2String(orderDetails.getPersonOrderCreateDate())));
                break;
            case 2:
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_pay_time),
                        TimeUtils.millis2String(orderDetails.getPersonOrderPayDate())));
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_pay_way), payMethod));
                break;
            case 3:
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_pay_time),
                        TimeUtils.millis2String(orderDetails.getPersonOrderPayDate())));
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_pay_way), payMethod));
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_deliver_time),
                        TimeUtils.millis2String(orderDetails.getPersonOrderFahuoDate())));
                break;
            case 4:
            case 5:
            case 7:
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_pay_time),
                        TimeUtils.millis2String(orderDetails.getPersonOrderPayDate())));
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_pay_way), payMethod));
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_deliver_time),
                        TimeUtils.millis2String(orderDetails.getPersonOrderFahuoDate())));
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_receive_time),
                        TimeUtils.millis2String(orderDetails.getPersonOrderShouhuoDate())));
                break;
            case 8:
            case 9:
                orderInfo.addItem(new RightLabelText.LabelItem(getString(R.string.order_complete_time),
                        TimeUtils.millis2String(orderDetails.getPersonOrderCompleteDate())));
                break;
            default:
                break;
        }

    }

    public final void bindOperatorButtons() {
        List<NavOrderOperatorBtnBean> buttons = new ArrayList<>();

        // Buttons are added in priority order. Because of the reversed layout in bindOperatorList,
        // the first one added ends up at the far end of the row.
        switch (orderDetails.getPersonOrderStatus()) {
            case 1:
                buttons.add(new NavOrderOperatorBtnBean("立即付款", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, this::onPayNowClick));
                buttons.add(new NavOrderOperatorBtnBean("取消订单", NavOrderOperatorBtnBean.TYPE_DARK, this::showCancelDialog));
                break;
            case 2:
                // This status text overwrites the one bindStatusText set just before, so for
                // statuses 2 and 3 the text shown comes from here.
                statusText.setText("未发货");
                buttons.add(new NavOrderOperatorBtnBean("提醒发货", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, this::showRemindDialog));
                break;
            case 3:
                statusText.setText("等待收货");
                buttons.add(new NavOrderOperatorBtnBean("确认收货", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, this::showConfirmReceiptDialog));
                buttons.add(new NavOrderOperatorBtnBean("查看物流", NavOrderOperatorBtnBean.TYPE_DARK, this::onLogisticsClick));

                break;
            case 4:
            case 5:
            case 6:

                // An invoice status of 0 offers the apply action, and any other value offers
                // invoice details instead.
                if (orderDetails.getInvoiceStatus() == 0) {
                    buttons.add(new NavOrderOperatorBtnBean("申请开票", NavOrderOperatorBtnBean.TYPE_DARK, this::onApplyInvoiceClick));
                } else {
                    buttons.add(new NavOrderOperatorBtnBean("开票详情", NavOrderOperatorBtnBean.TYPE_DARK, this::onInvoiceDetailClick));
                }
                // Only the first goods item's comment status decides whether the evaluate button
                // is shown, and the list must not be empty.
                if (orderDetails.getOrderDetailList().get(0).getCommentStatus() == 0) {
                    buttons.add(new NavOrderOperatorBtnBean("评价商品", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, this::onCommentGoodsClick));
                }

                break;
            case 7:
                // Same choices as statuses 4 to 6, but routed through the after-receipt handlers.
                // These behave the same, except that the invoice form's result goes to
                // onInvoiceApplyResultAfterDelivery.
                if (orderDetails.getInvoiceStatus() == 0) {
                    buttons.add(new NavOrderOperatorBtnBean("申请开票", NavOrderOperatorBtnBean.TYPE_DARK, this::onApplyInvoiceAfterReceipt));
                } else {
                    buttons.add(new NavOrderOperatorBtnBean("开票详情", NavOrderOperatorBtnBean.TYPE_DARK, this::onInvoiceDetailAfterReceipt));
                }
                if (orderDetails.getOrderDetailList().get(0).getCommentStatus() == 0) {
                    buttons.add(new NavOrderOperatorBtnBean("评价商品", NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT, this::onCommentGoodsAfterReceipt));
                }

                break;
            case 8:
            case 9:
                // bindStatusText already hid trackText for these statuses. Hiding and disabling it
                // again here keeps it hidden whichever method runs last.
                trackText.setVisibility(View.GONE);
                trackText.setEnabled(false);
                buttons.add(new NavOrderOperatorBtnBean("删除订单", NavOrderOperatorBtnBean.TYPE_DARK, this::showDeleteDialog));
                break;
            default:
                break;
        }

        // An empty list, as for unknown statuses, still replaces the adapter and so clears any
        // buttons from a previous bind.
        bindOperatorList(buttons);
    }

    private void showRemindDialog(Context context, NavOrderOperatorBtnBean bean) {
            // A remind flag above 0, whether from the server or set locally by remindSeller, shows
            // only a toast and sends no request.
            if(orderDetails.getRemindOrder()>0){
                ToastUtils.showShort("您已经提醒商家发货了，请耐心等待");
            }else{
                // The flag is set on confirm, so a dismissed dialog leaves the reminder to be made.
                CancelConfirmDialog.builder()
                        .message("是否确认提醒发货")
                        .onConfirm(this::remindSeller)
                        .show(this);
            }
    }

    public void bindOperatorList(List<NavOrderOperatorBtnBean> buttons) {
        // A fresh list and adapter are built on each call, so buttons from a previous status never
        // carry over.
        Items operatorList = new Items();
        operatorList.clear();
        operatorList.addAll(buttons);

        LwAdapter adapter = new LwAdapter(operatorList);
        adapter.register(NavOrderOperatorBtnBean.class, new OperatorButtonBinder());

        operatorRecycler.setAdapter(adapter);
        // The horizontal layout is created with reverseLayout set to true. Items are laid out from
        // the end of the row, so the first button sits at the right in a left-to-right layout.
        operatorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
    }

    public final void bindStatusText() {
        // The previous timer is cancelled first so a reload never leaves two countdowns writing to
        // trackText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Every view this method touches is reset to its default before the switch, because the
        // same views are reused across reloads and a status change must not keep the old state.
        payAmountText.setVisibility(View.GONE);
        payLayout.setEnabled(true);
        trackText.setVisibility(View.VISIBLE);
        trackText.setEnabled(true);
        Drawable trackDrawable = ResourceUtils.getDrawable(this, R.mipmap.ic_track_arrow);
        trackText.setCompoundDrawables(null, null, trackDrawable, null);

        // Status 6 and unknown codes leave the defaults in place and set no status text here. For
        // status 6, bindOperatorButtons sets none either.
        switch (orderDetails.getPersonOrderStatus()) {
            case 1:
                // The pay row is disabled while payment is pending, and the arrow drawable is
                // removed so the countdown text has no tap hint.
                payLayout.setEnabled(false);
                statusText.setText("等待付款");
                payAmountText.setVisibility(View.VISIBLE);
                SpanUtils spanUtils = new SpanUtils();
                // Two coloured spans build the amount text: a label span in the price-label colour
                // and the formatted pay money in the price-text colour.
                spanUtils.append("应付商品总价：").setForegroundColor(ResourceUtils.getColor(this, R.color.color_price_label))
                        .append(DisplayTextUtils.formatYuan(orderDetails.getPersonOrderPayMoney())).setForegroundColor(ResourceUtils.getColor(this, R.color.color_price_text));
                payAmountText.setText(spanUtils.create());
                // The countdown starts only for status 1. Its ticks overwrite trackText with the
                // remaining time.
                startCountDown();
                trackText.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                payLayout.setEnabled(false);
                statusText.setText("等待商家发货");
                trackText.setVisibility(View.GONE);
                trackText.setCompoundDrawables(null, null, null, null);
                break;
            case 3:
                statusText.setText("等待收货");
                trackText.setText("订单跟踪");
                break;
            case 4:
                statusText.setText("交易成功，待评价");
                trackText.setText("订单跟踪");
                break;
            case 5:
                statusText.setText("售后中");
                trackText.setText("订单跟踪");
                break;
            case 7:
                statusText.setText("已完成");
                trackText.setText("订单跟踪");
                break;
            case 8:
            case 9:
                // Closed orders get their own background colour on the pay row. The row is
                // disabled and the track text hidden, so the reset default drawable set again here
                // stays out of sight.
                payLayout.setBackgroundColor(ResourceUtils.getColor(this, R.color.color_order_closed));
                statusText.setText("交易关闭");
                payLayout.setEnabled(false);
                trackText.setVisibility(View.GONE);
                trackText.setEnabled(false);
                trackText.setText("订单跟踪");
                trackText.setCompoundDrawables(null, null, trackDrawable, null);
                break;
            default:
                break;
        }
    }

    public final void onPlaceholderHook() {
    }

    public final void findViews() {
        // Each lookup casts to the type the layout is expected to hold. A mismatched view type in
        // the layout fails here with ClassCastException.
        payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
        orderInfo = (RightLabelText) findViewById(R.id.rlt_order_info);
        payAmountText = (TextView) findViewById(R.id.tv_pay_amount);
        addressLayout = (ConstraintLayout) findViewById(R.id.cl_address);
        statusText = (TextView) findViewById(R.id.tv_order_status);
        priceInfo = (RightLabelText) findViewById(R.id.rlt_price_info);
        receiverNameText = (TextView) findViewById(R.id.tv_consignee_name);
        operatorRecycler = (RecyclerView) findViewById(R.id.rv_operator);
        trackText = (TextView) findViewById(R.id.tv_track);
        addressText = (TextView) findViewById(R.id.tv_receiver_address);
        storeNameText = (TextView) findViewById(R.id.tv_store_name);
        orderDetailRecycler = (RecyclerView) findViewById(R.id.rv_order_detail);
        receiverPhoneText = (TextView) findViewById(R.id.tv_receiver_phone);
    }
}
