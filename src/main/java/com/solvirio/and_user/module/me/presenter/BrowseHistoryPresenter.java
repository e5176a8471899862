/*
 * Loads a user's browse history page by page into the inherited adapter list. The view is told to
 * stop its refresh indicator after both success and failure.
 */
package com.solvirio.and_user.module.me.presenter;

import app.distribution.UserRepository;
import app.http.PageResult;
import com.solvirio.and_user.module.me.activity.UserBrowseHistoryActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.List;

public class BrowseHistoryPresenter extends BasePresenterWithAdapter<UserBrowseHistoryActivity> {
    /**
     * A null result leaves mItems untouched and shows a no-records toast. Otherwise page 1
     * replaces the items and later pages append. finishRefreshing runs in both branches.
     */
    private void onHistoryLoaded(int page, List items) throws Exception {
        if (items == null) {
            ToastUtils.showShort("当天没有浏览记录");
        } else {
            if (page == 1) {
                mItems.clear();
            }
            mItems.addAll(items);
            mAdapter.notifyDataSetChanged();
        }
        getV().finishRefreshing();
    }

    public static void historyError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * No loadingTransformer is composed here. The error lambda also calls finishRefreshing, so the
     * indicator stops on failure as well.
     */
    public void loadHistory(String uid,int page) {
        put(UserRepository.getInstance().getBrowseHistory(uid,getPageManager().getPage(page))
                .map(PageResult::getResults)
                .subscribe(items -> onHistoryLoaded(page, items), throwable -> {
                    historyError(throwable);
                    getV().finishRefreshing();
                }));
    }
}
