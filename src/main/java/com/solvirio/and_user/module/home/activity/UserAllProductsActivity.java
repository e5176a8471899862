/*
 * Shows a vertical list through one adapter that renders GoodsBean items with GoodsItem and String
 * items with NearbyBinder. initData fills the list with nine placeholder strings, then asks
 * UserAllProductsPresenter to load goods. The list uses rvGoods, which bindViews sets in initView.
 */
package com.solvirio.and_user.module.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsBean;
import com.allavex.common.base.BaseActivity;

import app.goods.binder.GoodsItem;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.solvirio.and_user.module.home.NearbyBinder;

import y4.UserAllProductsPresenter;

public class UserAllProductsActivity extends BaseActivity<UserAllProductsPresenter> {

    public GoodsItem goodsBinder;
    public Items itemList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_all_products;
    }

    @Override
    public void initData() {
        // Uses rvGoods, so bindViews must already have run when this is called.
        goodsBinder = new GoodsItem();
        itemList = new Items();
        // The adapter is kept only in this local variable; itemList is the field it shares its
        // data with.
        LwAdapter adapter = new LwAdapter(itemList);
        adapter.register(GoodsBean.class, goodsBinder);
        // Every String in itemList becomes a NearbyBinder row, whatever the string contains.
        adapter.register(String.class, new NearbyBinder());
        rvGoods.setAdapter(adapter);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        // These nine empty strings give nine NearbyBinder rows before any goods arrive.
        itemList.add("");
        itemList.add("");
        itemList.add("");
        itemList.add("");
        itemList.add("");
        itemList.add("");
        itemList.add("");
        itemList.add("");
        itemList.add("");
        getP().loadGoods();
    }

    @Override
    public UserAllProductsPresenter newP() {
        return new UserAllProductsPresenter();
    }



    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
    }

    public RecyclerView rvGoods;

    public final void bindViews() {
        rvGoods = (RecyclerView) findViewById(R.id.rv_goods);
    }
}
