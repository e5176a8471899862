/*
 * Loads the user's discounts into the shared adapter list of its base presenter and shows a toast
 * on error.
 */
package com.solvirio.and_user.module.me.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import app.distribution.UserRepository;
import app.http.PageResult;
import app.me.ui.DiscountListFragment;

import java.util.List;

public class CouponPresenter extends BasePresenterWithAdapter<DiscountListFragment> {
    public void loadCoupons() {
        put(UserRepository.getInstance()
                .getDiscounts()
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(this::onCouponsLoaded, CouponPresenter::onCouponError));
    }

    /**
     * Each load replaces the whole list, with no paging: the items are cleared, refilled from the
     * new list, and the adapter is notified once.
     */
    private void onCouponsLoaded(List list) throws Exception {
        mItems.clear();
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public static void onCouponError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
