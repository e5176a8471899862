/*
 * Requests discount lists through the user repository singleton and passes the unwrapped result
 * lists to the DiscountActivity view. One request fetches all discounts; the other fetches only
 * those usable for given goods ids, cart entry ids, a store, a fabric spec and a without-fabric
 * flag. Each chain runs through loadingTransformer, maps the PageResult to its results list and is
 * handed to put; a failure only shows the error message as a short toast.
 */
package com.solvirio.and_user.module.home.presenter;

import com.solvirio.and_user.module.me.activity.DiscountActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import app.http.PageResult;

import app.distribution.UserRepository;

import java.util.List;

public class DiscountPresenter extends BasePresenterWithAdapter<DiscountActivity> {

    public void loadDiscounts() {
        put(UserRepository.getInstance()
                .getDiscounts()
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(this::showDiscounts, DiscountPresenter::onLoadError));
    }

    private void showDiscounts(List list) throws Exception {
        getV().showDiscounts(list);
    }

    public static void onLoadError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    public void filterDiscounts(List<String> goodsIdsList,
                                List<String> goodsCartIdsList,
                                String storeId,
                                String fabricSpecId,
                                int withoutFabric) {
        put(UserRepository.getInstance()
                .getUsableDiscountList(goodsIdsList,
                        goodsCartIdsList,
                        storeId,
                        fabricSpecId,
                        withoutFabric)
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(this::showFilteredDiscounts, DiscountPresenter::onFilterError));
    }

    /**
     * Filtered results are delivered to the view's showCoupons, not to showDiscounts.
     */
    private void showFilteredDiscounts(List list) throws Exception {
        getV().showCoupons(list);
    }

    public static void onFilterError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }
}
