/*
 * Configures shared libraries once, when the process starts. onCreate runs initSdks first, which
 * sets up the HTTP client, local storage, the utility library and the default pull-to-refresh
 * header and footer. It then runs initThirdParty, which sets up the image loader, city data, the
 * file upload service and the picture preview loader. Because of this order, ApiClient.init has
 * already run when initThirdParty asks ApiClient for a service. onLowMemory passes memory pressure
 * on to the image loader.
 */
package com.solvirio.and_user;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.allavex.common.PreviewPictureLoader;
import com.allavex.common.utils.LocalSave;
import com.previewlibrary.ZoomMediaLoader;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import dagger.hilt.android.HiltAndroidApp;

import app.http.ApiClient;

import app.hilt.BaseApplication;

import com.allavex.common.BaseServiceApi;

import image.ImageConfig;
import image.ImageLoader;

import common.ImageLoadListener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.allavex.common.upload.FileUploadUtils;

@HiltAndroidApp
public class UserApplication extends BaseApplication {

    /**
     * SmartRefreshLayout calls this for each layout that has no header of its own. It sets the
     * layout colors to opaque white and gray and returns a classic header with title text size 13.
     */
    public static RefreshHeader buildHeader(Context context, RefreshLayout layout) {
        layout.setPrimaryColors(0xffffffff, 0xff999999);
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setTextSizeTitle(13);
        return classicsHeader;
    }

    /**
     * Uses the same colors as the header and returns a classic footer with drawable size 20 and
     * title text size 13.
     */
    public static RefreshFooter buildFooter(Context context, RefreshLayout layout) {
        layout.setPrimaryColors(0xffffffff, 0xff999999);
        ClassicsFooter classicsFooter = new ClassicsFooter(context).setDrawableSize(20);
        classicsFooter.setTextSizeTitle(13);
        return classicsFooter;
    }


    public void initThirdParty() {
        initImageLoader();
        CityListLoader.getInstance().loadCityData(this);

        //注册服务key
        FileUploadUtils.getInstance().init(ApiClient.createServiceDirect(BaseServiceApi.class));

        ZoomMediaLoader.getInstance().init(new PreviewPictureLoader());



    }

    public void initSdks() {
        ApiClient.init(this);
        LocalSave.getInstance().init(this);
        Utils.init(this);
        initRefreshLayout();
    }


    /**
     * The listener is set before init. 50 * 1024 * 1024 gives a 52,428,800-byte memory cache, and
     * 10 * 1024 * 1024 gives 10,485,760 bytes on disk. One default image serves as both the
     * loading and the error placeholder.
     */
    public final void initImageLoader() {
        ImageLoader.getInstance().setListener(new ImageLoadListener());
        ImageConfig config = new ImageConfig.ImageConfigBuilder()
                .memoryCacheSize(50 * 1024 * 1024)            //内存缓存50M
                .diskCacheSize(10 * 1024 * 1024)            //磁盘缓存10M
                .placeholder(R.mipmap.image_default)   //默认加载图片
                .errorPlaceholder(R.mipmap.image_default)   //加载错误的图片
                .build();
        ImageLoader.getInstance().init(config);
    }

    public final void initRefreshLayout() {
        // These are static defaults, so they apply to every SmartRefreshLayout created after
        // onCreate. Each lambda calls its builder again, so every layout gets its own header and
        // footer instance.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> buildHeader(context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> buildFooter(context, layout));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
        initThirdParty();


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.getInstance().onLowMemory(this);
    }
}
