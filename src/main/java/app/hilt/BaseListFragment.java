/*
 * Base fragment for a pull-to-refresh list, built from a shared layout holding a RecyclerView
 * inside a SmartRefreshLayout. initView configures both views and hands the RecyclerView, the
 * subclass's adapter and its adapter class to the presenter. Refresh and load-more gestures are
 * forwarded to the abstract onRefreshData and onLoadMoreData, and hideLoading stops both
 * indicators. initView must run before initEvent, because initEvent dereferences mRefreshLayout,
 * which only bindViews sets.
 */
package app.hilt;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allavex.common.base.BaseFragment;
import com.allavex.common.base.BasePresenterWithAdapter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solvirio.and_user.R;

public abstract class BaseListFragment<P extends BasePresenterWithAdapter> extends BaseFragment<P> {
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mRefreshLayout;

    public abstract Class<?> getAdapterClass();

    public abstract <B extends LwItemBinder> B createAdapter();

    public abstract void onRefreshData();

    public abstract void onLoadMoreData();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    public final void bindViews() {
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The null check lets hideLoading be called before bindViews has found the views.
        if (mRefreshLayout != null) {
            // Both indicators are finished, because a loading state may have come from either a
            // refresh or a load-more.
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void initEvent() {
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMoreEvent);

        mRefreshLayout.setOnRefreshListener(this::onRefreshEvent);

    }

    private void onRefreshEvent(RefreshLayout refreshLayout) {
        onRefreshData();
    }

    private void onLoadMoreEvent(RefreshLayout refreshLayout) {
        onLoadMoreData();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();

        // Load-more stays off while the list is shorter than the screen, so a short list does not
        // start paging by itself.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRecyclerView.setHasFixedSize(true);
        // hostActivity supplies the context for the layout manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));

        // createAdapter runs on every initView call, so a recreated view gets a new adapter
        // instance.
        getP().initAdapter(mRecyclerView, createAdapter(), getAdapterClass());
    }
}
