/*
 * Fragment counterpart of the base activity. Loading calls go to the host activity through
 * LoadingHelper. Each status bar helper first looks up the current activity and does nothing when
 * the fragment is not attached, so these helpers can be called at any time without a null check.
 */
package com.allavex.common.base;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;

import ea.CardVoucherPresenter;
import ea.MvpFragment;

import ka.LoadingHelper;

import statusbar.StatusBarUtils;

public abstract class BaseFragment<P extends CardVoucherPresenter> extends MvpFragment<P> {

    @Override
    public void showLoading() {
        LoadingHelper.show(hostActivity);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(hostActivity);
    }

    @Override
    public abstract P newP();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void setGradientStatusBar() {
        getActivity();
    }


    /**
     * 设置透明状态栏
     */
    public void setStatusBarTransparent() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        // Passes true for light mode, so the transparent and white bars both get dark icons.
        setStatusBarLightMode(true);
    }

    /**
     * 设置状态栏字体颜色
     */
    public void setStatusBarLightMode(boolean isDark) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        BarUtils.setStatusBarLightMode(activity, isDark);
    }

    public void setStatusBarWhite() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        StatusBarUtils.setStatusBarColor(activity,Color.WHITE);
        setStatusBarLightMode(true);
    }

}
