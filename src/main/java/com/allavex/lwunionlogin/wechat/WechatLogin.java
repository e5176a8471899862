/*
 * Runs the WeChat OAuth login. startWXLogin registers the app with the SDK and sends an auth
 * request carrying a random state, and onResp takes the SDK's reply. onResp checks the state, then
 * either returns the code directly when no secret was given, or exchanges the code for an access
 * token and fetches the user's profile over HTTPS. The app id, secret, pending state and API
 * object are static and shared through the singleton. The callback set by the latest startWXLogin
 * receives every outcome and is cleared after a full success.
 */
package com.allavex.lwunionlogin.wechat;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.allavex.lwunionlogin.bean.WxAccessTokenBean;
import com.allavex.lwunionlogin.bean.WxUserBean;
import com.allavex.lwunionlogin.utils.OkHttpUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public class WechatLogin {
    private static final String TAG = "WechatLogin";

    /**
     * Created lazily by getInstance. Login state lives in this one object and the static fields,
     * so a new login replaces the app id, secret, state and callback of any earlier one.
     */
    private static WechatLogin wechatLogin;

    private static IWXAPI api;
    private WxLoginCallBack wxLoginCallBack;

    private static String mAppId = ""; // 微信 appid
    private static String mSecert = "";// 微信密钥，为空时登录成功后不请求微信，直接返回 code
    private static String mState = ""; // 本次授权请求的 state
    private static final SecureRandom RANDOM = new SecureRandom();


    public static final int CODE_ERROR_AUTH_DENIED = -4;//用户拒绝授权微信
    public static final int CODE_ERROR_CANCEL = -2;     //用户主动取消授权微信
    public static final int CODE_ERROR_UNINSTALL = -400;//未安装微信
    public static final int CODE_ERROR_GET_USER = -300;//获取用户信息失败
    public static final int CODE_ERROR_GET_ACCESS = -500;//用code换取access_token失败


    /**
     * Double-checked: the lock is taken only while no instance exists, and the inner check stops
     * two threads that both passed the outer check from each creating one.
     */
    public static WechatLogin getInstance() {
        if (wechatLogin == null) {
            synchronized (WechatLogin.class) {
                if (wechatLogin == null) {
                    wechatLogin = new WechatLogin();
                }
            }
        }
        return wechatLogin;
    }


    /**
     * 启动微信登录
     */
    public void startWXLogin(Activity activity, String appId, WxLoginCallBack wxLoginCallBack) {
        startWXLogin(activity, appId, "", wxLoginCallBack);
    }

    /**
     * 启动微信登录
     */
    public void startWXLogin(Activity activity, String appId, String secert, WxLoginCallBack wxLoginCallBack) {

        // An empty secret makes onResp stop before the token exchange and hand back only the code.
        mAppId = appId;
        mSecert = secert;
        this.wxLoginCallBack = wxLoginCallBack;
        // A null activity is only logged; initWechat still receives it.
        if (activity == null) Log.e(TAG, "==================== activity is null ===================");

        initWechat(activity, appId);

        // Sends nothing unless the app is installed and its reported API level reaches the fixed
        // minimum. Otherwise it reports CODE_ERROR_UNINSTALL, even when only the level is too low.
        if (isSupportWXPay()) {

            // 发送登录请求
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A fresh state for each request lets onResp reject any reply that does not echo it.
            mState = newState();
            req.state = mState;
            api.sendReq(req);

        } else {
            Toast.makeText(activity, "没有安装微信", Toast.LENGTH_SHORT).show();
            if (wxLoginCallBack != null)
                wxLoginCallBack.onLoginFailure(CODE_ERROR_UNINSTALL, "没有安装微信");
        }

    }

    private boolean isSupportWXPay() {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * Turns 16 bytes from SecureRandom into 32 lowercase hex digits. Masking with 0xff stops sign
     * extension: byte -1 becomes 255 and prints as ff rather than ffffffff.
     */
    private static String newState() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }


    /**
     * 获得 access_token
     */
    public void getAccessToken(String code) {
        StringBuffer stringBuffer = new StringBuffer();
        // appid, secret and code are appended as given; grant_type is fixed for the code exchange.
        stringBuffer.append("https://api.weixin.qq.com/sns/oauth2/access_token").append("?appid=").append(mAppId).append("&secret=").append(mSecert).append("&code=").append(code).append("&grant_type=authorization_code");


        OkHttpUtils.get(stringBuffer.toString(), new OkHttpUtils.ResultCallback<WxAccessTokenBean>() {
            @Override
            public void onFailure(Exception e) {
                if (wxLoginCallBack != null)
                    wxLoginCallBack.onLoginFailure(CODE_ERROR_GET_ACCESS, "获取 Access Token 失败：" + e.getMessage());

            }

            @Override
            public void onSuccess(WxAccessTokenBean response) {
                // A body missing the token or the openid counts as a failure, since the profile
                // request needs both.
                if (response == null || TextUtils.isEmpty(response.getAccess_token()) || TextUtils.isEmpty(response.getOpenid())) {
                    if (wxLoginCallBack != null)
                        wxLoginCallBack.onLoginFailure(CODE_ERROR_GET_ACCESS, "获取 Access Token 失败");
                    return;
                }
                // The original code is carried forward so the final success reports it alongside
                // the profile.
                getWechatInfo(code, response.getAccess_token(), response.getOpenid());

            }
        });
    }

    /**
     * Null until initWechat has run.
     */
    public IWXAPI getIwxapi() {
        return api;
    }


    /**
     * 获取微信信息
     */
    public void getWechatInfo(String code, String accessToken, String openId) {

        // Both failure and success go to whichever callback is current when the reply arrives.
        OkHttpUtils.get("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken +
                        "&openid=" + openId
                , new OkHttpUtils.ResultCallback<WxUserBean>() {
                    @Override
                    public void onFailure(Exception e) {
                        if (wxLoginCallBack != null)
                            wxLoginCallBack.onLoginFailure(CODE_ERROR_GET_USER, "获取微信用户信息失败：" + e.getMessage());

                    }

                    @Override
                    public void onSuccess(WxUserBean response) {
                        if (wxLoginCallBack != null)
                            wxLoginCallBack.onLoginSuccess(code, response);

                        // Clearing the callback after success means any later reply in this login
                        // reports nothing.
                        wxLoginCallBack = null;
                    }
                });

    }

    /**
     * 初始化微信
     */
    public void initWechat(Activity activity, String appId) {
        // 通过WXAPIFactory工厂
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        // Replaces the shared API object on every login. In startWXLogin, registration with the
        // same app id comes before sendReq.
        api.registerApp(appId);
    }


    /**
     * The ERR_OK branch casts to SendAuth.Resp, so any other response type with errCode 0 throws
     * ClassCastException.
     */
    public void onResp(BaseResp baseResp) {
        String code = "";

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:   //用户同意
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                // mState is cleared only after a match, so a repeated reply with the same state
                // finds it empty. For example, state "a" is accepted once, and the repeat is
                // rejected with CODE_ERROR_AUTH_DENIED.
                if (TextUtils.isEmpty(mState) || !mState.equals(authResp.state)) {
                    if (wxLoginCallBack != null)
                        wxLoginCallBack.onLoginFailure(CODE_ERROR_AUTH_DENIED, "微信授权校验失败");
                    break;
                }
                mState = "";
                code = authResp.code;
                // With an empty secret the code alone is returned and the user bean is null;
                // otherwise the code goes to the token exchange.
                if (wxLoginCallBack != null && TextUtils.isEmpty(mSecert))
                    wxLoginCallBack.onLoginSuccess(code, null);
                else
                    getAccessToken(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                if (wxLoginCallBack != null)
                    wxLoginCallBack.onLoginFailure(CODE_ERROR_CANCEL, "取消微信授权");

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
                if (wxLoginCallBack != null)
                    wxLoginCallBack.onLoginFailure(CODE_ERROR_AUTH_DENIED, "拒绝微信授权");

                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            default:
                // Remaining errors pass the SDK's own errCode and errStr through unchanged.
                if (wxLoginCallBack != null)
                    wxLoginCallBack.onLoginFailure(baseResp.errCode, baseResp.errStr);
                break;
        }
    }

}
