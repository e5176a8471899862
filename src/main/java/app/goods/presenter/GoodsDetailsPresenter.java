/*
 * Backs the goods details screen. The goods load first; onDetailLoaded then starts the store load
 * and a view record and sets up the store info, and the goods are shown only when the store
 * details arrive. The presenter also opens image previews from a banner or a list. It sends
 * follow, unfollow, add-to-cart, collect and uncollect requests; each one shows a toast and calls
 * back the activity on success, or shows the error message on failure.
 */
package app.goods.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.allavex.ui.banner.Banner;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import app.distribution.ShopRepository;
import app.distribution.StoreRepository;
import app.http.PageResult;

public class GoodsDetailsPresenter extends BasePresenter<GoodsDetailsActivity> {
    /**
     * Shared by showImagePreview, which clears and refills it on each call, so it holds only the
     * last previewed set.
     */
    public ArrayList<ImageViewInfo> imageInfos = new ArrayList<>();

    /**
     * Success handler for the view record, whose result is not needed.
     */
    public static void ignoreResult(PageResult t) throws Exception {
        /* no op */
    }

    /**
     * 加载商品详情，成功后加载店铺数据并上报浏览
     */
    public void loadGoodsDetails(String storeId, String goodsId) {
        put(ShopRepository.getInstance()
                .getGoodsDetails(storeId, goodsId)
                .compose(loadingTransformer())
                .subscribe(t -> onDetailLoaded(storeId, goodsId, t),
                        GoodsDetailsPresenter::onDetailError));
    }

    /**
     * Runs once the goods arrive. It starts the store request carrying the goods bean, starts the
     * view record, and calls setupStoreInfo at once. Because the goods are shown only from
     * onStoreLoaded, a failed store request leaves them unshown.
     */
    private void onDetailLoaded(String storeId, String goodsId, PageResult t) throws Exception {
        loadStore(storeId, (GoodsDetailsBean) t.getResults());
        sync(goodsId, storeId);
        getV().setupStoreInfo(goodsId);
    }

    public static void onDetailError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * 加载店铺数据，在成功后显示商品详情
     * @param storeId
     * @param de
     */
    public final void loadStore(String storeId, GoodsDetailsBean de) {
        put(StoreRepository.getInstance()
                .getStoreDetails(storeId)
                .compose(loadingTransformer())
                .subscribe(t -> onStoreLoaded(de, t),
                        GoodsDetailsPresenter::onStoreError));
    }

    /**
     * Sets the store details before showing the goods bean passed along from loadGoodsDetails.
     */
    private void onStoreLoaded(GoodsDetailsBean goodsDetailsBean, PageResult t) throws Exception {
        getV().setStoreDetails((StoreDetailsBean) t.getResults());
        getV().showGoodsDetails(goodsDetailsBean);
    }

    public static void onStoreError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * 上报商品浏览，忽略返回结果
     * @param goodsId
     * @param storeId
     */
    public void sync(String goodsId, String storeId) {
        // A failed view record still shows its error as a toast, even though a success result is
        // thrown away.
        put(ShopRepository.getInstance()
                .recordGoodsView(goodsId, storeId)
                .compose(loadingTransformer())
                .subscribe(GoodsDetailsPresenter::ignoreResult,
                        GoodsDetailsPresenter::onSyncError));
    }

    public static void onSyncError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }


    /**
     * 查看大图
     */
    public void showImagePreview(List<String> imgs, int clickPos, Banner banner) {
        // Cleared before the empty check, so a null or empty list leaves no old images and opens
        // no preview.
        imageInfos.clear();
        if (imgs == null || imgs.isEmpty()) return;
        //imageInfos为保存数据的List
        for (String img : imgs) {
            ImageViewInfo imageInfo = new ImageViewInfo(img);
            imageInfos.add(imageInfo);
        }
        // Every image gets the same bounds: the banner's visible rectangle at the time of the
        // click.
        for (int i = 0; i < imgs.size(); i++) {
            Rect bounds = new Rect();
            banner.getGlobalVisibleRect(bounds);
            imageInfos.get(i).setBounds(bounds);
        }
        GPreviewBuilder
                .from(getV())
                .setData(imageInfos)
                .setCurrentIndex(clickPos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * 处理商品详情中的图片的大图查看
     *
     * @param imgs         商品详情图片集合
     * @param clickPos     点击的图片索引
     * @param startPos     从第几个开始看
     * @param recyclerView 滚动列表
     * @param endPos       到第几个时截止
     * @param ivRes        图片id
     */
    public void displayRecyclerViewPic(List<String> imgs, int clickPos, int startPos, RecyclerView recyclerView, int endPos, int ivRes) {
        List<ImageViewInfo> imageInfo = new ArrayList<>();
        for (String img : imgs) {
            ImageViewInfo imageViewInfo = new ImageViewInfo(img);
            imageInfo.add(imageViewInfo);
        }
        // Image i uses child i - startPos, because children are counted from the first visible
        // item. With startPos 2 and endPos 5, images 2, 3 and 4 take children 0, 1 and 2. A
        // missing child gives an empty Rect.
        for (int i = startPos; i < endPos; i++) {
            View itemView = recyclerView.getChildAt(i - startPos);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView imageView = itemView.findViewById(ivRes);
                imageView.getGlobalVisibleRect(bounds);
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

    /**
     * 关注商家
     */
    public void follow(String storeId) {
        // follow and unfollow mirror each other. Only a success changes the follow state shown by
        // the activity; a failure just shows a toast and leaves the state as it was.
        put(StoreRepository.getInstance()
                .followStore(storeId)
                .compose(loadingTransformer())
                .subscribe(this::onFollowSuccess,
                        GoodsDetailsPresenter::onFollowError));
    }

    private void onFollowSuccess(PageResult pageResult) throws Exception {
        ToastUtils.showShort("关注成功");
        getV().setFollowedState();
    }

    public static void onFollowError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * 取消关注商家
     */
    public void unfollow(String storeId) {
        put(StoreRepository.getInstance()
                .unfollowStore(storeId)
                .compose(loadingTransformer())
                .subscribe(this::onUnfollowSuccess,
                        GoodsDetailsPresenter::onUnfollowError));
    }

    private void onUnfollowSuccess(PageResult pageResult) throws Exception {
        ToastUtils.showShort("取消关注成功");
        getV().setUnfollowedState();
    }

    public static void onUnfollowError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * 添加购物车
     * @param appointTime
     */
    public void addToCart(AppointTimeBean appointTime) {
        // The appointment time bean is sent as the cart request, and the spec dialog closes only
        // after a success.
        put(ShopRepository.getInstance()
                .addToCart(appointTime)
                .compose(loadingTransformer())
                .subscribe(this::onAddToCartSuccess,
                        GoodsDetailsPresenter::onAddToCartError));
    }

    private void onAddToCartSuccess(PageResult pageResult) throws Exception {
        ToastUtils.showShort("添加购物车成功");
        getV().dismissSpecDialog();
    }

    public static void onAddToCartError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * 收藏商品
     */
    public void collect(String goodsId, String storeId) {
        // collect and uncollect take the same goods and store ids. They differ only in the
        // repository call and in which activity callback runs on success.
        put(ShopRepository.getInstance()
                .collectGoods(goodsId, storeId)
                .compose(loadingTransformer())
                .subscribe(this::onCollectSuccess,
                        GoodsDetailsPresenter::onCollectError));
    }

    private void onCollectSuccess(PageResult pageResult) throws Exception {
        ToastUtils.showShort("收藏成功");
        getV().onDataReady();
    }

    public static void onCollectError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * 取消收藏
     */
    public void uncollect(String goodsId, String storeId) {
        put(ShopRepository.getInstance()
                .cancelCollectGoods(goodsId, storeId)
                .compose(loadingTransformer())
                .subscribe(this::onUncollectSuccess,
                        GoodsDetailsPresenter::onUncollectError));
    }

    private void onUncollectSuccess(PageResult pageResult) throws Exception {
        ToastUtils.showShort("取消收藏成功");
        getV().onLoadFailed();
    }

    public static void onUncollectError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }
}
