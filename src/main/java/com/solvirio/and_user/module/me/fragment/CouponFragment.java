/*
 * Shows the user's coupons through the ListFragment base, with refresh and load-more both switched
 * off, so initView's single request is the only load. Tapping a coupon's status label opens either
 * that coupon's detail page or its store's page, depending on the coupon's useGoods value.
 */
package com.solvirio.and_user.module.me.fragment;

import android.os.Bundle;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.DiscountBean;
import com.solvirio.and_user.module.me.activity.DiscountDetailActivity;
import com.solvirio.and_user.module.me.binder.DiscountBinder;
import com.solvirio.and_user.module.me.presenter.CouponPresenter;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;

public class CouponFragment extends ListFragment<CouponPresenter> {
    private DiscountBinder discountBinder;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Refresh and load-more are disabled right after this, so the empty onRefresh and
        // onLoadMore are not triggered by the layout.
        getP().getMyCouponList();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // discountBinder is assigned only in getItemBinder, so that method must have run before
        // this line.
        discountBinder.setOnChildClickListener(R.id.tv_discount_status, (holder, view, bean) -> {
            // A useGoods value of 1 opens the coupon detail by coupon id; any other value opens
            // the store by store id.
            if (bean.getUseGoods() == 1) {
                DiscountDetailActivity.gotoDiscountDetailActivity(hostActivity, bean.getCouponId());
            } else {
                CustomStoreDetailActivity.toStoreDetailsActivity(hostActivity, bean.getStoreId());
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public Class<DiscountBean> getRegisertBinderClass() {

        return DiscountBean.class;
    }

    @Override
    public LwItemBinder getItemBinder() {
        discountBinder = new DiscountBinder();
        return discountBinder;
    }

    @Override
    public CouponPresenter newP() {
        return new CouponPresenter();
    }

    @Override
    public void initData() {

    }
}
