/*
 * Shows the user's followed goods in a two-column grid with pull-to-refresh and load-more, and
 * lets each card open its details or be unfollowed. initView builds the list and sends the first
 * request. The presenter reports back through getAttentionGoodsSucc, which either replaces or
 * extends mItems depending on the flag it passes. Unfollowing goes through the presenter and ends
 * in onUnCollectGoodsSucc, which reloads with flag 1 so the list is rebuilt without the removed
 * card.
 */
package com.solvirio.and_user.module.me.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.goods.binder.GoodsBinder;
import com.solvirio.and_user.module.me.presenter.AttentionGoodsPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.common.base.BaseFragment;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.GridSpaceDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AttentionGoodsFragment extends BaseFragment<AttentionGoodsPresenter>
        implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Both views are looked up in findView, so they are null until initView has called it.
     */
    RecyclerView mRvCollectionGoods;
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list of mAdapter; getAttentionGoodsSucc calls notifyDataSetChanged after every
     * change to it.
     */
    private Items mItems;
    private LwAdapter mAdapter;
    private GoodsBinder mGoodsBinder;

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findView();

        // The response arrives in getAttentionGoodsSucc, which uses mItems and mAdapter; those are
        // only created further down in this method.
        getP().getAttentionGoods(1);

        mGoodsBinder = new GoodsBinder();
        // A tap on the child view with id right sends that card's goods id and store id to the
        // presenter to unfollow it.
        mGoodsBinder.setOnChildClickListener(R.id.right, (holder, view, bean) ->
                getP().unCollectGoods(bean.getGoodsId(), bean.getStoreId()));

        mItems = new Items();
        mAdapter = new LwAdapter(mItems);
        mAdapter.register(GoodsBean.class, mGoodsBinder);

        int dp10 = SizeUtils.dp2px(10);
        // The same 10 dp gap on every side; dp10 is the pixel value for the current screen
        // density.
        mRvCollectionGoods.addItemDecoration(new GridSpaceDecoration(dp10, dp10, dp10, dp10, dp10, dp10));
        mRvCollectionGoods.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        mRvCollectionGoods.setAdapter(mAdapter);

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mGoodsBinder.setOnItemClickListener((holder, bean) ->
                GoodsDetailsActivity
                        .toGoodsDetailsActivity(hostActivity, bean.getStoreId(), bean.getGoodsId()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Flag 1 makes getAttentionGoodsSucc clear mItems before adding, so a refresh replaces the
        // list.
        getP().getAttentionGoods(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Any flag other than 1 keeps the existing items and appends the new page.
        getP().getAttentionGoods(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention_goods;
    }

    @Override
    public AttentionGoodsPresenter newP() {
        return new AttentionGoodsPresenter();
    }

    /**
     * Both finish calls run on every response, so whichever of refresh or load-more is in progress
     * stops its indicator. Example: flag 1 with 3 beans leaves 3 items; flag 2 with 3 beans on top
     * of 10 leaves 13; flag 1 with an empty list empties the grid.
     */
    public void getAttentionGoodsSucc(List<GoodsBean> goodsBeanList, int stateReset) {
        // 1 为刷新，清空旧数据
        if (stateReset == 1) {
            mItems.clear();
        }
        mItems.addAll(goodsBeanList);
        mAdapter.notifyDataSetChanged();

        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    public void onUnCollectGoodsSucc() {
        // 取消收藏后刷新列表
        onRefresh(mSmartRefreshLayout);
    }

    private void findView() {
        mSmartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefreshLayout);
        mRvCollectionGoods = (RecyclerView) mRootView.findViewById(R.id.rv_collection_goods);
    }
}
