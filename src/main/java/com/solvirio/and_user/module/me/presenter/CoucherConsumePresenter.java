/*
 * Loads one page of a voucher's records into the shared adapter list, resetting it on a fresh load
 * and appending otherwise.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.fragment.VoucherConsumeFragment;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.adapter.MyEmptyBinder;
import com.allavex.common.base.BasePresenterWithAdapter;

public class CoucherConsumePresenter extends BasePresenterWithAdapter<VoucherConsumeFragment> {
    //获取卡券消费记录
    public void getCoucherConsumeList(String voucherId, String cardTicketId, int mType, final int loadModel) {
        // Requests 20 records per page, with the page number taken from getPageManager for
        // loadModel.
        put(StoreModel.getInstance().getUserVoucherConsumeDetailsList(voucherId,cardTicketId,mType,getPageManager().get(loadModel),20)
                .compose(loadingTransformer(loadModel))
                .map(BaseResponse::getResults)
                .map(pageFunction(loadModel))
                .subscribe(list -> {
                    //重新加载时清空列表
                    if (loadModel == 1) {
                        mAdapter.setEmptyViewEnable(false);
                        if(mType == 0){
                            mAdapter.setEmptyBinder(new MyEmptyBinder("暂无卡券消费记录"));
                        }else{
                            mAdapter.setEmptyBinder(new MyEmptyBinder("暂无卡券购买记录"));
                        }
                        mItems.clear();
                    }
                    // Other load modes append the page to mItems, then the whole adapter
                    // refreshes.
                    mItems.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }, e -> ToastUtils.showShort(e.getMessage())));
    }
}
