/*
 * Drives a two-step phone change for UserChangePhoneActivity: getChangePhoneCode asks for a
 * verification code for a number, and changePhone submits the number with that code. Both reject
 * empty input before calling UserModel with the loading transformer, and both only show a toast on
 * errors. Only a change the server reports as successful stores the new number through
 * UserStatusManager.
 */
package com.solvirio.and_user.module.me.presenter;

import android.text.TextUtils;

import session.UserSession;
import com.solvirio.and_user.module.me.activity.UserChangePhoneActivity;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class UserChangePhonePresenter extends BasePresenter<UserChangePhoneActivity> {
    /**
     * 获取更换手机验证码
     *
     * @param phone
     */
    public void getChangePhoneCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        put(
                UserModel.getInstance().getChangePhoneCode(phone)

                        .compose(loadingTransformer())

                        .subscribe(
                                response -> {
                                    // The result message is shown whatever the outcome, and
                                    // onGetCodeSucc is called for any emitted response.
                                    ToastUtils.showShort(response.getResultMsg());
                                    getV().onGetCodeSucc();
                                },
                                e -> {
                                    ToastUtils.showShort(e.getMessage());
                                }
                        )
        );
    }

    /**
     * 更换手机号
     *
     * @param phone
     * @param code
     */
    public void changePhone(final String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // Phone is checked first, so when both fields are empty only the phone prompt appears.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        put(
                UserModel.getInstance().changePhone(phone, code)
                        .compose(loadingTransformer())

                        .subscribe(
                                response -> {
                                    // The stored phone is updated before changePhoneSucc, and only
                                    // on success; otherwise the view is not notified and only the
                                    // message is shown.
                                    if (response.isSuccess()) {
                                        UserStatusManager.saveUserPhone(phone);
                                        getV().changePhoneSucc();
                                    } else {
                                        ToastUtils.showShort(response.getResultMsg());
                                    }
                                },
                                e -> {
                                    ToastUtils.showShort(e.getMessage());
                                }
                        )
        );
    }
}
