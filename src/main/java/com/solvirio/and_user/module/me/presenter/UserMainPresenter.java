/*
 * Fetches the current user's profile through UserModel with the loading transformer and hands the
 * response's results to MeFragment; a failure only shows the error message.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.fragment.MeFragment;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class UserMainPresenter extends BasePresenter<MeFragment> {

    public void getUserInfo() {
        put(
                UserModel.getInstance().getUserInfo()
                        .compose(loadingTransformer())
                        .subscribe(
                                response -> getV().onGetUserInfoSucc(response.getResults()),

                                e -> ToastUtils.showShort(e.getMessage())
                        )
        );
    }
}
