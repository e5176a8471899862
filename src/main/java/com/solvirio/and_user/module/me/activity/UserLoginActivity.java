/*
 * Phone-code or WeChat login screen. All three buttons first check the agreement flag, which
 * mirrors the checkbox. Get-code sends a code unless the countdown is running, and startCountdown
 * starts that countdown. Login sends phone and code to the presenter. WeChat login also goes
 * through the presenter, and startWxBind opens the phone-binding screen, closing login if it
 * returns RESULT_OK. toMain opens the main screen and closes this one.
 */
package com.solvirio.and_user.module.me.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.me.ui.PrivacyDialogFragment;

import com.solvirio.and_user.MainActivity;
import com.solvirio.and_user.base.SdkInitializer;
import com.solvirio.and_user.module.me.presenter.UserLoginPresenter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.lwunionlogin.bean.WxUserBean;
import com.solvirio.and_user.widget.CountDownButton;
import com.allavex.ui.view.TitleBar;

import androidx.startup.AppInitializer;

import result.ActivityResult2;

public class UserLoginActivity extends BaseActivity<UserLoginPresenter> {

    /**
     * agreed starts false, so every button only shows the agreement toast until the box is
     * checked.
     */
    public boolean agreed = false;
    public CountDownButton codeButton;
    public Button wxLoginButton;
    public Button loginButton;
    public EditText phoneInput;
    public EditText codeInput;
    public CheckBox agreeCheckBox;
    public TextView privacyText;
    public TitleBar titleBar;

    /**
     * This empty method is the handler for the left title button, so tapping there does nothing.
     */
    public static void doNothing() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initData() {
        // A device token is requested as soon as the screen's data setup runs, before any button
        // is used.
        getP().requestDeviceToken(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // AndroidX Startup runs SdkInitializer on demand here; if it has already run, the stored
        // result is reused.
        AppInitializer.getInstance(this).initializeComponent(SdkInitializer.class);
        // Only the right title action closes the screen. The left image is cleared and its click
        // handler does nothing.
        titleBar.setRightClickListener(() -> {
            finish();
        });
        titleBar.setLeftImage(null);
        titleBar.setLeftClickListener(() -> {
            doNothing();
        });
    }

    /**
     * The returned subscription is not kept, which is why the CheckResult lint warning is
     * suppressed. The bind screen's outcome arrives in onBindResult.
     */
    @SuppressLint("CheckResult")
    public void startWxBind(WxUserBean bean) {
        UserBindPhoneActivity.start(this, bean).subscribe(this::onBindResult);
    }

    /**
     * Only RESULT_OK closes login. Any other code, such as a cancelled bind, leaves the user on
     * this screen.
     */
    private void onBindResult(ActivityResult2 r) throws Exception {
        if (r.getResultCode() == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        bindClickListeners();
        super.initView(savedInstanceState);
        // The checkbox and privacy link listeners are bound after super.initView, unlike the
        // button listeners.
        bindCheckListeners();
    }

    public final void findViews() {
        TextView view = (TextView) findViewById(R.id.login_tv_title);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        phoneInput = (EditText) findViewById(R.id.login_et_phone);
        agreeCheckBox = (CheckBox) findViewById(R.id.login_cb_agree);
        privacyText = (TextView) findViewById(R.id.login_tv_privacy);
        wxLoginButton = (Button) findViewById(R.id.login_btn_wx);
        loginButton = (Button) findViewById(R.id.login_btn_login);
        codeInput = (EditText) findViewById(R.id.login_et_code);
        codeButton = (CountDownButton) findViewById(R.id.login_tv_get_code);
    }

    public final void bindClickListeners() {
        codeButton.setOnClickListener(this::onViewClicked);
        wxLoginButton.setOnClickListener(this::onViewClicked);
        loginButton.setOnClickListener(this::onViewClicked);
    }

    public final void bindCheckListeners() {
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeChecked(buttonView, isChecked));
        privacyText.setOnClickListener(v -> showPrivacy(v));
    }

    /**
     * Only calls super; it adds no behaviour.
     */
    @Override
    public UserLoginPresenter getP() {
        return super.getP();
    }

    private void onAgreeChecked(CompoundButton buttonView, boolean isChecked) {
        agreed = isChecked;
    }

    private void showPrivacy(View v) {
        new PrivacyDialogFragment().show(getSupportFragmentManager(), "隐私");
    }

    /**
     * The agreement check comes before the switch, so with the box unchecked no button reaches the
     * presenter.
     */
    public void onViewClicked(View view) {
        if (!agreed) {
            ToastUtils.showShort("请先同意示例应用用户协议、隐私政策");
            return;
        }

        switch (view.getId()) {
            case R.id.login_tv_get_code:
                // While the countdown runs, taps are ignored, so repeated taps cannot request
                // several codes.
                if (!codeButton.isTiming()) {
                    getP().sendLoginCode(phoneInput.getText().toString().trim());
                }
                break;
            case R.id.login_btn_wx:
                getP().startWechatLogin(this);
                break;
            case R.id.login_btn_login:
                getP().loginWithCode(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
                break;
        }
    }

    /**
     * The button is disabled before the timer starts.
     */
    public void startCountdown() {
        codeButton.setEnabled(false);
        codeButton.startTiming();
    }

    public void toMain() {
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers codeButton being unset. A running timer is stopped when the screen
        // is destroyed.
        if (codeButton != null && codeButton.isTiming()) {
            codeButton.stopTiming();
        }
    }

    @Override
    public UserLoginPresenter newP() {
        return new UserLoginPresenter();
    }
}
