/*
 * Backs the goods detail screen. It fetches goods and store details, records a view of the goods,
 * toggles goods favourites and store following, adds to the cart and opens image previews. Loading
 * is chained: goods details come first, and their success handler starts both the store request
 * and the view log. The store handler then delivers the store data followed by the held goods
 * details. If the store request fails, the goods details never reach the view.
 */
package com.solvirio.and_user.module.goods.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.net.api.GoodsModel;
import com.solvirio.and_user.net.api.StoreModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.allavex.ui.banner.Banner;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsPresenter extends BasePresenter<GoodsDetailsActivity> {
    /**
     * Reused by diplayBannerViewPic and cleared on each call; displayRecyclerViewPic declares a
     * local list of the same name instead.
     */
    private ArrayList<ImageViewInfo> mThumbViewInfoList = new ArrayList<>();


    /**
     * 获取商品详情
     *
     * @param storeId 商户ID
     * @param goodsId 商品ID
     */
    public void getGoodsDetails(String storeId, String goodsId) {
        put(GoodsModel.getInstance().getGoodsDetails(storeId, goodsId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    // The goods bean is handed to getStoreDetails rather than to the view, so
                    // store and goods are delivered together.
                    getStoreDetails(storeId, response.getResults());
                    saveScanGoodsLog(goodsId, storeId);
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }

    /**
     * 获取店铺详情
     */
    private void getStoreDetails(String storeId, GoodsDetailsBean goodsDetails) {
        put(StoreModel.getInstance().getStoreInfo(storeId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    // Store details are always set on the view before goods details.
                    getV().onGetStoreDetailsSucc(response.getResults());
                    getV().onGetGoodsDetailsSucc(goodsDetails);
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }


    /**
     * 增加商品点击量
     *
     * @param goodsId 商品ID
     * @param storeId 商户ID
     */
    public void saveScanGoodsLog(String goodsId, String storeId) {
        // The response is ignored; only a failure produces a toast.
        put(GoodsModel.getInstance().saveScanGoodsLog(goodsId, storeId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                }, error -> ToastUtils.showShort(error.getMessage()))
        );
    }

    /**
     * 收藏商品
     */
    public void collectGoods(String goodsId, String storeId) {
        // Each collect, follow and cart method has the same shape: a success toast, then the
        // matching view callback. A failure only shows the error message.
        put(GoodsModel.getInstance().collectGoods(goodsId, storeId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("收藏成功");
                    getV().onCollectGoodsSucc();
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }


    /**
     * 取消收藏商品
     */
    public void unCollectGoods(String goodsId, String storeId) {
        put(GoodsModel.getInstance().unCollectGoods(goodsId, storeId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("取消收藏成功");
                    getV().onUnCollectGoodsSucc();
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }

    /**
     * 关注商户
     */
    public void followStore(String storeId) {
        put(StoreModel.getInstance().followStore(storeId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("关注成功");
                    getV().onFollowStoreSucc();
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }


    /**
     * 取消关注商户
     */
    public void cancelFollowStore(String storeId) {
        put(StoreModel.getInstance().cancelFollowStore(storeId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("取消关注成功");
                    getV().onCancelFollowStoreSucc();
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }

    /**
     * 添加商品到购物车
     */
    public void addGoodsToCart(AppointTimeBean appointTimeBean) {
        put(GoodsModel.getInstance().addGoodsToCart(appointTimeBean)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("添加购物车成功");
                    getV().onAddGoodsToCartSucc();
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }








    /**
     * Clears the shared list even when picList is null or empty, then returns without opening a
     * preview.
     */
    public void diplayBannerViewPic(List<String> picList, int pos, Banner mBanner) {
        mThumbViewInfoList.clear();
        if (picList == null || picList.isEmpty()) {
            return;
        }
        for (String s : picList) {
            mThumbViewInfoList.add(new ImageViewInfo(s));
        }
        for (int i = 0; i < picList.size(); i++) {
            // Every image gets the same bounds: the banner's whole visible rectangle.
            Rect bounds = new Rect();
            mBanner.getGlobalVisibleRect(bounds);
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
        GPreviewBuilder.from(getV())
                .setData(mThumbViewInfoList)
                .setCurrentIndex(pos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }


    /**
     * Works like the banner version, but gives each item its own thumbnail's bounds. Items
     * startPos to size read the child at i - startPos; for example, startPos 2 and size 4 read
     * children 0 and 1. size must not exceed imgList.size().
     */
    public void displayRecyclerViewPic(List<String> imgList, int pos, int startPos, RecyclerView recyclerView, int size, int id) {
        ArrayList<ImageViewInfo> mThumbViewInfoList = new ArrayList<>();

        for (String s : imgList) {
            mThumbViewInfoList.add(new ImageViewInfo(s));
        }

        for (int i = startPos; i < size; i++) {
            // 找到对应的itemview
            View view = recyclerView.getChildAt(i - startPos);
            Rect bounds = new Rect();
            // A child that is not laid out leaves an empty Rect.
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
