/*
 * Opens a full-screen preview of one image, animating from the tapped view.
 */
package com.solvirio.and_user.module.me.presenter;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.solvirio.and_user.module.me.activity.CustomImageActivity;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

public class CustomImagePresenter extends BasePresenter<CustomImageActivity> {

    public void singlePicPreview(View view, String imgUrls) {
        // An empty or null URL returns before any preview starts.
        if (TextUtils.isEmpty(imgUrls)) return;
        ImageViewInfo mImageInfo = new ImageViewInfo(imgUrls);
        Rect bounds = new Rect();
        // The tapped view's on-screen rectangle gives the preview its starting position for the
        // zoom animation.
        view.getGlobalVisibleRect(bounds);
        mImageInfo.setBounds(bounds);
        GPreviewBuilder.from((Activity) getV())
                .setSingleFling(true)
                .setSingleShowType(false)
                .setSingleData(mImageInfo)
                .start();//启动
    }
}
