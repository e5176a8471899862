/*
 * Base activity for the app's MVP screens. Before the superclass creates anything, onCreate
 * rescales the display metrics so that the screen width spans 360 design units, and then it locks
 * the screen to portrait. A touch down outside the focused EditText hides the soft keyboard.
 * isResume is kept by onResume and onPause and is read by the user-status subscription that
 * initEvent registers on RxBus, which decides between a dialog and finishing at once. onDestroy
 * removes that registration.
 */
package com.allavex.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;

import ea.CardVoucherPresenter;
import ea.MvpActivity;

import ka.LoadingHelper;
import com.allavex.common.dialog.ConfirmDialog;

import com.allavex.common.event.UserStatusEvent;

import com.blankj.utilcode.util.BarUtils;
import statusbar.StatusBarUtils;

import rx.RxSchedulers;

import com.allavex.rxbus.RxBus;

/**
 * activity 基类
 */
public abstract class BaseActivity<P extends CardVoucherPresenter> extends MvpActivity<P> {

    /**
     * True only between onResume and onPause, so it tells whether the screen is in the foreground
     * when a user-status event arrives.
     */
    private boolean isResume = false;

    @Override
    public boolean isSetStatus() {
        return true;
    }

    @Override
    public abstract P newP();

    @Override
    public final int getAdaptSizeHorizontal() {
        return 0;
    }

    @Override
    public final int getAdaptSizeVertical() {
        return 0;
    }

    /**
     * Sets the density so that designSize units fill the chosen screen edge. For example, a width
     * of 1080 px with designSize 360 gives a density of 3.0 and a densityDpi of 480. scaledDensity
     * is set equal to density, so system font scaling no longer changes text size. The same three
     * values are copied into the application's metrics so resources loaded through the app context
     * scale the same way.
     */
    public static void adaptScreen(Activity activity, int designSize, boolean horizontal) {
        final DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        final DisplayMetrics appDm = Utils.getApp().getResources().getDisplayMetrics();
        final DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();
        if (horizontal) {
            activityDm.density = activityDm.widthPixels / (float) designSize;
        } else {
            activityDm.density = activityDm.heightPixels / (float) designSize;
        }
        ScreenUtils.getScreenDensity();
        final float subunitDensity = systemDm.scaledDensity;
        activityDm.scaledDensity = activityDm.density;
        activityDm.densityDpi = (int) (160 * activityDm.density);

        appDm.density = activityDm.density;
        appDm.scaledDensity = activityDm.scaledDensity;
        appDm.densityDpi = activityDm.densityDpi;
    }

    /**
     * 是否应该隐藏EditText获取焦点时弹出的键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Uses the view's window position and strict comparisons, so a touch exactly on the
        // EditText border counts as outside and hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture is tested once. The event is always passed on
        // to super, so the keyboard check never consumes a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the adjusted metrics are already in place when the
        // superclass's creation logic runs.
        adaptScreen(this, 360, true);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * 界面已经显示
     */
    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    /**
     * 设置透明状态栏
     */
    public void setStatusBarTransparent() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    public void setStatusBarWhite() {
        StatusBarUtils.setStatusBarColor(this,Color.WHITE);
    }

    /**
     * The default first step of view setup gives a white status bar, and subclasses that override
     * this lose it unless they call super.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarWhite();
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    public void setGradientStatusBar() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void initEvent() {
        // The flags STATUS_LOGIN_ANOTHER_DEVICE and STATUS_UNAUTHORIZED show a non-cancelable
        // confirm dialog when the screen is in the foreground, and that dialog finishes the
        // activity on confirm. When the screen is in the background, the activity finishes at
        // once. STATUS_LOGOUT always finishes it, and other flags are only logged. A stream error
        // shows its message as a toast.
        RxBus.getInstance().register(this)
                .ofType(UserStatusEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(event -> {
                    Log.i("LwBaseActivity", "initEvent: 账号登录异常");
                    if (event.getFlag() == UserStatusEvent.STATUS_LOGIN_ANOTHER_DEVICE || event.getFlag() == UserStatusEvent.STATUS_UNAUTHORIZED) {
                        if (isResume) {
                            ConfirmDialog.create().setMessage(event.getContent())
                                    .setCanCancel(false)
                                    .setOnConfirm(this::finish)
                                    .show(this);
                        } else {
                            finish();
                        }
                    } else if (event.getFlag() == UserStatusEvent.STATUS_LOGOUT) {
                        finish();
                    }
                }, e -> ToastUtils.showShort(e.getMessage()));
    }


    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no more user-status events reach an activity that
        // is being destroyed.
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 设置沉浸状态栏
     */
    @Override
    public void tranDecorView() {
        View decorView = getWindow().getDecorView();
        //Activity全屏显示，但状态栏不会被覆盖掉，而是正常显示，只是Activity顶端布局会向下移动，覆盖状态栏大小
        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色,透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // LAYOUT_FULLSCREEN together with the transparent status bar lets content draw beneath the
        // status bar. LAYOUT_STABLE keeps the insets fixed when system bars change, and the light
        // mode call that follows makes the status bar icons dark so they show on light content.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //设置状态栏文字颜色及图标为深色
        BarUtils.setStatusBarLightMode(this, true);
    }

}
