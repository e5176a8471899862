/*
 * Loads measurement data for a physicist and order detail through UserRepository and binds the
 * unwrapped result to CheckMassingDataActivity, showing any error as a toast. It also opens a
 * numbered, full-screen preview of a list of image URLs that are displayed in a RecyclerView.
 */
package app.shop.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.MassingDataResBean;
import com.solvirio.and_user.module.shop.activity.CheckMassingDataActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import app.distribution.UserRepository;

public class CheckMassingDataPresenter extends BasePresenter<CheckMassingDataActivity> {

    private void showMassingData(MassingDataResBean dataResBean) throws Exception {
        getV().bindData(dataResBean);
    }

    public static void handleMassingDataError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * i is the index shown first in the preview. firstPosition and offset bound the adapter
     * positions whose thumbnails are on screen, and offset is exclusive.
     */
    public void displayRecyclerViewPic(List<String> list, int i, int firstPosition, RecyclerView recyclerView, int offset, int imageViewId) {
        ArrayList<ImageViewInfo> imageInfos = new ArrayList<>();
        for (String str : list) {
            imageInfos.add(new ImageViewInfo(str));
        }
        // Record the on-screen bounds of each visible thumbnail for the preview animation
        for (int j = firstPosition; j < offset; j++) {
            // RecyclerView children are counted from the first laid-out item, so position j maps
            // to child j - firstPosition; for example, with firstPosition 3, position 5 is child
            // 2.
            View childAt = recyclerView.getChildAt(j - firstPosition);
            Rect rect = new Rect();
            // When no child exists at that index, the Rect keeps its zero default, so the entry
            // still gets bounds.
            if (childAt != null) {
                ((ImageView) childAt.findViewById(imageViewId)).getGlobalVisibleRect(rect);
            }
            // offset must be at most list.size(), because imageInfos holds exactly one entry per
            // URL.
            imageInfos.get(j).setBounds(rect);
        }
        GPreviewBuilder.from(getV()).setData(imageInfos).setCurrentIndex(i).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
    }

    public void loadMassingData(String physicistId, String orderDetailId) {
        put(UserRepository.getInstance().getMassingData(physicistId, orderDetailId)
                .map(pageResult -> pageResult.getResults())
                .subscribe(dataResBean -> showMassingData(dataResBean), throwable -> handleMassingDataError(throwable)));
    }
}
