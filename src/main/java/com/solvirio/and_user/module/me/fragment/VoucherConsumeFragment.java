/*
 * Lists the consumption or purchase records of one card voucher through the ListFragment base.
 * newInstance packs the store id, voucher id and record type into arguments, and initData copies
 * them into fields before loading. Each request passes those fields to the presenter together with
 * 1 for refresh or 2 for load-more.
 */
package com.solvirio.and_user.module.me.fragment;

import android.os.Bundle;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.bean.VoucherConsumeDetailsBean;
import com.solvirio.and_user.module.me.binder.VoucherConsumeBinder;
import com.solvirio.and_user.module.me.presenter.CoucherConsumePresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

/**
 * 卡券详情
 */
public class VoucherConsumeFragment extends ListFragment<CoucherConsumePresenter> {

    /**
     * Record types are passed to the presenter unchanged; TYPE_CONSUME is also the default when no
     * arguments are set.
     */
    public static final int TYPE_CONSUME = 0;
    public static final int TYPE_BUY = 1;
    private VoucherConsumeBinder mVoucherConsumeBinder;
    private int mType = TYPE_CONSUME;
    private String mFactoryStoreId;
    private String mCardTicketId;

    /**
     * The keys written here must match the ones read in initData, or the fields keep their
     * defaults.
     */
    public static VoucherConsumeFragment newInstance(String factoryStoreId, String cardTicketId, int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("mFactoryStoreId",factoryStoreId);
        bundle.putString("cardTicketId", cardTicketId);
        VoucherConsumeFragment mFragment = new VoucherConsumeFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onLoadMore() {
        getP().getCoucherConsumeList(mFactoryStoreId, mCardTicketId, mType, 2);
    }

    @Override
    public void onRefresh() {
        getP().getCoucherConsumeList(mFactoryStoreId, mCardTicketId, mType, 1);
    }

    @Override
    public VoucherConsumeBinder getItemBinder() {
        mVoucherConsumeBinder = new VoucherConsumeBinder();
        return mVoucherConsumeBinder;
    }

    @Override
    public Class<?> getRegisertBinderClass() {
        return VoucherConsumeDetailsBean.class;
    }

    @Override
    public void initData() {
        // With no arguments the type stays TYPE_CONSUME and both ids stay null, and the request is
        // still sent with those values.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mFactoryStoreId = getArguments().getString("mFactoryStoreId");
            mCardTicketId = getArguments().getString("cardTicketId");
        }
        // Load-more is disabled, so the layout does not trigger onLoadMore and only refresh
        // requests run.
        mRefreshLayout.setEnableLoadMore(false);
        int dp10 = SizeUtils.dp2px(10);
        mRecyclerview.addItemDecoration(new LinearSpaceDecoration(dp10, true));
        // Must follow the argument read, because the request uses all three fields.
        onRefresh();
    }

    @Override
    public CoucherConsumePresenter newP() {
        return new CoucherConsumePresenter();
    }
}
