/*
 * Loads an order's after-sales details, opens a zoomable gallery over a list's thumbnails, and
 * opens a store's service web page. Each network call goes through UserModel, is registered with
 * put, and reports back to the AfterSalesDetailsActivity through getV; errors become a short toast
 * of the message.
 */
package com.solvirio.and_user.module.me.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.WebviewActivity;
import session.UserSession;
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesDetailsPresenter extends BasePresenter<AfterSalesDetailsActivity> {
    //查看售后详情
    public void getAfterSaleDetails(String personOrderId) {
        // Shows loading via loadingTransformer; the view gets response.getResults(), not the
        // wrapper.
        put(UserModel.getInstance().getAfterSaleDetails(personOrderId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    getV().onGetAfterSalesDetailsSucc(response.getResults());
                }, e -> ToastUtils.showShort(e.getMessage())));
    }
    public void displayRecyclerViewPic(List<String> mListPic, int position, int firstItemPosition, RecyclerView recyclerView, int size, int id) {
        /**
         * 找到第一个可见的imageview，然后将所有的imageview放在一个列表中，方便做放大缩小动画
         */
        ArrayList<ImageViewInfo> imageInfo = new ArrayList<>();
        for (String url : mListPic) {
            ImageViewInfo mImageInfo = new ImageViewInfo(url);
            imageInfo.add(mImageInfo);
        }
        // Adapter position i maps to child i - firstItemPosition: with firstItemPosition 3 and
        // size 6, positions 3, 4, 5 read children 0, 1, 2. A missing child keeps an empty Rect.
        // size must not exceed the URL count, since imageInfo is indexed by position.
        for (int i = firstItemPosition; i < size; i++) {
            View mView = recyclerView.getChildAt(i - firstItemPosition);
            Rect bounds = new Rect();
            ImageView thumbView = null;
            if (null != mView) {
                thumbView = mView.findViewById(id);
                thumbView.getGlobalVisibleRect(bounds);
            }
            imageInfo.get(i).setBounds(bounds);
        }
        // position selects the first image shown, and its index appears as a number.
        GPreviewBuilder.from((Activity) getV())
                .setData(imageInfo)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动
    }

    public void toServiceActivity(String storeId) {
        // Responses failing isSuccess are dropped by filter, so nothing opens and no toast
        // appears.
        put(UserModel.getInstance().findUserAvatarList(UserStatusManager.getPersonId(),storeId)
                .filter(BaseResponse::isSuccess)
                .map(BaseResponse::getResults)
                .subscribe(bean -> {
                    WebviewActivity.toServiceActivity((Context) getV(), bean.getStoreName());

                }, e -> ToastUtils.showShort(e.getMessage())));
    }
}
