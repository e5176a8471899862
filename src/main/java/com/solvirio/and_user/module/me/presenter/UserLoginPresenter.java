/*
 * Handles two login routes. For phone login, sendLoginCode asks for a code and starts the view's
 * countdown, then loginWithCode logs in with the phone, the code, the push registration id and
 * deviceToken. For WeChat login, startWechatLogin runs the WeChat SDK flow, its success calls
 * registerWechatUser, and the server response decides whether the account still needs a phone
 * bound or can go to the main screen. deviceToken is filled asynchronously by requestDeviceToken,
 * so a login sent before that callback runs carries null.
 */
package com.solvirio.and_user.module.me.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.distribution.UserRepository;
import app.http.PageResult;
import app.coroutine.OaidHelper;
import cn.jpush.android.api.JPushInterface;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.UserBean;
import com.solvirio.and_user.module.me.activity.UserLoginActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.lwunionlogin.bean.WxUserBean;
import com.allavex.lwunionlogin.wechat.WechatLogin;
import com.allavex.lwunionlogin.wechat.WxLoginCallBack;
import session.UserSession;

public class UserLoginPresenter extends BasePresenter<UserLoginActivity> {
    /**
     * Set only through setDeviceToken from the OAID callback, and null until then.
     */
    public String deviceToken;

    private void onLoginCodeSent(PageResult pageResult) throws Exception {
        ToastUtils.showShort(R.string.send_verity_code_success);
        getV().startCountdown();
    }

    /**
     * The user is saved, then the session is marked logged in, then navigation happens, so the
     * main screen finds a logged-in session.
     */
    private void onLoginSuccess2(PageResult<UserBean> pageResult) throws Exception {
        UserBean userBean = pageResult.getResults();
        UserSession.saveUser(userBean);
        UserSession.setLoggedIn();
        getV().toMain();
    }

    public static void loginCodeError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public static void loginError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void loginWithCode(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.please_input_phone_number);
            return;
        }
        // Requires exactly 11 characters, with no digit check.
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.please_input_correct_phone_number);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.please_input_verity_code);
            return;
        }
        // The registration id is read at the moment of login, using the view as the Context.
        String jPush = JPushInterface.getRegistrationID(getV());
        put(UserRepository.getInstance().loginByMobile(phone, code, jPush, deviceToken)
                .compose(loadingTransformer())
                .subscribe(this::onLoginSuccess2, UserLoginPresenter::loginError));
    }

    public void sendLoginCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.please_input_phone_number);
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.please_input_correct_phone_number);
            return;
        }
        put(UserRepository.getInstance().sendLoginMobileCode(phone)
                .compose(loadingTransformer())
                .subscribe(this::onLoginCodeSent, UserLoginPresenter::loginCodeError));
    }

    /**
     * The user is always saved, but setLoggedIn runs only when a phone is present. An empty phone
     * or the string "0" counts as unbound, and the view starts the bind flow with the WeChat
     * profile. In that flow UserBindPhonePresenter marks the session logged in once binding
     * succeeds.
     */
    private void onWechatLoginChecked(WxUserBean wxUserBean, PageResult<UserBean> pageResult) throws Exception {
        UserBean userBean = pageResult.getResults();
        UserSession.saveUser(userBean);
        String userPhone = userBean.getPhoneNum();
        if (TextUtils.isEmpty(userPhone) || TextUtils.equals(userPhone, "0")) {
            getV().startWxBind(wxUserBean);
        } else {
            UserSession.setLoggedIn();
            getV().toMain();
        }
    }

    public static void wechatLoginError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * Sends the WeChat profile with the push registration id and the current deviceToken. The
     * profile is captured in the lambda so onWechatLoginChecked can forward it to the bind screen.
     */
    public final void registerWechatUser(WxUserBean wxUserBean) {
        String jPush = JPushInterface.getRegistrationID(getV());
        put(UserRepository.getInstance().loginWithWechat(wxUserBean,jPush, deviceToken)
                .compose(loadingTransformer())
                .subscribe(pageResult -> onWechatLoginChecked(wxUserBean, pageResult), UserLoginPresenter::wechatLoginError));
    }

    public void startWechatLogin(Activity activity) {
        // Loading is shown here and hidden in both SDK callbacks, because this step does not go
        // through loadingTransformer; registerWechatUser applies that transformer itself for the
        // server call.
        getV().showLoading();
        WechatLogin.getInstance()
                .startWXLogin(activity, "WECHAT_APP_ID_PLACEHOLDER", "WECHAT_APP_SECRET_PLACEHOLDER", new WxLoginCallBack() {
                    @Override
                    public void onLoginFailure(int errCode,String s) {
                        getV().hideLoading();
                        ToastUtils.showShort(s);
                    }

                    @Override
                    public void onLoginSuccess(String code,WxUserBean data) {
                        getV().hideLoading();
                        registerWechatUser(data);
                    }
                });
    }


    /**
     * 获取设备的 deviceToken
     */
    public void requestDeviceToken(Context context) {
        // The lookup is skipped once a token exists. Calls made before the first callback arrives
        // each start a new OAID request.
        if (deviceToken == null) {
            OaidHelper initHelper = new OaidHelper(this::setDeviceToken);
            initHelper.initOaid(context);
        }
    }

    /**
     * Callback target for OaidHelper, which stores the identifier as received.
     */
    private void setDeviceToken(String oid) {
        this.deviceToken = oid;
    }
}
