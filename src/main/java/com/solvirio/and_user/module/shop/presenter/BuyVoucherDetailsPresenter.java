/*
 * Loads the goods a card voucher can be used on and passes the unwrapped results to
 * BuyVoucherDetailsActivity.
 */
package com.solvirio.and_user.module.shop.presenter;

import com.solvirio.and_user.module.shop.activity.BuyVoucherDetailsActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.allavex.common.base.BasePresenter;

public class BuyVoucherDetailsPresenter extends BasePresenter<BuyVoucherDetailsActivity> {


    public void getGoodsList(String voucherId) {
        // The getV()::errorMsg reference binds its receiver when subscribe is called, so errors go
        // to the view that was current at that moment.
        put(GoodsModel.getInstance()
                .getCardTicketAppointGoods(voucherId)
                .map(BaseResponse::getResults)
                .subscribe(alistBeans -> {
                    getV().onGetGoodsListSucc(alistBeans);
                },getV()::errorMsg));
    }
}
