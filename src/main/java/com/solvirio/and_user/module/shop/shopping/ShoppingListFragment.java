/*
 * List screen whose items are filled by ShoppingListPresenter.getStoreList when initData runs,
 * with rows bound by a ShoppingBinder registered for String items. Load-more and refresh do
 * nothing.
 */
package com.solvirio.and_user.module.shop.shopping;

import com.solvirio.and_user.ListFragment;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;

public class ShoppingListFragment extends ListFragment<ShoppingListPresenter> {

    @Override
    public void initData() {
        getP().getStoreList();
    }

    @Override
    public ShoppingListPresenter newP() {
        return new ShoppingListPresenter();
    }

    @Override
    public Class<?> getRegisertBinderClass() {
        return String.class;
    }

    @Override
    public LwItemBinder getItemBinder() {
        return new ShoppingBinder();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }
}
