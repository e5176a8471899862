/*
 * Loads a master's details and paged evaluations for MasterDetailActivity.
 */
package com.solvirio.and_user.module.store.presenter;

import com.solvirio.and_user.module.store.activity.MasterDetailActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class MasterDetailPresenter extends BasePresenter<MasterDetailActivity> {

    /**
     * The result goes to onGetOrderDetailsSucc, the view callback used for master details.
     */
    public void getMasterDetails(String masterId) {
        put(UserModel.getInstance().getMasterDetails(masterId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    getV().onGetOrderDetailsSucc(response.getResults());
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }

    /**
     * The page index comes from getPageManager for loadMode, and both the loading transformer and
     * pageFunction use the same loadMode. The activity gets loadMode back with each result, so it
     * can tell a refresh from an append.
     */
    public void getMasterEvaluateList(int loadMode, String masterId) {
        put(StoreModel.getInstance().getMasterEvaluateList(masterId,getPageManager().get(loadMode),10)
                .compose(loadingTransformer(loadMode))
                .map(BaseResponse::getResults)
                .map(pageFunction(loadMode))
                .subscribe(masterEvaluates->{
                    getV().onGetEvaluateSucc(loadMode,masterEvaluates);
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }
}
