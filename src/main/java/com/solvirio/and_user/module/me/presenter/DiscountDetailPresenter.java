/*
 * Fetches one coupon's details for DiscountDetailActivity.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.DiscountDetailActivity;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class DiscountDetailPresenter extends BasePresenter<DiscountDetailActivity> {
    //  获取优惠券详情
    public void getCouponDetails(String couponId) {
        put(UserModel.getInstance().getCouponDetails(couponId)
                .compose(loadingTransformer())
                .subscribe(bean -> {
                    // The whole response bean goes to the view without unwrapping; errors show a
                    // short toast.
                    getV().onGetCouponDetailsSucc(bean);
                }, e -> ToastUtils.showShort(e.getMessage())));
    }
}
