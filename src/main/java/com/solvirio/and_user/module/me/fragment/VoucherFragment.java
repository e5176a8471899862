/*
 * Lists the user's card vouchers through BaseListFragment, with refresh only. Tapping a voucher
 * opens its details page and passes the whole bean. createAdapter creates and keeps the binder
 * that initView later uses, and initView triggers the first load itself.
 */
package com.solvirio.and_user.module.me.fragment;

import android.os.Bundle;

import app.hilt.BaseListFragment;
import com.solvirio.and_user.bean.UserVoucherBean;
import com.solvirio.and_user.module.me.activity.CardVoucherDetailsActivity;
import app.user.binder.VoucherBinder;
import com.solvirio.and_user.module.me.presenter.VoucherPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

public class VoucherFragment extends BaseListFragment<VoucherPresenter> {

    private VoucherBinder mVoucherBinder;

    @Override
    public void initView(Bundle savedInstanceState) {
        // mVoucherBinder is assigned only in createAdapter, which must have run before the
        // listener is set below.
        super.initView(savedInstanceState);
        mRefreshLayout.setEnableLoadMore(false);
        // A 12 dp gap between rows, in pixels for the current density.
        int dp12 = SizeUtils.dp2px(12.0f);
        mRecyclerView.addItemDecoration(new LinearSpaceDecoration(dp12, true));
        mVoucherBinder.setOnItemClickListener((holder, bean) ->
                CardVoucherDetailsActivity
                        .toCardVoucherDetailsActivity(hostActivity, bean));
        // The first load; later loads come from refresh, because load-more is disabled above.
        onRefreshData();
    }

    @Override
    public void onLoadMoreData() {
        getP().getVoucherList(2);
    }

    @Override
    public void onRefreshData() {
        getP().getVoucherList(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public VoucherBinder createAdapter() {
        mVoucherBinder = new VoucherBinder();
        return mVoucherBinder;
    }

    @Override
    public Class<?> getAdapterClass() {
        return UserVoucherBean.class;
    }

    @Override
    public VoucherPresenter newP() {
        return new VoucherPresenter();
    }
}
