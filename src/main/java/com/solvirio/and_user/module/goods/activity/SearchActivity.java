/*
 * Runs a paged search for either stores or goods from one screen. A spinner picks the mode
 * (position 0 stores, position 1 goods), the text field supplies a trimmed keyword, and
 * SearchPresenter's results come back through showStoreResult or showGoodsResult. Each mode has
 * its own adapter, item list and RecyclerView, and only the current mode's list is visible.
 * Pull-to-refresh, the Enter key and a spinner change all go through onRefresh, while reaching the
 * end of the list goes through onLoadMore. initView binds the views, reads the start mode and
 * builds both lists, and initEvent attaches listeners to those same objects, so both must run
 * first.
 */
package com.solvirio.and_user.module.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.StoreBean;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.solvirio.and_user.R;
import com.lljjcoder.style.citylist.widget.CleanableEditView;
import com.allavex.common.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ha.EmptyStateData;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.diy.StoreBinder;

import app.goods.binder.GoodsItem;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.goods.presenter.SearchPresenter;

import com.allavex.recyclerview.decoration.GridSpaceDecoration;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

public class SearchActivity extends BaseActivity<SearchPresenter> implements OnLoadMoreListener, OnRefreshListener {

    public Spinner sSearchType;
    public CleanableEditView cedtSearchKey;
    public RecyclerView rvStore;
    public RecyclerView rvGoods;
    public SmartRefreshLayout refreshLayout;
    public ImageView ivBack;
    //商品
    public LwAdapter goodsAdapter;
    public Items goodsItemList;
    public StoreBinder storeBinder;
    public GoodsItem goodsBinder;
    public GridLayoutManager goodsLayoutManager;
    public LinearLayoutManager storeLayoutManager;
    /**
     * Position of the selected spinner entry. 0 means store search and any other value means goods
     * search; it decides which presenter call onRefresh and onLoadMore make.
     */
    public int searchType = 0;
    public LwAdapter storeAdapter;
    public Items storeItemList;

    /**
     * Starts this screen with the "flag" extra set to 1, so initView selects the goods entry
     * instead of the default store entry.
     */
    public static void openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("flag", 1);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化spinner
     */
    public final void initSpinner() {
        // Entry order must match searchType: position 0 holds the store label and position 1 the
        // goods label.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.search_type_store));
        list.add(getString(R.string.search_type_goods));
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, R.layout.item_search_type, list);
        sSearchType.setAdapter(stringArrayAdapter);
        // Applies the mode read from the intent. The selection listener is attached later, in
        // initEvent.
        sSearchType.setSelection(searchType);
    }

    /**
     * 初始化商品和门店列表
     */
    public final void initLists() {
        //商品
        goodsBinder = new GoodsItem();
        goodsItemList = new Items();
        goodsAdapter = new LwAdapter(goodsItemList);
        goodsAdapter.register(GoodsBean.class, goodsBinder);
        // Goods show as a two-column grid, while the stores below use a single-column list.
        goodsLayoutManager = new GridLayoutManager(this, 2);
        // dp2px converts 10dp into device pixels, about 30px on a 3x-density screen, and that one
        // value is passed for every spacing argument of the grid decoration.
        int space10 = SizeUtils.dp2px(10);
        rvGoods.addItemDecoration(new GridSpaceDecoration(space10, space10, space10, space10, space10, space10));
        rvGoods.setLayoutManager(goodsLayoutManager);
        rvGoods.setAdapter(goodsAdapter);
        //门店
        storeBinder = new StoreBinder();
        storeItemList = new Items();
        storeAdapter = new LwAdapter(storeItemList);
        storeAdapter.register(StoreBean.class, storeBinder);
        storeLayoutManager = new LinearLayoutManager(this);
        // A 1dp gap, converted to pixels, separates store rows.
        int space = SizeUtils.dp2px(1);
        LinearSpaceDecoration decoration = new LinearSpaceDecoration(space, true);
        rvStore.addItemDecoration(decoration);
        rvStore.setLayoutManager(storeLayoutManager);
        rvStore.setAdapter(storeAdapter);

    }

    @Override
    public SearchPresenter newP() {
        return new SearchPresenter();
    }


    /**
     * 显示商品搜索结果
     */
    public void showGoodsResult(List<GoodsBean> data, int pageNum) {
        // Page 1 starts a new result set: the old goods are dropped and an empty-state message is
        // set, so a search with no hits shows that message instead of a blank list. Any other page
        // is appended to what is already shown.
        if (pageNum == 1) {
            goodsAdapter.setEmptyViewEnable(true);
            goodsAdapter.setEmptyItem(new EmptyStateData("搜索不到结果，重新试试吧"));
            goodsItemList.clear();
        }
        goodsItemList.addAll(data);
        goodsAdapter.notifyDataSetChanged();
        // Both the load-more and the refresh indicators are ended, since this one method answers
        // either kind of request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 显示门店搜索结果
     */
    public void showStoreResult(List<StoreBean> data, int pageNum) {
        // Same page-1 reset as for goods, applied to the store list and adapter.
        if (pageNum == 1) {
            storeAdapter.setEmptyViewEnable(true);
            storeAdapter.setEmptyItem(new EmptyStateData("搜索不到结果，重新试试吧"));
            storeItemList.clear();
        }
        storeItemList.addAll(data);
        storeAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Needs ivBack, sSearchType, cedtSearchKey, goodsBinder, storeBinder and refreshLayout already
     * set, so it depends on bindViews and initLists. It also disables load-more while the results
     * do not fill the screen, and routes pull and load-more gestures to this activity's onRefresh
     * and onLoadMore.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        ivBack.setOnClickListener(this::onBackClick);
        //搜索类型改变监听
        sSearchType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is stored first so that the onRefresh call below searches in the
                // newly chosen mode.
                searchType = i;
                // Position 0 shows the store list and hides the goods list; any other position
                // does the reverse, so only one result list is visible.
                rvStore.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                rvGoods.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                //搜索
                onRefresh(refreshLayout);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cedtSearchKey.setOnKeyListener(this::onSearchKey);
        goodsBinder.setOnItemClickListener(this::onGoodsItemClick);
        storeBinder.setOnChildClickListener(R.id.content, this::onStoreItemClick);
        //刷新加载
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fields are bound before the base setup and before initSpinner and initLists, which
        // dereference sSearchType, rvGoods and rvStore.
        bindViews();
        super.initView(savedInstanceState);
        // When the "flag" extra is missing this falls back to 0, the store search.
        searchType = getIntent().getIntExtra("flag", 0);
        initSpinner();
        initLists();
    }

    public final void bindViews() {
        rvStore = (RecyclerView) findViewById(R.id.rv_store);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        sSearchType = (Spinner) findViewById(R.id.s_search_type);
        cedtSearchKey = (CleanableEditView) findViewById(R.id.cedt_search_key);
        // The goods list is the view with id rv_order_detail.
        rvGoods = (RecyclerView) findViewById(R.id.rv_order_detail);
    }

    /**
     * Opens the goods detail page using both the store id and the goods id of the tapped item.
     */
    private void onGoodsItemClick(LwViewHolder itemViewHolder, GoodsBean goodsBean) {
        GoodsDetailsActivity.launchFromActivity(this, goodsBean.getStoreId(), goodsBean.getGoodsId());
    }

    /**
     * Registered only for the child view with id content in a store row; it opens that store's
     * detail page by store id.
     */
    private void onStoreItemClick(LwViewHolder itemViewHolder, View view, StoreBean storeBean) {
        CustomStoreDetailActivity.start(this, storeBean.getStoreId());
    }

    /**
     * Enter hides the keyboard and reloads page 1 with the current keyword. Both branches return
     * false, so the key event is never reported as consumed.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            KeyboardUtils.hideSoftInput(cedtSearchKey);
            onRefresh(refreshLayout);
            return false;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Reloads from page 1 in the current mode. The keyword can be an empty string when the field
     * is blank.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //加载第一页
        if (searchType == 0)
            getP().searchStore(1, getKeyword());
        else
            getP().searchGoods(1, getKeyword());
    }

    /**
     * Asks for page number 2 in the current mode. The result is appended by showStoreResult or
     * showGoodsResult, because only page 1 clears a list.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载下一页
        if (searchType == 0)
            getP().searchStore(2, getKeyword());
        else
            getP().searchGoods(2, getKeyword());
    }

    /**
     * 获取搜索关键字
     */
    public String getKeyword() {
        // Leading and trailing spaces are trimmed, so a keyword made only of spaces becomes an
        // empty string.
        return cedtSearchKey.getText().toString().trim();
    }


}
