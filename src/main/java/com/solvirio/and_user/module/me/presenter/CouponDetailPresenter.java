/*
 * Fetches one coupon's details by id and passes them straight to the discount detail activity,
 * showing a toast on error.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.bean.CouponDetailsBean;
import com.solvirio.and_user.module.me.activity.DiscountDetailActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;

public class CouponDetailPresenter extends BasePresenter<DiscountDetailActivity> {
    /**
     * getCouponDetails emits CouponDetailsBean directly, so unlike the other loaders there is no
     * getResults unwrap.
     */
    public void loadDetail(String couponId) {
        put(UserRepository.getInstance()
                .getCouponDetails(couponId)
                .compose(loadingTransformer())
                .subscribe(this::onDetailLoaded, CouponDetailPresenter::onDetailError));
    }

    private void onDetailLoaded(CouponDetailsBean bean) throws Exception {
        getV().showCouponDetails(bean);
    }

    public static void onDetailError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
