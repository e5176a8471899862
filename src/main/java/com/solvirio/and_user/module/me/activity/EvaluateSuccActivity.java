/*
 * Shows a confirmation screen after a review has been submitted, with two actions. The close
 * button just finishes the activity. The view-order button opens OrderDetailsActivity for the
 * "orderId" extra that start stored and that initView read, then finishes. No presenter is
 * created, and nothing here calls getP().
 */
package com.solvirio.and_user.module.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.and_user.module.me.order.OrderDetailsActivity;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import ea.CardVoucherPresenter;

public class EvaluateSuccActivity extends BaseActivity {
    public String orderId;

    public static void start(Activity context, String orderId) {
        Intent intent = new Intent(context, EvaluateSuccActivity.class);

        intent.putExtra("orderId", orderId);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @Override
    public CardVoucherPresenter newP() {
        // Returning null means this activity has no presenter, so getP() must not be called here.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_succ;
    }

    @Override
    public boolean isSetStatus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        super.initView(savedInstanceState);
        setStatusBarWhite();
        // Read after initViews and the base setup. If the extra is absent this stays null and is
        // passed as-is to OrderDetailsActivity.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initData() {

    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onViewOrderClick(View view) {
        OrderDetailsActivity.start2(this, orderId);
        // Finishing after starting the order screen takes this confirmation screen off the back
        // stack, so Back from the order does not return here.
        finish();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        confirmButton.setOnClickListener(this::onCloseClick);
        viewOrderButton.setOnClickListener(this::onViewOrderClick);
    }

    public Button confirmButton;
    public Button viewOrderButton;

    public final void initViews() {
        ImageView imageView;
        TitleBar titleBar;
        confirmButton = findViewById(R.id.btn_back);
        imageView = findViewById(R.id.iv_mark);
        titleBar = findViewById(R.id.titlebar);
        viewOrderButton = findViewById(R.id.btn_check_order);
    }
}
