/*
 * Loads a paged list of evaluations for one goods item and store into the adapter-backed list of
 * EvaluateListFragment. It also opens tapped evaluation images in a full-screen previewer.
 * getPageManager turns the load mode into the page to request, and pageFunction is applied to the
 * results before they reach the list.
 */
package com.solvirio.and_user.module.goods.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.module.goods.fragment.EvaluateListFragment;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListPresenter extends BasePresenterWithAdapter<EvaluateListFragment> {


    /**
     * 获取评论列表
     *
     * @param goodsId    商品ID
     * @param storeId    商家ID
     * @param gradeType  评价类型
     * @param loadedMode 加载模式
     */
    public void getEvaluateList(String goodsId, String storeId, int gradeType, int loadedMode) {
        put(GoodsModel.getInstance().getEvaluateList(goodsId, storeId, gradeType, getPageManager().get(loadedMode))
                .compose(loadingTransformer(loadedMode))
                .map(BaseResponse::getResults)
                .map(pageFunction(loadedMode))
                .subscribe(response -> {
                    // Mode 1 replaces the current items; any other mode appends the new page to
                    // them.
                    if (loadedMode == 1) {
                        mItems.clear();
                    }
                    mItems.addAll(response);
                    // notifyDataSetChanged refreshes the whole adapter, not only the appended
                    // range.
                    mAdapter.notifyDataSetChanged();

                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }


    /**
     * 查看图片
     */
    public void displayRecyclerViewPic(List<String> imgList, int pos, int startPos, RecyclerView recyclerView, int size, int id) {
        ArrayList<ImageViewInfo> mThumbViewInfoList = new ArrayList<>();

        for (String s : imgList) {
            mThumbViewInfoList.add(new ImageViewInfo(s));
        }

        // Only indexes from startPos to size get bounds, each taken from the child at i -
        // startPos. For example, startPos 2 and size 5 read children 0 to 2. A missing child
        // leaves an empty Rect, and size must not exceed imgList.size().
        for (int i = startPos; i < size; i++) {
            // 找到对应的itemview
            View view = recyclerView.getChildAt(i - startPos);
            Rect bounds = new Rect();
            if (view != null) {
                ImageView thumbView = (ImageView) view.findViewById(id);
                thumbView.getGlobalVisibleRect(bounds);
            }
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
        GPreviewBuilder.from(getV())
                .setData(mThumbViewInfoList)
                .setCurrentIndex(pos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }
}
