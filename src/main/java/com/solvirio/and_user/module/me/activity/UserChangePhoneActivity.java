/*
 * Screen for changing the bound phone number. It shows the current number from UserSession inside
 * a formatted resource string. Both the send-code and confirm buttons go to onViewClicked. That
 * method reads the trimmed phone and code and, by view id, calls sendPhoneCode or changePhone on
 * the presenter.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.presenter.ChangePhonePresenter;
import com.allavex.common.base.BaseActivity;

import session.UserSession;

public class UserChangePhoneActivity extends BaseActivity<ChangePhonePresenter> {

    public EditText phoneInput;
    public EditText codeInput;
    public TextView phoneText;
    public Button submitButton;

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        bindClickListeners();
        super.initView(savedInstanceState);
        // This runs after findViews so phoneText is set. The resource string's single format
        // placeholder is filled with the stored phone number.
        phoneText.setText(String.format(getResources().getString(R.string.finish_current_phone), UserSession.getUserPhone()));
    }

    public final void findViews() {
        TextView view = (TextView) findViewById(R.id.cp_tv_title);
        submitButton = (Button) findViewById(R.id.btn_confirm);
        phoneText = (TextView) findViewById(R.id.cp_tv_current_phone);
        phoneInput = (EditText) findViewById(R.id.et_receiver_phone);
        codeInput = (EditText) findViewById(R.id.cp_et_code);
    }

    public final void bindClickListeners() {
        findViewById(R.id.cp_tv_send_code).setOnClickListener(this::onViewClicked);
        submitButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    public ChangePhonePresenter newP() {
        return new ChangePhonePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_change_phone;
    }
    @Override
    public void initData() {

    }

    /**
     * Both fields are read on every click, although sending a code uses only the phone. Ids other
     * than the two buttons fall through and do nothing.
     */
    public void onViewClicked(View view) {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cp_tv_send_code:
                getP().sendPhoneCode(phone);
                break;
            case R.id.btn_confirm:
                getP().changePhone(phone, code);
                break;
        }
    }

    public void onPhoneSaved() {

    }
    public void close() {
        finish();
    }
}
