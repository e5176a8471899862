/*
 * Loads pages of voucher records for a store and coupon into the base presenter's adapter list.
 * Each request asks for 20 records per page, unwraps the results, and passes them through
 * pageFunction. onRecordsLoaded then resets or appends the list.
 */
package com.solvirio.and_user.module.me.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import app.distribution.StoreRepository;
import ha.EmptyStateData;
import app.http.PageResult;
import app.me.ui.VoucherDetailsFragment;

import java.util.List;

public class CouponRecordPresenter extends BasePresenterWithAdapter<VoucherDetailsFragment> {
    /**
     * The page size is fixed at 20. couponKind goes to the server and also picks the empty-state
     * text.
     */
    public void loadRecords(String storeId,
                            String couponId,
                            int couponKind,
                            int pageNum) {
        put(StoreRepository.getInstance()
                .getVoucherConsumeDetails(storeId, couponId, couponKind, getPageManager().getPageNumber(pageNum), 20)
                .compose(loadingTransformer(pageNum))
                .map(PageResult::getResults)
                .map(pageFunction(pageNum))
                .subscribe(list -> onRecordsLoaded(pageNum, couponKind, list), CouponRecordPresenter::onRecordError));
    }


    /**
     * Page 1 resets the empty item and clears the list. The empty text names consumption records
     * when couponKind is 0 and purchase records for any other value.
     */
    private void onRecordsLoaded(int pageNum, int couponKind, List list) throws Exception {
        if (pageNum == 1) {
            mAdapter.setEmptyViewEnable(false);
            if (couponKind == 0) {
                mAdapter.setEmptyItem(new EmptyStateData("暂无卡券消费记录"));
            } else {
                mAdapter.setEmptyItem(new EmptyStateData("暂无卡券购买记录"));
            }
            mItems.clear();
        }
        // Pages after the first are appended to the items already shown.
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public static void onRecordError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
