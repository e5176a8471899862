/*
 * Loads voucher lists into the shared mItems and mAdapter pair through Rx streams registered with
 * put. getVoucherList pages through the user's bought vouchers, restarting the list when type is 1
 * and appending otherwise. getSubmitOrderVoucherMoney fetches the vouchers usable for a store and
 * set of goods at checkout and replaces the whole list. Each sets its own empty-view message, and
 * failures only show a short toast.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.fragment.VoucherFragment;
import app.distribution.StoreRepository;
import app.http.PageResult;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.adapter.MyEmptyBinder;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.ArrayList;

public class VoucherPresenter extends BasePresenterWithAdapter<VoucherFragment> {
    /**
     * 获取用户购买过的优惠卷列表
     */
    public void getVoucherList(int type) {
        // The page number is looked up in the page manager by type, and the page size is fixed at
        // 20.
        put(StoreRepository.getInstance()
                .getUserHasBuyVoucherList(getPageManager().get(type), 20)
                .compose(loadingTransformer(type))
                .map(PageResult::getResults)
                .map(pageFunction(type))
                .subscribe(mallListBeans -> {
                    // Only type 1 resets the empty view and clears old rows, so later pages are
                    // appended below earlier ones.
                    if (type == 1) {
                        mAdapter.setEmptyViewEnable(false);
                        mAdapter.setEmptyBinder(new MyEmptyBinder("暂无卡券添加记录"));
                        mItems.clear();
                    }
                    mItems.addAll(mallListBeans);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

    /**
     * 获取 使用可抵扣的卡券金额
     */
    public void getSubmitOrderVoucherMoney(String storeId, ArrayList<String> goodsId) {
        mAdapter.setEmptyViewEnable(false);
        mAdapter.setEmptyBinder(new MyEmptyBinder("暂无卡券可用"));
        // A null goods list sends no request: the adapter is only refreshed so the new empty
        // binder applies, and the current items stay.
        if (goodsId == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        put(StoreRepository.getInstance().getUserVouchers(storeId, goodsId)
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(mallListBeans -> {
                    mItems.clear();
                    mItems.addAll(mallListBeans);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

}
