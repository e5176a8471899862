/*
 * A store detail screen is driven from here. Each public action starts a StoreRepository or
 * UserRepository request and registers the subscription through put. The result goes to a private
 * success handler that updates the view, or to a static error handler that toasts the error
 * message. Loading the detail chains a store-view record after success, and vouchers are fetched
 * only for a logged-in user. Goods pages fill the shared mItems list, whose adapter also knows the
 * LoadEndBean footer registered in the constructor.
 */
package app.presenter;

import android.graphics.Rect;

import com.solvirio.and_user.bean.LoadEndBean;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.bean.StoreVoucherBean;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;
import com.allavex.common.bean.ImageViewInfo;
import com.allavex.ui.banner.Banner;
import com.previewlibrary.GPreviewBuilder;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

import app.ui.diy.LoadEndBinder;

import app.distribution.StoreRepository;
import app.distribution.UserRepository;
import app.http.PageResult;

public class CustomStoreDetailPresenter extends BasePresenterWithAdapter<CustomStoreDetailActivity> {
    public CustomStoreDetailPresenter() {
        // This must be registered before onGoodsLoaded adds any LoadEndBean to mItems.
        mAdapter.register(LoadEndBean.class, new LoadEndBinder());
    }

    /**
     * Shows a fixed toast and switches the view to its unfollowed state; the result body is not
     * read.
     */
    private void onUnfollowSuccess(PageResult result) throws Exception {
        ToastUtils.showShort("取消关注成功");
        getV().showUnfollowed();
    }

    public static void onUnfollowError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    private void onFollowSuccess(PageResult result) throws Exception {
        ToastUtils.showShort("关注成功");
        getV().showFollowed();
    }

    public static void onFollowError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    /**
     * Toasts the server's result message rather than a fixed text, then tells the view the coupon
     * was taken.
     */
    private void onReceiveSuccess(PageResult result) throws Exception {
        ToastUtils.showShort(result.getResultMsg());
        getV().onCouponReceived();
    }

    public static void onReceiveError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    /**
     * Details are bound first, then recordStoreView starts, so that request only runs after the
     * detail request has succeeded.
     */
    private void onInfoLoaded(String storeId, PageResult<StoreDetailsBean> result) throws Exception {
        getV().bindStoreDetails(result.getResults());
        recordStoreView(storeId);
    }

    public static void onInfoError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    /**
     * Joins the vouchers into one notice, each built as a fixed prefix, the recharge amount, a
     * fixed word and the return amount. For vouchers 100/20 and 200/50 the two entries appear in
     * that order, separated by one comma. A null or empty list leaves the notice unchanged.
     */
    private void onVouchersLoaded(List<StoreVoucherBean> list) throws Exception {
        if (list != null && !list.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            for (StoreVoucherBean bean : list) {
                buffer.append("超值充值券");
                buffer.append(bean.getRechargeAmount());
                buffer.append("返");
                buffer.append(bean.getReturnAmout());
                buffer.append(",");
            }
            // The list is non-empty here, so the buffer always ends in the comma being dropped.
            buffer.deleteCharAt(buffer.length() - 1);
            getV().showNotice(buffer.toString());
        }
    }

    public static void onVouchersError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    /**
     * Success callback for recordStoreView. The result is discarded.
     */
    public static void ignoreResult(PageResult result) throws Exception {
    }

    public static void onStoreError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    /**
     * Page 1 replaces the list and later pages append to it; the adapter is notified before the
     * end-of-list check.
     */
    private void onGoodsLoaded(int p, List data) throws Exception {
        if (p == 1) {
            mItems.clear();
        }
        mItems.addAll(data);
        mAdapter.notifyDataSetChanged();
        // A page size of 10 is assumed. With 10 items the view keeps load-more going; with 7 it is
        // told loading has finished, and the footer is added.
        if (data != null && data.size() >= 10) {
            getV().onRequestFinished(false);
        } else {
            getV().onRequestFinished(true);
            // The LoadEndBean footer is added only when the list holds items, so an empty store
            // shows no footer.
            if (!mItems.isEmpty()) {
                mItems.add(new LoadEndBean());
            }
            // The second notify covers the footer just added.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onGoodsError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
        // Ends the view's refresh state so a failed page does not leave it refreshing.
        getV().finishRefresh();
    }

    /**
     * Amounts are sent as strings through String.valueOf, so a condition price of 50 is sent as
     * "50.0".
     */
    public void receiveCoupon(String couponId, double conditionPrice, double amountPrice) {
        put(
                UserRepository.getInstance()
                        .receiveCoupon(couponId, String.valueOf(conditionPrice), String.valueOf(amountPrice))
                        .compose(loadingTransformer())
                        .subscribe(this::onReceiveSuccess, CustomStoreDetailPresenter::onReceiveError)
        );
    }

    /**
     * Each coupon becomes its money, a fixed label and a separator, and the trailing separator is
     * then dropped. The length check means an empty list returns an empty string instead of
     * failing in deleteCharAt.
     */
    public String formatCoupons(List<StoreDetailsBean.CouponVOListBean> couponVOList) {
        StringBuffer buffer = new StringBuffer();
        for (StoreDetailsBean.CouponVOListBean bean : couponVOList) {
            buffer.append(bean.getMoney());
            buffer.append("优惠券");
            buffer.append("、");
        }
        final int length = buffer.length();
        if (length > 0) {
            buffer.deleteCharAt(length - 1);
        }
        return buffer.toString();
    }

    public void loadStoreDetail(String storeId) {
        // The lambda captures storeId so that onInfoLoaded can pass it on to recordStoreView.
        put(StoreRepository.getInstance().getStoreDetails(storeId).compose(loadingTransformer()).subscribe(result -> onInfoLoaded(storeId, result), CustomStoreDetailPresenter::onInfoError));
    }

    public void loadVouchers(String storeId) {
        // Requests page 1 with 3 entries. A logged-out user triggers no request, and the notice
        // stays as it was.
        if (UserSession.isLogin()) {
            put(
                    StoreRepository.getInstance()
                            .getStoreVouchers(storeId, 1, 3)
                            .compose(loadingTransformer())
                            .map(PageResult::getResults)
                            .subscribe(this::onVouchersLoaded, CustomStoreDetailPresenter::onVouchersError)
            );
        }
    }

    public final void recordStoreView(String storeId) {
        // No loading transformer is applied, so recording a view shows no loading state. Its
        // result is dropped by ignoreResult, and only an error is toasted.
        put(StoreRepository.getInstance().recordStoreView(storeId).subscribe(CustomStoreDetailPresenter::ignoreResult, CustomStoreDetailPresenter::onStoreError));
    }

    /**
     * No loading transformer is applied here. The view's list states are ended through
     * onGoodsLoaded or onGoodsError.
     */
    public void loadGoods(String storeId, final int p, String categoryId) {
        // The page number sent comes from getPageManager for p, and the results pass through
        // pageFunction(p) before onGoodsLoaded sees them.
        put(
                StoreRepository.getInstance()
                        .getStoreGoods(storeId, getPageManager().getPage(p), categoryId)
                        .map(PageResult::getResults)
                        .map(pageFunction(p))
                        .subscribe(
                                data -> {
                                    onGoodsLoaded(p, data);
                                },
                                throwable -> {
                                    onGoodsError(throwable);
                                }
                        )
        );
    }

    public void unfollow(String id) {
        put(StoreRepository.getInstance().unfollowStore(id).compose(loadingTransformer()).subscribe(this::onUnfollowSuccess, CustomStoreDetailPresenter::onUnfollowError));
    }

    public void showImagePreview(List<String> imageList, int position, Banner banner) {
        // Clearing first keeps entries from an earlier preview out of this one.
        images.clear();
        if (imageList != null && !imageList.isEmpty()) {
            for (String src : imageList) {
                images.add(new ImageViewInfo(src));
            }
            // Every entry gets the banner's on-screen rectangle as its bounds, since all images
            // are shown from the same banner view.
            for (int i = 0; i < imageList.size(); i++) {
                Rect bounds = new Rect();
                banner.getGlobalVisibleRect(bounds);
                images.get(i).setBounds(bounds);
            }
            // Opens the preview at position with a numeric indicator. A null or empty list opens
            // nothing.
            GPreviewBuilder.from(getV()).setData(images).setCurrentIndex(position).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
        }
    }

    /**
     * Preview data shared with GPreviewBuilder and rebuilt on each showImagePreview call.
     */
    public ArrayList<ImageViewInfo> images = new ArrayList<>();

    public void follow(String id) {
        put(StoreRepository.getInstance().followStore(id).compose(loadingTransformer()).subscribe(this::onFollowSuccess, CustomStoreDetailPresenter::onFollowError));
    }

    /**
     * 获取店铺内量体师傅列表
     */
    public void getMeasureMasterInStore(String storeId) {
        // No loading transformer is applied; the unwrapped results go straight to the view, and
        // any error is toasted.
        put(StoreRepository.getInstance().getMeasureMasterInStore(storeId)
                .map(PageResult::getResults)
                .subscribe(measureMasterBeans -> getV().onGetMeasureMasterInStoreSucc(measureMasterBeans),
                        e -> ToastUtils.showShort(e.getMessage())));
    }
}
