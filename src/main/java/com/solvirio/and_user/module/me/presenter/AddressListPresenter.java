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
        mAdapter.s(R.layout.user_item_address);
    }

    /**
     * Reloads from page 1, so the list is replaced rather than appended to.
     */
    private void onAddressDeleted(PageResult result) throws Exception {
        loadAddresses(1);
    }

    /**
     * The view is notified with the id right away. The page 1 reload finishes later.
     */
    private void onDefaultAddressSet(String id, Object result) throws Exception {
        loadAddresses(1);
        getV().onAddressDeleted(id);
    }

    /**
     * Page 1 clears existing items and later pages append. The view receives only this page's
     * items, not the whole list.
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
        ToastUtils.t(throwable.getMessage());
    }

    public static void defaultAddressError(Throwable throwable) throws Exception {
        ToastUtils.t(throwable.getMessage());
    }

    public static void addressListError(Throwable throwable) throws Exception {
        ToastUtils.t(throwable.getMessage());
    }

    /**
     * The results payload is passed on with the id of the address that was set.
     */
    public void setDefaultAddress(String id) {
        put(UserRepository.getInstance().setDefaultAddress(id)
                .d(loadingTransformer())
                .t(PageResult::getResults)
                .C(result -> onDefaultAddressSet(id, result), AddressListPresenter::defaultAddressError));
    }

    /**
     * The page is captured so the callback knows whether to clear.
     */
    public void loadAddresses(int page) {
        put(UserRepository.getInstance().getAddresses(getPageManager().a(page))
                .d(loadingTransformer())
                .t(PageResult::getResults)
                .C(result -> onAddressListLoaded(page, result), AddressListPresenter::addressListError));
    }

    /**
     * On success the list is reloaded. On error a toast is shown and the list stays as it was.
     */
    public void deleteAddress(String id) {
        put(UserRepository.getInstance().removeAddress(id)
                .d(loadingTransformer())
                .C(this::onAddressDeleted, AddressListPresenter::deleteError));
    }
}
