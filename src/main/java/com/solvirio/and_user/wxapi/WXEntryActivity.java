/*
 * Receives WeChat SDK callback intents, both at launch and when already running, and passes them
 * to the shared IWXAPI with this activity as handler. Responses go to WechatLogin.onResp and the
 * activity then closes; requests are ignored.
 */
package com.solvirio.and_user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allavex.lwunionlogin.wechat.WechatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns the authorisation result here; it is handed to WechatLogin.onResp.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see this new intent rather than the launching one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WechatLogin.getInstance().getIwxapi();
        // With no API, or an intent it cannot handle, no callback will come, so the activity
        // closes at once.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WechatLogin.getInstance().onResp(baseResp);
        finish();
    }
}
