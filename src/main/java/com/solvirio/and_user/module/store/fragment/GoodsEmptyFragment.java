/*
 * Shows an empty-state page: the list gets an adapter with its empty view turned on and the empty
 * binder set to the "no goods uploaded" message.
 */
package com.solvirio.and_user.module.store.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.allavex.base.IPresent;
import com.allavex.common.adapter.MyEmptyBinder;
import com.allavex.common.base.BaseFragment;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

/**
 * 店铺没有商品时，显示空页面
 */
public class GoodsEmptyFragment extends BaseFragment {


    RecyclerView mRvEmpty;

    @Override
    public void initView(Bundle savedInstanceState) {
        findView();
        Items mItems = new Items();
        LwAdapter mAdapter = new LwAdapter();
        // The adapter is given no items, so with the empty view enabled the empty binder's message
        // is what the list shows.
        mAdapter.setEmptyViewEnable(true);
        mAdapter.setEmptyBinder(new MyEmptyBinder("该店铺还没有上传商品"));

        mRvEmpty.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRvEmpty.setAdapter(mAdapter);
    }

    private void findView() {
        mRvEmpty = mRootView.findViewById(R.id.rv_empty);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public IPresent newP() {
        // There is no presenter, and nothing in this fragment calls getP.
        return null;
    }
}
