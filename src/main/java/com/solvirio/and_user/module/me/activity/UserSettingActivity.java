/*
 * Settings screen with the app version, image cache size, about, logout and update check. The
 * cache size is measured in initEvent from the image_manager_disk_cache folder under the cache
 * directory and formatted with the presenter's static helpers. Clear cache goes to the presenter,
 * and resetCacheSize shows zero afterwards. Logout asks for confirmation and then runs the static
 * logout.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvirio.and_user.MainActivity;
import com.solvirio.and_user.module.me.presenter.SettingPresenter;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.tencent.bugly.beta.Beta;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import session.UserSession;

import com.allavex.common.dialog.CancelConfirmDialog;

import java.io.File;

public class UserSettingActivity extends BaseActivity<SettingPresenter> {

    public TextView cacheSizeText;
    public TextView clearCacheItem;
    public TextView aboutUsItem;
    public TextView logoutItem;
    public TextView versionText;
    public TextView checkUpdateItem;
    public String cacheSize;



    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initData() {
        // The version name comes from AppUtils.
        versionText.setText(AppUtils.getAppVersionName());
    }

    @Override
    public void initEvent() {
        super.initEvent();
        try {
            SettingPresenter presenter = getP();
            // If measuring the folder throws, cacheSize keeps its old value, which is null on the
            // first run. TextView shows null as empty text.
            cacheSize = SettingPresenter.formatSize(SettingPresenter.getFolderSize(new File(getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheSizeText.setText(cacheSize);
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        bindClickListeners();
        super.initView(savedInstanceState);
    }

    public final void findViews() {
        versionText = (TextView) findViewById(R.id.setting_tv_version);
        clearCacheItem = (TextView) findViewById(R.id.setting_tv_clear_cache);
        aboutUsItem = (TextView) findViewById(R.id.setting_tv_about_us);
        checkUpdateItem = (TextView) findViewById(R.id.setting_tv_check_update);
        logoutItem = (TextView) findViewById(R.id.setting_tv_logout);
        cacheSizeText = (TextView) findViewById(R.id.setting_tv_cache_size);
    }

    public final void bindClickListeners() {
        checkUpdateItem.setOnClickListener(this::onViewClicked);
        clearCacheItem.setOnClickListener(this::onViewClicked);
        aboutUsItem.setOnClickListener(this::onViewClicked);
        logoutItem.setOnClickListener(this::onViewClicked);
    }

    @Override
    public SettingPresenter newP() {
        return new SettingPresenter();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_tv_about_us:
                ActivityUtils.startActivity(UserAboutUsActivity.class);
                break;
            case R.id.setting_tv_logout:
                CancelConfirmDialog.newInstance()
                        .setMessage("确认是否退出登录？")
                        .setOnConfirm(() -> logout())
                        .show(this);
                break;
            case R.id.setting_tv_clear_cache:
                // The whole cache directory is passed here, while the displayed size counts only
                // the image subfolder.
                getP().clearCache(getCacheDir());
                break;
            case R.id.setting_tv_check_update:
                // The update check is handed to Bugly's Beta module.
                Beta.checkUpgrade();
                break;
            default:
                break;
        }
    }

    /**
     * The login screen is started first, then the session is cleared, then MainActivity is
     * finished, so going back does not return to a logged-in screen. The method is static, so it
     * can be called without an instance.
     */
    public static void logout() {
        ActivityUtils.startActivity(UserLoginActivity.class);
        UserSession.clearUserData();
        ActivityUtils.finishActivity(MainActivity.class);
    }

    /**
     * The field is set to "0.0", while the label gets "0.0KB" with its unit.
     */
    public void resetCacheSize() {
        cacheSize = "0.0";
        cacheSizeText.setText("0.0KB");
    }
}
