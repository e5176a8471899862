/*
 * Drives the change-phone screen in two steps. sendPhoneCode requests a verification code for the
 * new number, and changePhone submits the number together with that code. Both check for empty
 * input locally and toast instead of sending. The new number is stored in UserSession and the
 * screen closed only when the server marks the change successful.
 */
package com.solvirio.and_user.module.me.presenter;

import android.text.TextUtils;

import app.distribution.UserRepository;
import app.http.PageResult;
import com.solvirio.and_user.module.me.activity.UserChangePhoneActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import session.UserSession;

public class ChangePhonePresenter extends BasePresenter<UserChangePhoneActivity> {
    /**
     * isSuccess chooses between saving the phone and closing, or showing the server's message and
     * staying open. A rejected code therefore leaves the session's phone unchanged.
     */
    private void onPhoneChanged(String phone, PageResult pageResult) throws Exception {
        if (pageResult.isSuccess()) {
            UserSession.saveUserPhone(phone);
            getV().close();
        } else {
            ToastUtils.showShort(pageResult.getResultMsg());
        }
    }

    /**
     * Runs after the code request succeeds: the server's message is shown and the view is
     * notified.
     */
    private void onPhoneCodeSent(PageResult pageResult) throws Exception {
        ToastUtils.showShort(pageResult.getResultMsg());
        getV().onPhoneSaved();
    }

    public static void phoneChangeError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public static void phoneCodeError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * The phone is checked before the code, so when both are empty only the phone prompt appears.
     */
    public void changePhone(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
        } else {
            put(UserRepository.getInstance().updatePhone(phone, code)
                    .compose(loadingTransformer())
                    .subscribe(pageResult -> onPhoneChanged(phone, pageResult), ChangePhonePresenter::phoneChangeError));
        }
    }

    public void sendPhoneCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else {
            put(UserRepository.getInstance().sendPhoneCodeForUpdate(phone)
                    .compose(loadingTransformer())
                    .subscribe(this::onPhoneCodeSent, ChangePhonePresenter::phoneCodeError));
        }
    }
}
