/*
 * Lists the goods of one category in a two-column grid, with pull-to-refresh and load-more.
 * initView takes the category name from the "name" intent extra, shows it as the title and asks
 * SpecifiedCategoryPresenter for page 1. Results come back through showGoodsResult, which replaces
 * the list on page 1 and appends on any other page. Refresh and load-more both call loadPage with
 * the same category.
 */
package com.solvirio.and_user.module.goods.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.GoodsBean;
import com.blankj.utilcode.util.SizeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import app.goods.binder.GoodsItem;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.goods.presenter.SpecifiedCategoryPresenter;

import com.allavex.recyclerview.decoration.GridSpaceDecoration;

/**
 * 指定分类商品
 */

public class SpecifiedCategoryActivity extends BaseActivity<SpecifiedCategoryPresenter> {
    public TitleBar titleBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView rvGoods;
    //商品列表
    public Items goodsItemList;
    public LwAdapter goodsAdapter;
    public GoodsItem goodsBinder;
    /**
     * Default category, used as the title and the query only if initView does not replace it from
     * the intent.
     */
    public String category="西装定制";

    @Override
    public int getLayoutId() {
        return R.layout.activity_specified_category;
    }

    @Override
    public void initData() {
    }

    @Override
    public SpecifiedCategoryPresenter newP() {
        return new SpecifiedCategoryPresenter();
    }

    /**
     * 显示商品搜索结果
     */
    public void showGoodsResult(List<GoodsBean> data, int pageNum) {
        // Page 1 replaces the current goods; any other page number appends. Unlike the search
        // screen, no empty-state item is set here.
        if (pageNum == 1) {
            goodsItemList.clear();
        }
        goodsItemList.addAll(data);
        goodsAdapter.notifyDataSetChanged();
        // When refreshLayout is null, ending the indicators is skipped and only the list is
        // updated.
        if (refreshLayout!=null){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        // Whenever an intent is present, its "name" extra replaces the default category with
        // whatever that extra holds.
        if (getIntent()!=null)
            category=getIntent().getStringExtra("name");
        titleBar.setTitleText(category);
        // The first page is requested as soon as the screen opens, and pull-to-refresh later
        // repeats this same call.
        getP().loadPage(category,1);
        setupGoodsList();
    }

    public final void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rvGoods = (RecyclerView) findViewById(R.id.rv_order_detail);
    }
    /**
     * showGoodsResult uses the list and adapter created here, so this must run before any result
     * arrives. It also turns off load-more while the goods do not fill the screen, and wires item
     * taps, load-more and refresh.
     */
    public final void setupGoodsList() {
        // 初始化商品列表
        goodsItemList = new Items();
        goodsAdapter = new LwAdapter(goodsItemList);
        goodsBinder = new GoodsItem();
        goodsAdapter.register(GoodsBean.class, goodsBinder);
        int space10 = SizeUtils.dp2px(10);
        // 10dp converted to pixels is passed for every spacing argument of the grid decoration.
        rvGoods.addItemDecoration(new GridSpaceDecoration(space10, space10, space10, space10, space10, space10));
        rvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        rvGoods.setAdapter(goodsAdapter);
        // 设置事件监听
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        goodsBinder.setOnItemClickListener(this::onGoodsItemClick);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);

    }
    /**
     * Opens the goods detail page with the tapped item's store id and goods id.
     */
    private void onGoodsItemClick(LwViewHolder itemViewHolder, GoodsBean bean) {
        GoodsDetailsActivity.launchFromActivity(this, bean.getStoreId(), bean.getGoodsId());
    }

    /**
     * Asks for page number 2 of the same category. showGoodsResult appends it, because only page 1
     * clears the list.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        getP().loadPage(category,2);
    }
    private void onRefresh(RefreshLayout refreshLayout) {
        getP().loadPage(category,1);
    }
}
