/*
 * Loads pages of comments for a goods item in a store, filtered by level, into the fragment's
 * adapter, and opens previews of comment images. loadPage gets the request page from the page
 * manager and maps the results through pageFunction. appendItems then replaces the items for page
 * 1, or appends them for later pages, before refreshing the adapter.
 */
package app.goods.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import app.distribution.ShopRepository;
import app.goods.ui.EvaluateListFragment;
import app.http.PageResult;

public class GoodsListPresenter extends BasePresenterWithAdapter<EvaluateListFragment> {
    public static void onLoadError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * Page 1 means a fresh load, so the old items are dropped; later pages add to the end. For
     * example, page 1 with 10 items followed by page 2 with 10 leaves 20.
     */
    private void appendItems(int page, List list) throws Exception {
        if (page == 1) mItems.clear();
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void loadPage(String storeId, String goodsId, int level, int page) {
        put(ShopRepository.getInstance()
                .getGoodsComments(goodsId, storeId, level, getPageManager().getPage(page))
                .compose(loadingTransformer(page))
                .map(PageResult::getResults)
                .map(pageFunction(page))
                .subscribe(t -> appendItems(page, t),
                        GoodsListPresenter::onLoadError));
    }


    /**
     * Image i takes its bounds from child i - startPos; images outside startPos to endPos get no
     * bounds, and a missing child gives an empty Rect.
     */
    public void displayRecyclerViewPic(List<String> applets, int clickPos, int startPos, RecyclerView view, int endPos, int ivRes) {
        List<ImageViewInfo> imageInfo = new ArrayList<>();
        for (String applet : applets) {
            ImageViewInfo imageViewInfo = new ImageViewInfo(applet);
            imageInfo.add(imageViewInfo);
        }
        for (int i = startPos; i < endPos; i++) {
            View itemView = view.getChildAt(i - startPos);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(ivRes);
                thumbView.getGlobalVisibleRect(bounds);
            }
            imageInfo.get(i).setBounds(bounds);
        }
        GPreviewBuilder
                .from(getV())
                .setData(imageInfo)
                .setCurrentIndex(clickPos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }
}
