/*
 * Fetches a page of messages for one category into the shared mItems list behind mAdapter, and
 * marks single messages read.
 */
package com.solvirio.and_user.module.message;

import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

public class MessageFragmentPresenter extends BasePresenterWithAdapter<MessageFragment> {

    /**
     * @param classify 消息类型 1经营消息 2商品消息 3，交易消息， 4通知消息
     */
    public void getData(int classify, int type) {
        put(GoodsModel.getInstance().getMessageList(classify, getPageManager().get(type))
                .compose(loadingTransformer(type))
                .map(BaseResponse::getResults)
                .map(pageFunction(type))
                .subscribe(messageBeans -> {
                    // MessageFragment passes 1 on refresh, so only then is the list cleared. A 2
                    // appends the next page.
                    if (type == 1) {
                        mItems.clear();
                    }
                    mItems.addAll(messageBeans);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

    public void readMessage(String massageId) {
        // Both the response and any error are discarded, so the caller updates the local read
        // state itself.
        put(GoodsModel.getInstance().readMessage(massageId)
                .subscribe(response -> {}, throwable -> {}));
    }
}
