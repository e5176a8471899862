/*
 * A join form whose submit button passes the name, phone, address and remark text to the
 * presenter's submitJoin; closePage finishes the activity.
 */
package com.solvirio.and_user.module.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import app.presenter.JoinCoorPresenter;

public class JoinCoorActivity extends BaseActivity<JoinCoorPresenter> {

    public EditText nameField;
    public EditText phoneField;
    public EditText addressField;
    public EditText remarkField;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_coor;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are bound before the click listener is set, so submitForm always finds the fields
        // assigned.
        bindViews();
        setupListeners();
        super.initView(savedInstanceState);
    }

    public final void setupListeners() {
        findViewById(R.id.btn_complete).setOnClickListener(this::onSubmitClick);
    }

    /**
     * 提交点击
     */
    private void onSubmitClick(View view) {
        submitForm();
    }

    public void closePage() {
        finish();
    }

    @Override
    public JoinCoorPresenter newP() {
        return new JoinCoorPresenter();
    }

    public final void bindViews() {
        nameField = findViewById(R.id.edit_input);
        // The address comes from edit_address, and the phone comes from edit_input2.
        addressField = findViewById(R.id.edit_address);
        Button submitButton = findViewById(R.id.btn_complete);
        phoneField = findViewById(R.id.edit_input2);
        remarkField = findViewById(R.id.edit_remark);
    }

    public void submitForm() {
        // The argument order must match submitJoin: name, phone, address, remark. The raw text is
        // passed without checks, so empty fields arrive as empty strings.
        getP().submitJoin(nameField.getText().toString(),
                phoneField.getText().toString(),
                addressField.getText().toString(),
                remarkField.getText().toString());
    }
}
