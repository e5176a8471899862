/*
 * Fragment listing stores in one of two modes picked by the type argument. For "STORE_INDEX" it
 * asks FollowListPresenter to search with sortKey; for "STORE_ATTENTION" it loads pages of
 * followed stores, enables left swipe and lets the swiped button unfollow. Any other type issues
 * no request. Initial data, onResume and refresh all pass 1 as the page argument, load-more passes
 * 2, and tapping a row opens the store's detail screen.
 */
package app.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solvirio.and_user.bean.StoreBean;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.solvirio.and_user.R;

import app.hilt.BaseListFragment;

import app.presenter.FollowListPresenter;

import app.ui.diy.StoreBinder;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class StoreListFragment2 extends BaseListFragment<FollowListPresenter> {
    public String type;
    public StoreBinder adapter;
    /**
     * Passed to every search call; this class never reassigns it.
     */
    public String sortKey = "juli";

    /**
     * The type stored in the arguments is read back in initData and decides the mode.
     */
    public static StoreListFragment2 newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        StoreListFragment2 fragment = new StoreListFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FollowListPresenter newP() {
        return new FollowListPresenter();
    }

    /**
     * Reloads from the first page.
     */
    public void onRefresh() {
        onRefreshData();

    }

    /**
     * Turns off further load-more on the refresh layout; does nothing while the layout is null.
     */
    public void finishLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public LwItemBinder createAdapter() {
        adapter = new StoreBinder();
        return adapter;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        if (TextUtils.equals("STORE_INDEX", type)) {
            getP().search(sortKey, 1);
            adapter.setCanLeftSwipe(false);
        } else if (TextUtils.equals("STORE_ATTENTION", type)) {
            getP().loadPage(1);
            adapter.setCanLeftSwipe(true);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Clicks on a row's R.id.right view unfollow the store; clicks on R.id.content open its
        // detail screen.
        adapter.setOnChildClickListener(R.id.right, (holder, view, bean) -> {
            onAttentionClicked(holder, view, bean);
        });
        adapter.setOnChildClickListener(R.id.content, (holder, view, bean) -> {
            onStoreClicked(holder, view, bean);
        });
    }

    @Override
    public Class<StoreBean> getAdapterClass() {
        return StoreBean.class;
    }

    private void onAttentionClicked(LwViewHolder holder, View view, StoreBean data) {
        getP().unfollow(data.getStoreId());
    }

    private void onStoreClicked(LwViewHolder holder, View view, StoreBean data) {
        CustomStoreDetailActivity.start(hostActivity, data.getStoreId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the first page every time the fragment resumes.
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        // Passes 1 as the second argument, whereas onLoadMoreData passes 2. What the value selects
        // is decided by FollowListPresenter.
        if (TextUtils.equals("STORE_INDEX", type)) {
            getP().search(sortKey, 1);
        } else if (TextUtils.equals("STORE_ATTENTION", type)) {
            getP().loadPage(1);
        }
    }

    @Override
    public void onLoadMoreData() {
        if (TextUtils.equals("STORE_INDEX", type)) {
            getP().search(sortKey, 2);
        } else if (TextUtils.equals("STORE_ATTENTION", type)) {
            getP().loadPage(2);
        }
    }
}
