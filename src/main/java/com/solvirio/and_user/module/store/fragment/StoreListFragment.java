/*
 * Lists stores in one of two modes chosen by the "type" argument: the home-page store list sorted
 * by mOrderBy, or the user's followed stores. Each load goes to StoreListPresenter with 1 for the
 * first page and 2 for the next. Page 1 is requested in initData and again on every resume.
 * Clicking a store opens its detail page. Cancelling a follow leads, through
 * onCancelFollowStoreSucc, to a reload of page 1.
 */
package com.solvirio.and_user.module.store.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreBean;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.solvirio.and_user.module.store.binder.StoreBinder;
import com.solvirio.and_user.module.store.presenter.StoreListPresenter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;

/**
 * 店铺列表：首页店铺或关注店铺
 */
public class StoreListFragment extends ListFragment<StoreListPresenter> {

    //请求数据类型 ：首页 or 关注店铺列表
    private String mStoreType;
    //首页
    public static final String STORE_INDEX = "STORE_INDEX";
    //关注店铺
    public static final String STORE_ATTENTION = "STORE_ATTENTION";
    //排序方式
    private String mOrderBy = "juli";
    StoreBinder mStoreBinder;
    //key ;首页--STORE_INDEX;关注 --STORE_ATTENTION
    public static StoreListFragment getIndexInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("type", key);
        StoreListFragment fragment = new StoreListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Without arguments, mStoreType stays null, TextUtils.equals matches neither constant, and
        // no request is made.
        if (getArguments() != null) {
            mStoreType = getArguments().getString("type");
        }
        if (TextUtils.equals(STORE_INDEX, mStoreType)) {
            getP().getIndexStoreList(mOrderBy, 1);
            // Swiping left is off for the home-page list and on for followed stores.
            mStoreBinder.setEnableSwipeLeft(false);
        } else if (TextUtils.equals(STORE_ATTENTION, mStoreType)) {
            getP().getAttentionStore(1);
            mStoreBinder.setEnableSwipeLeft(true);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // After the presenter confirms the unfollow, it calls onCancelFollowStoreSucc, which
        // reloads page 1.
        mStoreBinder.setOnChildClickListener(R.id.right, (holder, view, bean) -> {
            //取消关注店铺
            getP().cancelFollowStore(bean.getStoreId());
        });

        mStoreBinder.setOnChildClickListener(R.id.content, (holder, view, bean) -> {
            //点击店铺，进入店铺详情
            CustomStoreDetailActivity.toStoreDetailsActivity(hostActivity, bean.getStoreId());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows follows changed on other screens. Together with
        // initData, page 1 is requested twice on first display.
        onRefresh();
    }

    @Override
    public StoreListPresenter newP() {
        return new StoreListPresenter();
    }

    @Override
    public void onLoadMore() {
        if (TextUtils.equals(STORE_INDEX, mStoreType)) {
            getP().getIndexStoreList(mOrderBy, 2);
        } else if (TextUtils.equals(STORE_ATTENTION, mStoreType)) {
            getP().getAttentionStore(2);
        }
    }

    @Override
    public void onRefresh() {
        // Checks for null because setOrderBy can call this before the view exists.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(true);
        }
        if (TextUtils.equals(STORE_INDEX, mStoreType)) {
            getP().getIndexStoreList(mOrderBy, 1);
        } else if (TextUtils.equals(STORE_ATTENTION, mStoreType)) {
            getP().getAttentionStore(1);
        }
    }

    @Override
    public Class<StoreBean> getRegisertBinderClass() {
        return StoreBean.class;
    }

    @Override
    public LwItemBinder getItemBinder() {
        mStoreBinder = new StoreBinder();
        return mStoreBinder;
    }

    /**
     * Stores the new sort key and reloads from page 1. It only affects the STORE_INDEX mode.
     */
    public void setOrderBy(String orderBy) {
        mOrderBy = orderBy;
        onRefresh();
    }

    public void setSearch(String toString) {

    }

    public void onCancelFollowStoreSucc() {
        onRefresh();
    }

    /**
     * Load-more stays off until the next onRefresh re-enables it.
     */
    public void onLoadEnd() {
        if (mRefreshLayout != null) {

            mRefreshLayout.setEnableLoadMore(false);
        }
    }
}
