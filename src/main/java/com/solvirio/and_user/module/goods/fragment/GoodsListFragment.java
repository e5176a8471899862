/*
 * Shows a two-column goods grid whose query values arrive from outside. A GoodsFilterEvent on
 * RxBus or a setSearch call overwrites the stored fields and reloads page 1, and the public
 * getters expose those fields. Refresh requests page 1, load-more requests page 2, and tapping an
 * item opens its details screen.
 */
package com.solvirio.and_user.module.goods.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.event.GoodsFilterEvent;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.goods.binder.GoodsBinder;
import com.solvirio.and_user.module.goods.presenter.GoodsListPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.decoration.GridSpaceDecoration;
import com.allavex.rxbus.RxBus;

public class GoodsListFragment extends ListFragment<GoodsListPresenter> {
    private GoodsBinder mGoodsBinder;

    private String oneCategoryId;
    private String twoCategoryId;
    private String cityName;
    private String search;
    private int orderBy;
    private int maxMoney;
    private int minMoney;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        int spaceSize = SizeUtils.dp2px(10);
        // Puts 10dp spacing on every side of each cell in the two-column grid.
        mRecyclerview.addItemDecoration(new GridSpaceDecoration(spaceSize, spaceSize, spaceSize, spaceSize, spaceSize, spaceSize));
        mRecyclerview.setLayoutManager(new GridLayoutManager(hostActivity, 2));
    }

    @Override
    public void initData() {
        getP().getGoodsList(1);
    }

    @Override
    public Class<?> getRegisertBinderClass() {
        return GoodsBean.class;
    }

    @Override
    public void onRefresh() {
        getP().getGoodsList(1);
    }

    @Override
    public void onLoadMore() {
        getP().getGoodsList(2);
    }

    @Override
    public void initEvent() {
        // mGoodsBinder is assigned in getItemBinder, which must have run before this method sets
        // its click listener.
        super.initEvent();
        RxBus.getInstance().register(this)
                .ofType(GoodsFilterEvent.class)
                .subscribe(event -> {
                    // Every filter field is replaced by the event's value, even a null or zero,
                    // except the city. The city keeps its previous value when the event carries an
                    // empty one.
                    oneCategoryId = event.getOneCategoryId();
                    twoCategoryId = event.getTwoCategoryId();
                    search = event.getSearch();
                    minMoney = event.getMinMoney();
                    maxMoney = event.getMaxMoney();
                    orderBy = event.getOrderBy();
                    if (!TextUtils.isEmpty(event.getCityName())) {
                        cityName = event.getCityName();
                    }
                    getP().getGoodsList(1);
                });
        mGoodsBinder.setOnItemClickListener((holder, data) -> {
            GoodsDetailsActivity.toGoodsDetailsActivity(hostActivity, data.getStoreId(), data.getGoodsId());
        });
    }

    @Override
    public LwItemBinder<GoodsBean> getItemBinder() {
        mGoodsBinder = new GoodsBinder();
        return mGoodsBinder;
    }

    @Override
    public GoodsListPresenter newP() {
        return new GoodsListPresenter();
    }

    public String getOneCategoryId() {
        return oneCategoryId;
    }

    public String getTwoCategoryId() {
        return twoCategoryId;
    }

    public String getCityName() {
        // Falls back to a fixed default city name while no event has supplied a non-empty city.
        if (TextUtils.isEmpty(cityName)) {
            return "深圳市";
        }
        return cityName;
    }

    public String getSearch() {
        return search;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getMinMoney() {
        return minMoney;
    }

    public int getMaxMoney() {
        return maxMoney;
    }

    /**
     * Stores the term, then reloads through onRefresh, which requests page 1.
     */
    public void setSearch(String search) {
        this.search = search;
        onRefresh();
    }
}
