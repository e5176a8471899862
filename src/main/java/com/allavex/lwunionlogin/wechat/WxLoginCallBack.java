/*
 * Receives a login's result: the code with user data (null when no secret was given), or an error
 * code and message.
 */
package com.allavex.lwunionlogin.wechat;

import com.allavex.lwunionlogin.bean.WxUserBean;

public interface WxLoginCallBack {


    void onLoginSuccess(String code, WxUserBean wxUserBean);

    void onLoginFailure(int code, String message);

}
