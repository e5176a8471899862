package com.allavex.common.base;

import androidx.recyclerview.widget.RecyclerView;

import ea.BaseView;

import ha.EmptyStateData;

import ta.ItemBinder;

import ua.ItemList;
import ua.MultiTypeAdapter;

public class BasePresenterWithAdapter<V extends BaseView> extends BasePresenter<V> {


    public MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    public ItemList mItems;


    public MultiTypeAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Created once and shared with initAdapter, so both use the same list instance.
     */
    public ItemList getmItems() {
        if (mItems == null) {
            mItems = new ItemList();
        }
        return mItems;
    }

    /**
     * Binds mItems, registers binder for clazz and sets the empty-state text. setHasFixedSize
     * means item changes must not resize the RecyclerView itself.
     */
    public <T, Binder extends ItemBinder> void initAdapter(RecyclerView recyclerView, Binder binder, Class<? extends T> clazz) {
        if (mItems == null) {
            mItems = new ItemList();
        }
        mAdapter.j(mItems);
        mAdapter.h(clazz, binder);
        mAdapter.u(true);
        mAdapter.r(new EmptyStateData("暂无记录"));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
    }
}
