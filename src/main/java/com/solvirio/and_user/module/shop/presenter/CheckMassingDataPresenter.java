/*
 * Loads a person's massing record for CheckMassingDataActivity. It also opens an image preview for
 * a list of picture URLs, giving the visible thumbnails their on-screen bounds.
 */
package com.solvirio.and_user.module.shop.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.module.shop.activity.CheckMassingDataActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class CheckMassingDataPresenter extends BasePresenter<CheckMassingDataActivity> {
    public void getMassingData(String personPhysicistId,String personOrderId) {
        put(UserModel.getInstance().getMassingData(personPhysicistId,personOrderId).map(BaseResponse::getResults).subscribe(massingSubmitResBean -> {
            getV().getMassingDataSucc(massingSubmitResBean);
        }, throwable -> {
            ToastUtils.showShort(throwable.getMessage());
        }));
    }

    // 多张图片
    public void displayRecyclerViewPic(List<String> picUrlList, int index, int firstCompletelyVisiblePosition,
                                       RecyclerView mRecyclerView, int currentPos,
                                       int viewId) {
        List<ImageViewInfo> photos = new ArrayList<>();
        for (String url : picUrlList) {
            ImageViewInfo info = new ImageViewInfo(url);
            photos.add(info);
        }
        // Only positions from firstCompletelyVisiblePosition up to currentPos - 1 get bounds, each
        // taken from child i - first. For example, first 2 and currentPos 5 fill photos 2, 3 and 4
        // from children 0, 1 and 2. currentPos must not exceed the URL count, or photos.get
        // throws.
        for (int i = firstCompletelyVisiblePosition; i < currentPos; i++) {
            View itemView = mRecyclerView.getChildAt(i - firstCompletelyVisiblePosition);
            Rect bounds = new Rect();
            // getChildAt returns null past the last child, and in that case the photo keeps an
            // empty Rect.
            if (itemView != null) {
                ImageView imageView = itemView.findViewById(viewId);
                imageView.getGlobalVisibleRect(bounds);
            }
            photos.get(i).setBounds(bounds);
        }
        // The preview opens at index, which is separate from currentPos.
        GPreviewBuilder.from(getV())
                .setData(photos)
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();

    }
}
