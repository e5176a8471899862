/*
 * Confirm-only picker that reuses the activity_select_customer layout. The button succeeds only
 * when the selector reports a checked item, and then returns RESULT_OK with no data.
 */
package com.solvirio.and_user.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;


import app.goods.binder.VolumeBodyItem;
import app.shop.presenter.SelectMasterPresenter;

import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

public class SelectMasterActivity extends BaseActivity<SelectMasterPresenter> {

    public Button confirmButton;

    public VolumeBodyItem selector;

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        super.initEvent();
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        super.initView(savedInstanceState);
    }

    public final void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // The selector is created here next to the button, so it exists before initEvent wires the
        // click handler that reads it.
        selector = new VolumeBodyItem();
    }

    private void onConfirmClicked(View v) {
        // Without a checked item, a hint is shown and the screen stays open.
        if (selector.getCheckedItem() == null) {
            ToastUtils.showShort("还没有选择量体师");
            return;
        }

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_customer;
    }

    @Override
    public SelectMasterPresenter newP() {
        return new SelectMasterPresenter();
    }
}
