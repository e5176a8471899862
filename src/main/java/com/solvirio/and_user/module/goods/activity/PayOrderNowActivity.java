/*
 * Pays for either an order or a store voucher with the chosen payment type. launch passes an order
 * id and amount. startWithVoucher passes a StoreVoucherBean and returns an Observable of the
 * activity result. initView reads whichever extras arrived, and whether a voucher is present
 * decides the amount shown, the presenter call on pay, and the page opened after success. Each of
 * the three result methods posts an IndexedItem on RxBus and closes the screen.
 */
package com.solvirio.and_user.module.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvirio.and_user.bean.StoreVoucherBean;
import com.solvirio.and_user.module.me.activity.CardVoucherActivity;
import com.solvirio.and_user.module.shop.activity.PaySuccActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import app.model.IndexedItem;

import app.goods.presenter.PayPresenter;

import app.coroutine.DisplayTextUtils;

import com.allavex.rxbus.RxBus;

import io.reactivex.Observable;

public class PayOrderNowActivity extends BaseActivity<PayPresenter> {

    public TextView amountText;
    public Button payButton;
    public RadioGroup payTypeGroup;
    public String orderId;
    public double orderMoney;
    public StoreVoucherBean voucherBean;
    /**
     * Starts as "zfb" to match the rb_alipay button checked in initEvent.
     */
    public String payType = "zfb";

    /**
     * The voucher is stored under "mStoreVoucherBean" and read back in initView. No order id or
     * amount is passed on this route, so orderMoney stays 0 and orderId stays null.
     */
    public static Observable<ActivityResult2> startWithVoucher(
            AppCompatActivity activity, StoreVoucherBean voucherBean) {
        Intent intent = new Intent(activity, PayOrderNowActivity.class);
        intent.putExtra("mStoreVoucherBean", voucherBean);
        return new ActivityResultLauncher(activity)
                .startForResult(intent);
    }

    public static void launch(Activity activity, String orderId, double money) {
        Intent intent = new Intent(activity, PayOrderNowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("order_money", money);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public PayPresenter newP() {
        return new PayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order_now;
    }

    @Override
    public void initData() {

    }

    /**
     * Without a voucher, orderId and the current payType go to payByMethod. With a voucher, the
     * voucher goes to submitVoucher instead.
     */
    private void onPayClick(View view) {
        if (voucherBean == null){
            getP().payByMethod(orderId, payType);
        } else {
            getP().submitVoucher(voucherBean, payType);
        }
    }

    /**
     * Ids other than the two known buttons leave payType unchanged.
     */
    private void onPayTypeChanged(RadioGroup rg, int id) {
        if (id == R.id.rb_alipay) {
            payType = "zfb";
        } else if (id == R.id.rb_wechat_pay){
            payType = "wx";
        }
    }

    /**
     * Each outcome posts its own index: 0 for success, 1 for failure and 2 for pending. Pending
     * closes without a toast.
     */
    public void onPayPending(String msg) {
        RxBus.getInstance().post(new IndexedItem(2));
        finish();
    }

    public void onPayFailed(String msg) {
        ToastUtils.showShort("支付失败");
        RxBus.getInstance().post(new IndexedItem(1));
        finish();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        payButton.setOnClickListener(this::onPayClick);
        // The default button is checked before the listener is attached, so that check does not
        // call onPayTypeChanged; payType already holds the matching value.
        payTypeGroup.check(R.id.rb_alipay);
        payTypeGroup.setOnCheckedChangeListener(this::onPayTypeChanged);
    }

    public void onPaySuccess(String msg) {
        Log.d("LwBaseActivity", "onPaySuccess: 支付成功");
        ToastUtils.showShort("支付成功");
        RxBus.getInstance().post(new IndexedItem(0));
        // After success, a voucher purchase opens the card voucher list; otherwise the success
        // page opens for orderId.
        if (voucherBean == null) {
            PaySuccActivity.start(PayOrderNowActivity.this, orderId);
        } else {
            CardVoucherActivity.start(this);
        }
        super.finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        // The amount defaults to 0 when the extra is missing.
        orderMoney = getIntent().getDoubleExtra("order_money", 0);
        voucherBean = getIntent().getParcelableExtra("mStoreVoucherBean");
        if (voucherBean == null) {
            amountText.setText(DisplayTextUtils.formatYuan(orderMoney));

            payButton.setText(String.format("支付金额（%s）", DisplayTextUtils.formatYuan(orderMoney)));
        } else {
            amountText.setText(DisplayTextUtils.formatYuan(voucherBean.getRechargeAmount()));

            payButton.setText(String.format(
                    "支付金额（%s）",
                    DisplayTextUtils.formatYuan(voucherBean.getRechargeAmount())));
        }
    }

    public final void bindViews() {
        payButton = (Button) findViewById(R.id.btn_pay_now);
        amountText = (TextView) findViewById(R.id.tv_goods_price);
        payTypeGroup = (RadioGroup) findViewById(R.id.rg_pay_type);
    }
}
