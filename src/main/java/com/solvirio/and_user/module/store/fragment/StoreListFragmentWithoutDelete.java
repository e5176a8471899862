package com.solvirio.and_user.module.store.fragment;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.module.store.binder.StoreBinderWithoutDelete;
import com.solvirio.and_user.module.store.presenter.StoreListPresenter;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;

/**
 * Sets up a list fragment with StoreListPresenter and StoreBinderWithoutDelete, registered under
 * String.class as the item class. Refresh, load-more and initData are all empty, so this class
 * makes no data requests of its own.
 */
public class StoreListFragmentWithoutDelete extends ListFragment<StoreListPresenter> {

    @Override
    public StoreListPresenter newP() {
        return new StoreListPresenter();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initData() {

    }

    @Override
    public Class<?> getRegisertBinderClass() {
        return String.class;
    }

    @Override
    public LwItemBinder getItemBinder() {
        return new StoreBinderWithoutDelete();
    }
}
