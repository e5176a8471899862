/*
 * A form page whose submit button passes the five text fields' current contents to the presenter's
 * submitGroupCustom; closePage finishes the activity.
 */
package com.solvirio.and_user.module.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import app.presenter.GroupCustomPresenter;

public class GroupCustomActivity extends BaseActivity<GroupCustomPresenter> {

    public EditText nameField;
    public EditText phoneField;
    public EditText addressField;
    public EditText contactField;
    public EditText detailField;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_custom;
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
        // Fields are bound before the listener is set, and both before the base initialization, so
        // they exist by the time any submit tap can read them.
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
    public GroupCustomPresenter newP() {
        return new GroupCustomPresenter();
    }

    public final void bindViews() {
        nameField = findViewById(R.id.edit_input);
        phoneField = findViewById(R.id.edit_input2);
        // addressField is bound to edit_input1, while phoneField uses edit_input2.
        addressField = findViewById(R.id.edit_input1);
        contactField = findViewById(R.id.input_shop_contact_task);
        Button submitButton = findViewById(R.id.btn_complete);
        detailField = findViewById(R.id.input_shop_address_detail);
    }

    public void submitForm() {
        // The argument order must match submitGroupCustom: name, phone, address, contact, detail.
        // The text is passed unchecked, so empty strings go through as they are.
        getP().submitGroupCustom(nameField.getText().toString(),
                phoneField.getText().toString(),
                addressField.getText().toString(),
                contactField.getText().toString(),
                detailField.getText().toString());
    }
}
