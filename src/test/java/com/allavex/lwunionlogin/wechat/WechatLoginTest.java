/*
 * Checks WechatLogin's failure reporting under Robolectric, where no WeChat app is installed. One
 * callback records every failure code in order. The test then feeds two SendAuth responses
 * straight into onResp and compares the whole sequence. A second test opens the WeChat entry
 * activity without a WeChat caller and expects it to finish at once.
 */
package com.allavex.lwunionlogin.wechat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.allavex.lwunionlogin.bean.WxUserBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    /**
     * Codes in the order the callback reports them; a success adds 0, which would break the
     * expected list.
     */
    private final List<Integer> failures = new ArrayList<>();

    @Test
    public void loginFailsWithoutWechatAndAnswerWithoutMatchingStateIsRejected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WechatLogin login = WechatLogin.getInstance();
        // With no WeChat app present, this start is expected to fail with CODE_ERROR_UNINSTALL at
        // once.
        login.startWXLogin(activity, "app", "", new WxLoginCallBack() {
            @Override
            public void onLoginSuccess(String code, WxUserBean wxUserBean) {
                failures.add(0);
            }

            @Override
            public void onLoginFailure(int code, String message) {
                failures.add(code);
            }
        });
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c1";
        // The login never issued this state, so even an ERR_OK answer is expected to be reported
        // as CODE_ERROR_AUTH_DENIED.
        resp.state = "forged";
        login.onResp(resp);
        // The same response, still carrying the unmatched state, but now cancelled. It is expected
        // to be reported as CODE_ERROR_CANCEL.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        login.onResp(resp);

        List<Integer> expected = new ArrayList<>();
        expected.add(WechatLogin.CODE_ERROR_UNINSTALL);
        expected.add(WechatLogin.CODE_ERROR_AUTH_DENIED);
        expected.add(WechatLogin.CODE_ERROR_CANCEL);
        assertEquals(expected, failures);
    }

    @Test
    public void entryOpenedByAnotherSenderThanWechatCloses() {
        // Built without any intent from WeChat, so the entry activity is expected to finish during
        // setup.
        Activity entry = Robolectric.buildActivity(com.solvirio.and_user.wxapi.WXEntryActivity.class).setup().get();
        org.junit.Assert.assertTrue(entry.isFinishing());
    }
}
