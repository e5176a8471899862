/*
 * Application subclass that stores itself in a static field and runs startup setup in two phases.
 * Local storage and the utility library are set up on the main thread in onCreate. Image preview
 * loading, pull-to-refresh defaults, push messaging and crash and upgrade reporting are then set
 * up on a new background thread, so code that runs early at startup can rely only on the first
 * phase.
 */
package com.allavex.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.allavex.common.utils.LocalSave;
import image.ImageLoader;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class BaseApplication extends Application {
    /**
     * Set in onCreate before any initialization runs, so getContext returns the application from
     * then on and null before onCreate.
     */
    public static Context mContext;
    public static boolean isImLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Log.i("LwBaseActivity", "current application: " + getClass().getSimpleName());
        // initNow finishes before the thread starts, so every background step can already use
        // local storage and the utility library.
        initNow();
        new Thread(this::initDelay).start();
    }

    /**
     * 耗时初始化，放子线程进行
     */
    protected void initDelay() {
        ZoomMediaLoader.getInstance().init(new PreviewPictureLoader());
        // Registers global header and footer factories that each refresh layout built afterwards
        // calls to create its own header and footer.
        initSmartrefresh();
        JPushInterface.init(this);
        initBugly();
    }

    private void initBugly() {
        // 初始化Bugly
        Bugly.init(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        /**
         * 设置自定义升级对话框UI布局
         */
        Beta.upgradeDialogLayoutId = R.layout.common_dialog_update_version;

        /**
         * true表示处于wifi模式自动下载
         */
        Beta.autoDownloadOnWifi = true;

        /**
         * 设置是否显示通知栏
         */
        Beta.enableNotification = true;

    }

    /**
     * 立刻初始化，放主线程进行
     */
    protected void initNow() {
        //本地存储初始化
        if (!LocalSave.getInstance().isInit()) {
            LocalSave.getInstance().init(this);
        }
        //工具类初始化
        Utils.init(BaseApplication.this);

    }

    private void initSmartrefresh() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Sets the layout's primary and accent colors every time a header is built, so all
            // refresh areas look the same.
            layout.setPrimaryColors(0xFFFFFFFF, 0xFF999999);//全局设置主题颜色
            ClassicsHeader header = new ClassicsHeader(context);
            header.setTextSizeTitle(13);
            return header;
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            layout.setPrimaryColors(0xFFFFFFFF, 0xFF999999);//全局设置主题颜色
            ClassicsFooter footer = new ClassicsFooter(context)
                    .setDrawableSize(20);
            footer.setTextSizeTitle(13);
            return footer;
        });
    }


    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // When the system reports low memory, the image loader's in-memory cache is cleared.
        ImageLoader.getInstance().clearMemory(this);
    }

}
