/*
 * Shows a full-screen WebView that loads the URL passed in the PARAM_URL intent extra, with an
 * optional PARAM_TITLE for the title bar. The two client fields drive the UI. The WebViewClient
 * shows and hides the progress bar around each load, and the WebChromeClient supplies progress,
 * the page title and JavaScript alerts. Back presses, the hardware back key and the title bar's
 * left button each step back through the WebView history first, and only leave the page once no
 * history is left. startCustomerService builds a query URL from UserSession values and opens this
 * activity with it.
 */
package com.solvirio.and_user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import ea.CardVoucherPresenter;

import session.UserSession;

import com.allavex.common.dialog.ConfirmDialog;

public class WebviewActivity extends BaseActivity {

    public ProgressBar progressBar;
    public TitleBar titleBar;
    public WebView webView;

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // Any certificate error cancels the load rather than proceeding, so the page is not shown.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert text appears in a ConfirmDialog, but the JS result is confirmed at once,
            // so the page's script carries on without waiting for the dialog. Returning true marks
            // the alert as handled here.
            ConfirmDialog.create().setMessage(message).show(WebviewActivity.this);
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 设置web页面的标题
            if (titleBar != null) {
                titleBar.setTitleText(title);
            }
        }
    };

    /**
     * 启动客服
     *
     * @param context
     * @param remark  备注
     */
    public static void startCustomerService(Context context, String remark) {
        // A null remark becomes "联系客服", so the note reads "用户端_联系客服". Session values and the
        // remark are encoded before going into the query.
        if (remark == null) {
            remark = "联系客服";
        }
        String url = common.AppConfig.SERVICE_URL + "s/YOUR_CHANNEL_ID?city=" + Uri.encode(UserSession.getSelectCity()) +
                "&province=" + Uri.encode(UserSession.getLocationProvince()) +
                "&address=" + Uri.encode(UserSession.getAddress()) +
                "&mobile=" + Uri.encode(UserSession.getUserPhone()) +
                "&source=用户端" +
                "&nickName=" + Uri.encode(UserSession.getName()) +
                "&avatarUrl=" + Uri.encode(UserSession.getAvatar()) +
                "&openid=" + Uri.encode(UserSession.getOpenId()) +
                "&note=用户端_" + Uri.encode(remark);
        // The context only serves to build the explicit intent, and ActivityUtils starts it. No
        // PARAM_TITLE is set, so the title bar shows the page's own title.
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("PARAM_URL", url);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when there is history to go back to. Otherwise the default
        // key handling runs.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public CardVoucherPresenter newP() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();

        setStatusBarWhite();
    }

    public final void findViews() {
        progressBar = findViewById(R.id.progress_bar);
        titleBar = findViewById(R.id.title_bar);
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("PARAM_URL");
        String title = getIntent().getStringExtra("PARAM_TITLE");
        // 没有协议头的地址统一加上http://
        url = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
        // 配置WebView
        configureWebView(webView);
        // 加载页面
        webView.loadUrl(url);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }
        // The left button follows the same rule as the back key: go back in history if possible,
        // otherwise finish.
        titleBar.setLeftClickListener(this::goBackOrFinish);

    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Compatibility mode lets an https page load some http content, much as a typical browser
        // does.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Wide viewport together with overview mode lays a page out at its viewport width and
        // zooms out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 是否支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);

        // Text zoom is fixed at 100 percent, and the zoom controls above are disabled.
        webSettings.setTextZoom(100);

        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);

        // Both clients are fields of this activity, so progress and title updates reach its
        // progressBar and titleBar.
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public boolean isSetStatus() {
        return true;
    }

}
