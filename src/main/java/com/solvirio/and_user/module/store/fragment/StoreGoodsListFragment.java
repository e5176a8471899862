/*
 * Shows one store's goods for a single category in a two-column grid. The store ID and category ID
 * come from the fragment arguments set by newInstance and are read again on every request.
 * Pull-to-refresh is off. onRefresh loads page 1 once at startup, and load-more asks
 * GoodsListPresenter with loadModel 2. onLoadEnd turns load-more off when the presenter reports no
 * more data.
 */
package com.solvirio.and_user.module.store.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.goods.binder.GoodsBinder;
import com.solvirio.and_user.module.store.presenter.GoodsListPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.decoration.GridSpaceDecoration;

/**
 * 按分类展示店铺商品列表
 */
public class StoreGoodsListFragment extends ListFragment<GoodsListPresenter> {
    private GoodsBinder mGoodsBinder;

    /**
     * Arguments are read on every request, so the fragment must be created through this factory,
     * or getArguments() returns null and the requests throw.
     */
    public static StoreGoodsListFragment newInstance(String storeId, String goodsCategoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putString("goodsCategoryId", goodsCategoryId);
        StoreGoodsListFragment fragment = new StoreGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first. mGoodsBinder is assigned only in getItemBinder, so it has to have been
        // called by the time the click listener below is set, or that line throws.
        super.initView(savedInstanceState);
        // 10dp is converted to pixels and used for all six spacing values of the grid decoration.
        int padding = SizeUtils.dp2px(10);
        mRecyclerview.addItemDecoration(new GridSpaceDecoration(padding,
                padding, padding, padding, padding, padding));
        mRecyclerview.setLayoutManager(new GridLayoutManager(hostActivity, 2));

        mGoodsBinder.setOnItemClickListener((holder, bean) -> GoodsDetailsActivity.toGoodsDetailsActivity(hostActivity,
                bean.getStoreId(),bean.getGoodsId()));

        // Refresh by gesture is disabled, so this direct call is the only load of page 1.
        mRefreshLayout.setEnableRefresh(false);
        onRefresh();
    }

    

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public GoodsListPresenter newP() {
        return new GoodsListPresenter();
    }

    @Override
    public void onLoadMore() {
        getP().storeGoodsSort(getArguments().getString("storeId"),
                2, getArguments().getString("goodsCategoryId"));

    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since onLoadEnd may have switched it off.
        mRefreshLayout.setEnableLoadMore(true);
        getP().storeGoodsSort(getArguments().getString("storeId"),
                1, getArguments().getString("goodsCategoryId"));
    }

    @Override
    public void initData() {

    }

    @Override
    public Class<?> getRegisertBinderClass() {
        return GoodsBean.class;
    }

    @Override
    public LwItemBinder<GoodsBean> getItemBinder() {

        mGoodsBinder = new GoodsBinder();
        return mGoodsBinder;
    }

    /**
     * Load-more stays disabled until onRefresh turns it back on.
     */
    public void onLoadEnd() {
        ToastUtils.showShort("已经加载完所有啦");
        mRefreshLayout.setEnableLoadMore(false);
    }
}
