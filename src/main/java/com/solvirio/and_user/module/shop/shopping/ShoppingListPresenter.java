/*
 * Fills the shared item list with the strings 0 through 39 and then redraws the adapter.
 */
package com.solvirio.and_user.module.shop.shopping;

import com.allavex.common.base.BasePresenterWithAdapter;

public class ShoppingListPresenter extends BasePresenterWithAdapter<ShoppingListFragment> {
    public void getStoreList() {
        for (int i = 0; i < 40; i++) {
            mItems.add(i + "");
        }
        mAdapter.notifyDataSetChanged();
    }
}
