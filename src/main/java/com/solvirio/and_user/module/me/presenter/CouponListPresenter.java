/*
 * Loads the vouchers a user can apply for a given store and set of goods into the inherited
 * adapter list. Each load replaces the previous contents.
 */
package com.solvirio.and_user.module.me.presenter;

import app.distribution.StoreRepository;
import app.http.PageResult;
import com.solvirio.and_user.module.me.activity.SelectCardVoucherActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;
import ha.EmptyStateData;

import java.util.ArrayList;
import java.util.List;

public class CouponListPresenter extends BasePresenterWithAdapter<SelectCardVoucherActivity> {
    /**
     * Always clears before adding, since this list has no paging.
     */
    private void onCouponsLoaded(List result) throws Exception {
        mItems.clear();
        mItems.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    public static void loadError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * The empty-state text is set on the adapter before either branch. A null goods id list makes
     * no request and only refreshes the adapter.
     */
    public void loadUserVouchers(String storeId, ArrayList<String> goodsIds) {
        // Turns off the adapter's empty view and installs an empty-state item carrying a
        // no-vouchers message in its place.
        mAdapter.setEmptyViewEnable(false);
        mAdapter.setEmptyItem(new EmptyStateData("暂无卡券可用"));
        if (goodsIds == null) {
            mAdapter.notifyDataSetChanged();
        } else {
            // getResults unwraps the response before onCouponsLoaded replaces mItems, and
            // loadingTransformer covers the request.
            put(StoreRepository.getInstance().getUserVouchers(storeId, goodsIds)
                    .compose(loadingTransformer())
                    .map(PageResult::getResults)
                    .subscribe(this::onCouponsLoaded, CouponListPresenter::loadError));
        }
    }
}
