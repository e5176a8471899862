/*
 * Loads one page of browse history for a date through UserModel. It merges that page into the
 * shared mItems list that backs mAdapter, then tells UserBrowseHistoryActivity the request
 * finished. A loadModel of 1 replaces the list and any other value appends the page; no loading
 * transformer is applied here.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.UserBrowseHistoryActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

public class UserBrowseHistoryPresenter extends BasePresenterWithAdapter<UserBrowseHistoryActivity> {
    public void getBrowseHistory(String date, int loadModel) {
        put(
                UserModel.getInstance().getBrowseHistory(date, getPageManager().get(loadModel))
                        .map(BaseResponse::getResults)
                        .subscribe(browseHistoryInfos -> {

                                    // A null result only shows a toast and leaves mItems as they
                                    // were, yet getBrowseHistorySucc below still runs, so the view
                                    // hears the request finished either way.
                                    if (null == browseHistoryInfos) {
                                        ToastUtils.showShort("当天没有浏览记录");
                                    } else {
                                        if (loadModel == 1) {
                                            mItems.clear();
                                        }
                                        mItems.addAll(browseHistoryInfos);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    getV().getBrowseHistorySucc();
                                },
                                e -> {
                                    ToastUtils.showShort(e.getMessage());
                                }
                        )
        );
    }
}
