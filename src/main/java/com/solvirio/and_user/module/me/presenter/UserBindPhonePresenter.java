/*
 * Binds a phone number to a WeChat account during login. sendVerifyCode requests a code for the
 * number and starts the view's countdown, then bindPhone logs in with the phone, the code and the
 * WeChat profile. A successful bind stores the returned user in UserSession, marks the session
 * logged in and tells the view. Both entry points require a non-empty phone of exactly 11
 * characters, bindPhone also requires a code, and failures toast the error message.
 */
package com.solvirio.and_user.module.me.presenter;

import android.text.TextUtils;

import app.distribution.UserRepository;
import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.UserBean;
import com.solvirio.and_user.module.me.activity.UserBindPhoneActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.lwunionlogin.bean.WxUserBean;
import app.http.PageResult;
import session.UserSession;

public class UserBindPhonePresenter extends BasePresenter<UserBindPhoneActivity> {
    private void onCodeSent(PageResult pageResult) throws Exception {
        // The countdown starts only after the server accepts the request, so a failed send does
        // not start it.
        ToastUtils.showShort(R.string.send_verity_code_success);
        getV().startCountdown();
    }

    private void bindPhoneSuccess(PageResult<UserBean> pageResult) throws Exception {
        ToastUtils.showShort(R.string.login_success);
        // The user is saved before setLoggedIn, so the session already holds the user data when it
        // is marked logged in.
        UserBean userBean = pageResult.getResults();
        UserSession.saveUser(userBean);
        UserSession.setLoggedIn();
        getV().onBindSuccess();
    }

    public static void codeSentError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public static void bindPhoneError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void bindPhone(String phone, String code, WxUserBean wxUserBean) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.please_input_phone_number);
            return;
        }
        // The length must be exact: 10 or 12 characters are both rejected, and the content is not
        // checked for digits.
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.please_input_correct_phone_number);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.please_input_verity_code);
            return;
        }
        // The WeChat profile is sent together with the phone and code in a single login request.
        put(UserRepository.getInstance().loginWithMobileAndWechat(phone, code, wxUserBean)
                .compose(loadingTransformer())
                .subscribe(this::bindPhoneSuccess, UserBindPhonePresenter::bindPhoneError));
    }

    public void sendVerifyCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.please_input_phone_number);
            return;
        }
        // This is the same exact-length rule as in bindPhone, so a number accepted here also
        // passes that check.
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.please_input_correct_phone_number);
            return;
        }
        put(UserRepository.getInstance().sendBindMobileCode(phone)
                .compose(loadingTransformer())
                .subscribe(this::onCodeSent, UserBindPhonePresenter::codeSentError));
    }
}
