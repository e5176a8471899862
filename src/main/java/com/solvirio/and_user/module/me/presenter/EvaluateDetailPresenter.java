/*
 * Backs the evaluation detail screen. loadDetail fetches the evaluation for an order and casts the
 * payload onto showEvaluate. displayRecyclerViewPic turns image URLs into preview entries,
 * attaches the on-screen bounds of the visible thumbnails, and opens a full-screen preview. Errors
 * only show the throwable's message in a toast.
 */
package com.solvirio.and_user.module.me.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.EvaluateDetailsBean;
import com.solvirio.and_user.module.me.activity.EvaluateDetailsActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import app.distribution.UserRepository;
import app.http.PageResult;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailPresenter extends BasePresenter<EvaluateDetailsActivity> {
    /**
     * No loading transformer is applied to this request.
     */
    public void loadDetail(String orderId) {
        put(UserRepository.getInstance()
                .getEvaluateDetails(orderId)
                .subscribe(this::onDetailLoaded, EvaluateDetailPresenter::onDetailError));
    }

    /**
     * The payload must be an EvaluateDetailsBean for this cast to succeed.
     */
    private void onDetailLoaded(PageResult result) throws Exception {
        getV().showEvaluate((EvaluateDetailsBean) result.getResults());
    }

    public static void onDetailError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * 预览图片列表
     */
    public void displayRecyclerViewPic(List<String> list,
                                       int imagePosition,
                                       int firstIndex,
                                       RecyclerView recyclerView,
                                       int lastIndex,
                                       int imageViewId) {
        // One entry per URL, in list order, so preview index i lines up with list position i.
        List<ImageViewInfo> infos = new ArrayList<>();
        for (String pic : list) {
            infos.add(new ImageViewInfo(pic));
        }

        // lastIndex is exclusive, and child index equals position minus firstIndex. For example,
        // firstIndex 2 and lastIndex 4 read children 0 and 1 for entries 2 and 3. Entries outside
        // the range get no bounds from this loop.
        for (int index = firstIndex; index < lastIndex; index++) {
            View view = recyclerView.getChildAt(index - firstIndex);
            Rect bounds = new Rect();
            // A position whose child is not attached keeps an empty Rect.
            if (view != null) {
                ImageView thumbView = view.findViewById(imageViewId);
                thumbView.getGlobalVisibleRect(bounds);
            }
            // lastIndex must not exceed list.size(), or this get throws IndexOutOfBoundsException.
            infos.get(index).setBounds(bounds);
        }

        // The preview starts at imagePosition and uses a numeric page indicator.
        GPreviewBuilder.from(getV())
                .setData(infos)
                .setCurrentIndex(imagePosition)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();

    }
}
