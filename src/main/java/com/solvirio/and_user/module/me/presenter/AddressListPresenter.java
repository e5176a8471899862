/*
 * Presents the user's address list through the adapter inherited from BasePresenterWithAdapter,
 * with mItems backing the list. loadAddresses fetches one page and either replaces or extends
 * mItems. setDefaultAddress and deleteAddress each send their request and, on success, reload page
 * 1 so the list matches the server again. Each request is registered with put and wrapped in
 * loadingTransformer, and every failure only toasts the error message.
 */
package com.solvirio.and_user.module.me.presenter;

import app.distribution.UserRepository;
import app.http.PageResult;
import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.activity.AddressListActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.List;

public class AddressListPresenter extends BasePresenterWithAdapter<AddressListActivity> {
    public AddressListPresenter() {
        mAdapter.setEmptyView(R.layout.user_item_address);
    }

    /**
     * Page 1 is reloaded before the view is told about the deleted id, so the list refresh does
     * not depend on how the view handles that id.
     */
    private void onAddressDeleted(String id, PageResult result) throws Exception {
        loadAddresses(1);
        getV().onAddressDeleted(id);
    }

    private void onDefaultAddressSet(String id, Object result) throws Exception {
        loadAddresses(1);
    }

    /**
     * Page 1 replaces the items and any later page appends to them. For example, page 2 with three
     * entries adds three rows after the existing ones. The view receives only this page's entries,
     * not the whole list.
     */
    private void onAddressListLoaded(int page, List result) throws Exception {
        if (page == 1) {
            mItems.clear();
        }
        mItems.addAll(result);
        mAdapter.notifyDataSetChanged();
        getV().onAddressesLoaded(result);
    }

    public static void deleteError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public static void defaultAddressError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public static void addressListError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void setDefaultAddress(String id) {
        put(UserRepository.getInstance().setDefaultAddress(id)
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(result -> onDefaultAddressSet(id, result), AddressListPresenter::defaultAddressError));
    }

    /**
     * The page number goes through the page manager before the request, and pageFunction(page) is
     * applied to the unwrapped results before they reach onAddressListLoaded.
     */
    public void loadAddresses(int page) {
        put(UserRepository.getInstance().getAddresses(getPageManager().get(page))
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .map(pageFunction(page))
                .subscribe(result -> onAddressListLoaded(page, result), AddressListPresenter::addressListError));
    }

    public void deleteAddress(String id) {
        put(UserRepository.getInstance().removeAddress(id)
                .compose(loadingTransformer())
                .subscribe(result -> onAddressDeleted(id, result), AddressListPresenter::deleteError));
    }
}
