/*
 * Presenter that owns a multi-type list adapter and its item list. Items added through getmItems
 * are the ones initAdapter hands to the adapter, because both use the same lazily created list.
 * initAdapter registers a single item type with its binder, turns on the empty-state item and
 * attaches the adapter to the RecyclerView.
 */
package com.allavex.common.base;

import androidx.recyclerview.widget.RecyclerView;

import ea.BaseView;

import ha.EmptyStateData;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

public class BasePresenterWithAdapter<V extends BaseView> extends BasePresenter<V> {


    /**
     * Created with the presenter, so getmAdapter never returns null, even before initAdapter runs.
     */
    public LwAdapter mAdapter = new LwAdapter();

    public Items mItems;


    public LwAdapter getmAdapter() {
        return mAdapter;
    }

    public Items getmItems() {
        if (mItems == null) {
            mItems = new Items();
        }
        return mItems;
    }

    public <T, Binder extends LwItemBinder> void initAdapter(RecyclerView recyclerView, Binder binder, Class<? extends T> clazz) {
        if (mItems == null) {
            mItems = new Items();
        }
        // Items are set before the binder is registered and before the adapter is attached, so the
        // first layout already has its data and type mapping.
        mAdapter.setItems(mItems);
        mAdapter.register(clazz, binder);
        mAdapter.setEmptyViewEnable(true);
        mAdapter.setEmptyItem(new EmptyStateData("暂无记录"));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
    }
}
