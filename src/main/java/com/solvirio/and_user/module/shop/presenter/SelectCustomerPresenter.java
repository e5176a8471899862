/*
 * Loads the volume body list for SelectCustomerActivity, unwraps the response's results and passes
 * them to onGetVolumeBodySucc. A failure only shows the error message and gives the view no
 * callback.
 */
package com.solvirio.and_user.module.shop.presenter;

import com.solvirio.and_user.module.shop.activity.SelectCustomerActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class SelectCustomerPresenter extends BasePresenter<SelectCustomerActivity> {
    public void getVolumeBody() {
        put(UserModel.getInstance()
                .getVolumeBody()
                .compose(loadingTransformer())
                .map(BaseResponse::getResults)
                .subscribe(bodyTypeListBeanList -> {
                    getV().onGetVolumeBodySucc(bodyTypeListBeanList);
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }
}
