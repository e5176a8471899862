/*
 * Requests one page of a store's vouchers for the user, ten per page, and returns it to
 * BuyVoucherActivity together with the mode.
 */
package com.solvirio.and_user.module.shop.presenter;

import com.solvirio.and_user.module.shop.activity.BuyVoucherActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class BuyVoucherPresenter extends BasePresenter<BuyVoucherActivity> {
    public void getStoreVoucherListByUser(int mode, String storeId) {
        put(StoreModel.getInstance()
                .getStoreVoucherListByUser(storeId,
                        getPageManager().get(mode),10
                        )
                .compose(loadingTransformer(mode))
                .map(BaseResponse::getResults)
                .map(pageFunction(mode))
                .subscribe(alistBean -> {
                    getV().onGetStoreVoucherListSucc(mode, alistBean);
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }
}
