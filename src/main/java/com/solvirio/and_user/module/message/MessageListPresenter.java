/*
 * Loads pages of messages of one type from ShopRepository into the adapter list it shares with its
 * MessageListFragment, and marks messages read. A page-1 result replaces the list, while later
 * pages append to it. Load errors show as a toast with the throwable's message.
 */
package com.solvirio.and_user.module.message;

import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import app.http.PageResult;
import app.distribution.ShopRepository;

import java.util.List;

import messages.MessageListFragment;

public class MessageListPresenter extends BasePresenterWithAdapter<MessageListFragment> {

    /**
     * The raw page number goes through getPageManager before the request. The response is
     * unwrapped to its results list and run through pageFunction before appendMessages sees it.
     */
    public void loadPage(int type, int page) {
        put(ShopRepository
                .getInstance()
                .getMessages(type, getPageManager().getPage(page))
                .compose(loadingTransformer(page))//进度提示
                .map(PageResult::getResults)
                .map(pageFunction(page))//分页
                .subscribe(list -> {
                    appendMessages(page, list);

                }, MessageListPresenter::showError));
    }

    private void appendMessages(int page, List list) throws Exception {
        if (page == 1) {
            mItems.clear();
        }
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Both callbacks are empty, so the outcome of marking messages read changes nothing in the
     * list.
     */
    public void readMessage(String ids) {
        put(ShopRepository
                .getInstance()
                .markMessageRead(ids)
                .subscribe(MessageListPresenter::onReadSuccess, MessageListPresenter::onReadError));
    }

    public static void onReadSuccess(PageResult pageResult) throws Exception {
    }

    public static void onReadError(Throwable throwable) throws Exception {
    }

    public static void showError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
