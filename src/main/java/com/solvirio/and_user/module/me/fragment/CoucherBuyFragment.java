/*
 * Lists voucher purchase entries in a single column through the ListFragment base. One presenter
 * call loads the list, both on start and on pull-to-refresh; load-more is switched off and its
 * callback is empty.
 */
package com.solvirio.and_user.module.me.fragment;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.module.me.binder.CoucherBuyBinder;
import com.solvirio.and_user.module.me.presenter.CoucherBuyPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

public class CoucherBuyFragment extends ListFragment<CoucherBuyPresenter> {

    private CoucherBuyBinder mCoucherBuyBinder;

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getP().getCoucherBuyList();
    }

    @Override
    public CoucherBuyBinder getItemBinder() {
        // The binder is kept in a field because initData attaches a click listener to it, so this
        // must run before initData.
        mCoucherBuyBinder = new CoucherBuyBinder();
        return mCoucherBuyBinder;
    }

    @Override
    public Class<?> getRegisertBinderClass() {
        return String.class;
    }

    @Override
    public void initData() {
        // With load-more disabled the layout does not trigger onLoadMore.
        mRefreshLayout.setEnableLoadMore(false);
        int dp10 = SizeUtils.dp2px(10);
        // A 10 dp gap between rows, in pixels for the current density.
        mRecyclerview.addItemDecoration(new LinearSpaceDecoration(dp10, true));
        mCoucherBuyBinder.setOnItemClickListener(((holder, s) -> {

        }));
        getP().getCoucherBuyList();
    }

    @Override
    public CoucherBuyPresenter newP() {
        return new CoucherBuyPresenter();
    }

}
