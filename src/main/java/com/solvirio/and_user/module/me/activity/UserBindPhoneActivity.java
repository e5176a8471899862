/*
 * Collects a phone number and a verification code and binds them to the WxUserBean passed in by
 * start. Text watchers gate the two buttons: sending a code needs a phone number, and submitting
 * needs both fields filled. The presenter does the sending and the binding. startCountdown starts
 * the resend timer on the send button, and onBindSuccess opens MainActivity and returns RESULT_OK.
 * onDestroy stops any running timer.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.solvirio.and_user.MainActivity;
import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.presenter.UserBindPhonePresenter;
import com.blankj.utilcode.util.ActivityUtils;
import com.allavex.common.base.BaseActivity;
import com.allavex.lwunionlogin.bean.WxUserBean;
import com.solvirio.and_user.widget.CountDownButton;

import io.reactivex.Observable;

import result.ActivityResult2;
import result.ActivityResultLauncher;

public class UserBindPhoneActivity extends BaseActivity<UserBindPhonePresenter> {

    public CountDownButton sendCodeButton;

    public EditText phoneEditText;
    public EditText codeEditText;
    public Button submitButton;

    public WxUserBean wxUser;

    /**
     * The bean travels as a Serializable under "userBean" and is read back in initData; the result
     * comes through the returned Observable.
     */
    public static Observable<ActivityResult2> start(AppCompatActivity context, WxUserBean userBean) {
        Intent intent = new Intent(context, UserBindPhoneActivity.class);
        intent.putExtra("userBean", userBean);
        return new ActivityResultLauncher(context).launch(intent);
    }

    @Override
    public void initData() {
        wxUser = (WxUserBean) getIntent().getSerializableExtra("userBean");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bind_phone;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character enables sending, and no format check happens here. The presenter
                // receives the text trimmed, so "  138 " is sent as "138".
                if (s.length() > 0) {
                    sendCodeButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    sendCodeButton.setEnabled(true);
                } else {
                    sendCodeButton.setBackgroundColor(getResources().getColor(R.color.source_e9));
                    sendCodeButton.setEnabled(false);
                }
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields must be non-empty: a code typed while the phone field is empty
                // leaves submit disabled and grey.
                if (s.length() > 0 && phoneEditText.getText().length() > 0) {
                    submitButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setBackgroundColor(getResources().getColor(R.color.source_e9));
                    submitButton.setEnabled(false);
                }
            }
        });

        sendCodeButton.setOnClickListener(this::onSendCodeClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSendCodeClick(View v) {
        // Ignores taps while the countdown runs, so a new code cannot be requested until the timer
        // ends.
        if (sendCodeButton.isTiming()) {
            return;
        }
        getP().sendVerifyCode(phoneEditText.getText().toString().trim());
    }

    private void onSubmitClick(View v) {
        // Both inputs are trimmed. wxUser is passed exactly as initData read it, which is null if
        // the activity was started without the extra.
        getP().bindPhone(phoneEditText.getText().toString().trim(), codeEditText.getText().toString().trim(), wxUser);
    }

    public void startCountdown() {
        sendCodeButton.startTiming();
    }

    /**
     * Starts MainActivity before finishing, so the user lands there; RESULT_OK also reaches the
     * Observable returned by start.
     */
    public void onBindSuccess() {
        ActivityUtils.startActivity(MainActivity.class);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
    }

    public final void bindViews() {
        phoneEditText = (EditText) findViewById(R.id.phone_edittext);
        sendCodeButton = (CountDownButton) findViewById(R.id.send_code_button);
        codeEditText = (EditText) findViewById(R.id.code_edittext);
        submitButton = (Button) findViewById(R.id.submit_button);
    }

    @Override
    public UserBindPhonePresenter newP() {
        return new UserBindPhonePresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Stops a running timer so it does not keep ticking after the screen is gone, then drops the
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sendCodeButton != null && sendCodeButton.isTiming()) {
            sendCodeButton.stopTiming();
        }
        sendCodeButton = null;
    }
}
