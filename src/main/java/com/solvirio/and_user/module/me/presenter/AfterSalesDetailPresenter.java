/*
 * Backs the after-sales detail screen with three independent actions. loadDetail fetches the
 * record by id and hands its payload to the activity's showDetails. loadStore looks up chat user
 * info for the signed-in person and the shop user, then opens the customer service web view with
 * the store name. displayRecyclerViewPic builds preview entries from image URLs, attaches
 * on-screen thumbnail bounds, and opens the full-screen preview. Each request is passed to put,
 * and each error handler only shows the throwable's message in a short toast.
 */
package com.solvirio.and_user.module.me.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.WebviewActivity;
import com.solvirio.and_user.bean.AfterSalesDetailsBean;
import com.solvirio.and_user.bean.ImUserBean;
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import app.distribution.UserRepository;
import app.http.PageResult;
import session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesDetailPresenter extends BasePresenter<AfterSalesDetailsActivity> {
    public void loadDetail(String id) {
        put(UserRepository.getInstance()
                .getAfterSalesDetails(id)
                .compose(loadingTransformer())
                .subscribe(this::onDetailLoaded, AfterSalesDetailPresenter::onDetailError));
    }

    /**
     * The payload is cast to AfterSalesDetailsBean, so getAfterSalesDetails must put that type in
     * getResults.
     */
    private void onDetailLoaded(PageResult result) throws Exception {
        getV().showDetails((AfterSalesDetailsBean) result.getResults());
    }

    public static void onDetailError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * The filter drops results that are not successful, so no toast and no navigation happen for
     * them. Only errors raised by the stream reach onStoreError.
     */
    public void loadStore(String shopUserId) {
        put(UserRepository.getInstance()
                .getImUserInfo(UserSession.getPersonId(), shopUserId)
                .filter(PageResult::isSuccess)
                .map(PageResult::getResults)
                .subscribe(this::onStoreLoaded, AfterSalesDetailPresenter::onStoreError));
    }

    private void onStoreLoaded(ImUserBean user) throws Exception {
        WebviewActivity.startCustomerService(getV(),user.getStoreName());
    }

    public static void onStoreError(Throwable throwable) throws Exception {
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
        // Entries are created in list order, so preview index i always matches list index i.
        List<ImageViewInfo> infos = new ArrayList<>();
        for (String pic : list) {
            infos.add(new ImageViewInfo(pic));
        }

        // Only adapter positions firstIndex up to lastIndex minus one get bounds, read from child
        // position minus firstIndex. For example, firstIndex 3 and lastIndex 6 read children 0, 1
        // and 2 for entries 3, 4 and 5. lastIndex must not exceed list.size().
        for (int index = firstIndex; index < lastIndex; index++) {
            View view = recyclerView.getChildAt(index - firstIndex);
            Rect bounds = new Rect();
            // A position with no attached child keeps an empty Rect.
            if (view != null) {
                ImageView thumbView = view.findViewById(imageViewId);
                thumbView.getGlobalVisibleRect(bounds);
            }
            infos.get(index).setBounds(bounds);
        }

        // The preview opens at imagePosition with a numeric indicator.
        GPreviewBuilder.from(getV())
                .setData(infos)
                .setCurrentIndex(imagePosition)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();

    }
}
