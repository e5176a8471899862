/*
 * Shows coupons as DiscountBean rows through DiscountBinder, loaded once by CouponPresenter when
 * the view is set up. Pull-to-refresh and load more are turned off, and the refresh and load-more
 * hooks are left empty. Tapping a row's action view opens either a coupon detail screen or a store
 * screen.
 */
package app.me.ui;

import android.os.Bundle;
import android.view.View;

import com.solvirio.and_user.bean.DiscountBean;
import com.solvirio.and_user.module.me.activity.DiscountDetailActivity;
import com.solvirio.and_user.module.me.presenter.CouponPresenter;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.solvirio.and_user.R;

import app.hilt.BaseListFragment;
import app.user.binder.DiscountBinder;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class DiscountListFragment extends BaseListFragment<CouponPresenter> {
    public DiscountBinder adapter;

    @Override
    public LwItemBinder createAdapter() {
        adapter = new DiscountBinder();
        return adapter;
    }

    private void onDiscountClick(LwViewHolder adapter, View view, DiscountBean bean) {
        // A useGoods of 1 opens the detail screen by coupon id; any other value, such as 0, opens
        // the store screen by store id.
        if (bean.getUseGoods() == 1) {
            DiscountDetailActivity.start(hostActivity, bean.getCouponId());
        } else {
            CustomStoreDetailActivity.start(hostActivity, bean.getStoreId());
        }
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public Class<DiscountBean> getAdapterClass() {
        return DiscountBean.class;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getP().loadCoupons();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // Relies on adapter having been set by createAdapter before this point.
        adapter.setOnChildClickListener(R.id.tv_coupon_action, this::onDiscountClick);
    }

    @Override
    public CouponPresenter newP() {
        return new CouponPresenter();
    }
}
