/*
 * Loads an order's evaluation details and opens a zoomable gallery over thumbnails in a
 * RecyclerView, both for EvaluateDetailsActivity.
 */
package com.solvirio.and_user.module.me.presenter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.module.me.activity.EvaluateDetailsActivity;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailsPresenter extends BasePresenter<EvaluateDetailsActivity> {
    //查看评价详情
    public void getEvaluateDetails(String orderId) {
        // Unlike the gallery path, this request uses no loading transformer; the view gets
        // response.getResults().
        put(UserModel.getInstance().getEvaluateDetail(orderId)
                .subscribe(response -> {
                    getV().onGetEvaluateDetailsSucc(response.getResults());
                }, e -> ToastUtils.showShort(e.getMessage())));
    }

    /**
     * Builds one ImageViewInfo per URL, then attaches the screen bounds of each visible thumbnail
     * so the preview can zoom from it.
     */
    public void displayRecyclerViewPic(List<String> mListPic, int position, int firstItemPosition, RecyclerView recyclerView, int size, int id) {
        /**
         * 找到第一个可见的imageview，然后将所有的imageview放在一个列表中，方便做放大缩小动画
         */
        ArrayList<ImageViewInfo> imageInfo = new ArrayList<>();
        for (String url : mListPic) {
            ImageViewInfo mImageInfo = new ImageViewInfo(url);
            imageInfo.add(mImageInfo);
        }
        // Position i maps to child i - firstItemPosition: with firstItemPosition 2 and size 4,
        // positions 2 and 3 read children 0 and 1. A missing child leaves an empty Rect. Positions
        // before firstItemPosition get no bounds, and size must not exceed the URL count.
        for (int i = firstItemPosition; i < size; i++) {
            View mView = recyclerView.getChildAt(i - firstItemPosition);
            Rect bounds = new Rect();
            ImageView thumbView = null;
            if (null != mView) {
                // id names the thumbnail ImageView inside each item layout.
                thumbView = mView.findViewById(id);
                thumbView.getGlobalVisibleRect(bounds);
            }
            imageInfo.get(i).setBounds(bounds);
        }
        // The activity view starts the preview at position, allowing single-fling exit and a
        // numeric index.
        GPreviewBuilder.from((Activity) getV())
                .setData(imageInfo)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动
    }
}
