/*
 * Fetches the customer list, with loading feedback, and passes the unwrapped list to the
 * activity's showVolumeData. Errors show a toast.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.MassingDataActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

import java.util.List;

public class MassingDataPresenter extends BasePresenter<MassingDataActivity> {
    public void loadData() {
        put(UserRepository.getInstance()
                .getCustomers()
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(this::onDataLoaded, MassingDataPresenter::onDataError));
    }

    /**
     * The list is handed over unchanged, with no null or empty check.
     */
    private void onDataLoaded(List list) throws Exception {
        getV().showVolumeData(list);
    }

    public static void onDataError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
