/*
 * Shows a payment confirmation. initView reads the order id extra, keeps it in orderId and asks
 * the presenter to load the order, and showOrderInfo renders four rows (number, time, method,
 * amount) into a RightLabelText. btn_back_home closes the screen, and btn_check_order opens the
 * order details for the same id.
 */
package com.solvirio.and_user.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.shop.presenter.PaySuccPresenter;

import com.solvirio.and_user.bean.OrderDetailsBean;
import com.solvirio.and_user.module.me.order.OrderDetailsActivity;
import com.solvirio.and_user.widget.RightLabelText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import app.coroutine.DisplayTextUtils;

import resource.ResourceUtils;

public class PaySuccActivity extends BaseActivity<PaySuccPresenter> {

    public Button button;
    public RightLabelText infoList;
    public Button button4;

    /**
     * The key "orderId" must match the one read back in initView.
     */
    public static void start(Activity context, String orderId) {
        Intent intent = new Intent(context, PaySuccActivity.class);
        intent.putExtra("orderId", orderId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Kept so onViewClicked can open the order details without reading the Intent again.
     */
    public String orderId;

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        initClickListeners();
        super.initView(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        getP().loadOrderDetails(orderId);
    }

    @Override
    public PaySuccPresenter newP() {
        return new PaySuccPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_succ;
    }

    public void showOrderInfo(OrderDetailsBean data) {
        int labelColor = ResourceUtils.getColor(this, R.color.color_text_999999);
        int valueColor = ResourceUtils.getColor(this, R.color.color_text_333333);
        int rmbColor = ResourceUtils.getColor(this, R.color.color_rmb);
        String paymentMethod;
        // Only the exact code "wx" selects WeChat Pay. Any other value, null included, is shown as
        // Alipay, since TextUtils.equals accepts null.
        if (TextUtils.equals(data.getPersonOrderPayFangshi(), "wx")) {
            paymentMethod = getString(R.string.common_wechat_pay);
        } else {
            paymentMethod = getString(R.string.common_alipay);
        }
        // Rows are appended in this order, so each call adds four more. The order number value
        // uses the currency colour, while the other values use the darker text colour.
        infoList.addItem(new RightLabelText.LabelItem(
                "订单号", String.valueOf(data.getPersonOrderNo()), labelColor, rmbColor));
        infoList.addItem(new RightLabelText.LabelItem(
                "支付时间", TimeUtils.millis2String(data.getPersonOrderCreateDate()), labelColor, valueColor));
        infoList.addItem(new RightLabelText.LabelItem(
                "支付方式", paymentMethod, labelColor, valueColor));
        infoList.addItem(new RightLabelText.LabelItem(
                "订单金额", DisplayTextUtils.formatYuan(data.getPersonOrderPayMoney()), labelColor, valueColor));
    }

    public final void initViews() {

        button = (Button) findViewById(R.id.btn_back_home);
        infoList = (RightLabelText) findViewById(R.id.rlt_pay_info);
        button4 = (Button) findViewById(R.id.btn_check_order);
    }

    public final void initClickListeners() {
        // Both buttons share one handler that branches on the view id.
        button.setOnClickListener(this::onViewClicked);
        button4.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back_home:
                finish();
                break;
            case R.id.btn_check_order:
                OrderDetailsActivity.start2(this, orderId);
                break;
            default:
                break;
        }
    }
}
