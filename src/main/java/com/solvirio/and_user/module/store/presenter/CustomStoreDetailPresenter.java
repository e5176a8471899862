/*
 * Drives the custom store detail screen by fetching the store, its vouchers, its measuring masters
 * and its goods, and handing each result to a matching callback on CustomStoreDetailActivity.
 * Every request is passed to put, and every failure shows the error message as a toast. The goods
 * list lives in the inherited mItems and mAdapter, which storeGoodsSort refills page by page. It
 * adds a LoadEndBean footer when a page is short, and the constructor's registration is what lets
 * that footer render. diplayBannerViewPic reuses one image list to open a full-screen preview of
 * the banner pictures.
 */
package com.solvirio.and_user.module.store.presenter;

import android.graphics.Rect;

import com.solvirio.and_user.bean.LoadEndBean;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.bean.StoreVoucherBean;
import session.UserSession;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.solvirio.and_user.module.store.binder.EndBinder;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;
import com.allavex.common.bean.ImageViewInfo;
import com.allavex.ui.banner.Banner;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class CustomStoreDetailPresenter extends BasePresenterWithAdapter<CustomStoreDetailActivity> {

    public CustomStoreDetailPresenter() {
        // Must run before any LoadEndBean reaches mItems, or the adapter has no binder for the
        // footer that storeGoodsSort appends.
        mAdapter.register(LoadEndBean.class, new EndBinder());
    }

    /**
     * Opens the preview at currPos. A null or empty imgList leaves the list empty and opens
     * nothing.
     */
    public void diplayBannerViewPic(List<String> imgList, int currPos, Banner banner) {
        // The list is shared across calls, so it is cleared first to keep earlier pictures from
        // piling up.
        mThumbViewInfoList.clear();
        if (imgList == null || imgList.isEmpty()) {
            return;
        }
        for (String imgUrl : imgList) {
            mThumbViewInfoList.add(new ImageViewInfo(imgUrl));
        }
        // Every image gets the banner's current on-screen rectangle, because the banner shows only
        // one picture at a time.
        for (int i = 0; i < imgList.size(); i++) {
            Rect bounds = new Rect();
            banner.getGlobalVisibleRect(bounds);
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
        GPreviewBuilder.from(getV())
                .setData(mThumbViewInfoList)
                .setCurrentIndex(currPos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }
    /**
     * Declared after the method but still initialized before the constructor body runs, as all
     * field initializers are.
     */
    private ArrayList<ImageViewInfo> mThumbViewInfoList = new ArrayList<>();

    public void getStoreDetails(String factoryStoreId) {

        put(StoreModel.getInstance().getStoreInfo(factoryStoreId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    getV().onGetStoreDetailsSucc(response.getResults());
                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                }));
    }

    /**
     * On success shows a fixed toast and then tells the view, so the view can flip its follow
     * state.
     */
    public void followStore(String shopId) {
        put(StoreModel.getInstance().followStore(shopId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("关注成功");
                    getV().onFollowStoreSucc();
                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                }));
    }

    public void cancelFollowStore(String shopId) {
        put(StoreModel.getInstance().cancelFollowStore(shopId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("取消关注成功");
                    getV().onCancelFollowStoreSucc();
                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                }));
    }

    /**
     * The amounts are sent as text via String.valueOf, so 100.0 and 10.0 go out as "100.0" and
     * "10.0".
     */
    public void getDiscount(String couponManId, double man, double jian) {
        put(UserModel.getInstance().getDiscount(couponManId, String.valueOf(man), String.valueOf(jian))
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort(response.getResultMsg());
                    getV().getDiscountSucc();
                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                }));
    }


    /**
     * 拼接店铺内优惠券
     */
    public String getDiscountText(List<StoreDetailsBean.CouponVOListBean> mCouponVOListBean) {
        // For coupons with money 5 and 10 this builds "5优惠券、10优惠券、" and then trims the last
        // separator. An empty list yields "", and the list must not be null.
        StringBuffer discountText = new StringBuffer();
        for (StoreDetailsBean.CouponVOListBean bean : mCouponVOListBean) {
            discountText.append(bean.getMoney());
            discountText.append("优惠券");
            discountText.append("、");
        }
        int length = discountText.length();
        if (length > 0) {
            // Removes only the trailing "、" appended after the last coupon.
            discountText.deleteCharAt(length - 1);
        }
        return discountText.toString();
    }

    /**
     * 获取店铺内充值券列表
     */
    public void getStoreVoucherListByUser(String factoryStoreId) {
        // Logged-out users make no request, so the view gets no voucher callback.
        if (UserStatusManager.isLogin()) {
            put(StoreModel.getInstance().getStoreVoucherListByUser(factoryStoreId, 1, 3)
                    .compose(loadingTransformer())
                    .map(BaseResponse::getResults)
                    .subscribe(storeVoucherBeans -> {
                        // This early return also guarantees the trailing-comma deletion below has
                        // a character to remove.
                        if (storeVoucherBeans == null || storeVoucherBeans.isEmpty()) {
                            return;
                        }

                        StringBuffer stringBuffer = new StringBuffer();
                        for (StoreVoucherBean bean : storeVoucherBeans) {
                            stringBuffer.append("超值充值券");
                            stringBuffer.append(bean.getRechargeAmount());
                            stringBuffer.append("返");
                            stringBuffer.append(bean.getReturnAmout());
                            stringBuffer.append(",");
                        }
                        // For one voucher with recharge 100 and return 20 this leaves
                        // "超值充值券100返20".
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

                        getV().onGetStoreVoucherListByUser(stringBuffer.toString());

                    }, e -> {
                        ToastUtils.showShort(e.getMessage());
                    }));
        }
    }

    /**
     * 获取店铺内量体师傅列表
     *
     * @param storeId
     */
    public void getMeasureMasterInStore(String storeId) {
        put(StoreModel.getInstance().getMeasureMasterInStore(storeId)
                .compose(loadingTransformer())
                .map(BaseResponse::getResults)
                .subscribe(measureMasterBeans -> {
                    getV().onGetMeasureMasterInStoreSucc(measureMasterBeans);
                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                }));
    }



    public void storeGoodsSort(String storeId, int loadModel, String name) {
        // The page number comes from getPageManager for this loadModel, and no loading transformer
        // is applied.
        put(StoreModel.getInstance().StoreGoodsSort(storeId, getPageManager().get(loadModel), name)
                .map(BaseResponse::getResults)
                .map(pageFunction(loadModel))
                .subscribe(storeGoods -> {

                    // loadModel 1 is a fresh first page, so earlier items are dropped; other modes
                    // append.
                    if (loadModel == 1) {
                        mItems.clear();
                    }
                    mItems.addAll(storeGoods);
                    mAdapter.notifyDataSetChanged();

                    // Fewer than 10 results marks the end: 7 items calls onGetGoodsSucc(true),
                    // while exactly 10 calls it with false.
                    if (storeGoods == null || storeGoods.size() < 10) {
                        getV().onGetGoodsSucc(true);
                        if (!mItems.isEmpty()) {
                            // The footer is added only after real items, so an empty store shows
                            // no end marker.
                            mItems.add(new LoadEndBean());
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {
                        getV().onGetGoodsSucc(false);
                    }

                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                    getV().onGetGoodsFailure();
                }));
    }

}
