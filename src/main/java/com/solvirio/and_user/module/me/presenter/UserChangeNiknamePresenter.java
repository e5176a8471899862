/*
 * Checks a new nickname locally, sends it through UserModel with the loading transformer applied,
 * and reports success to UserChangeNiknameActivity.
 */
package com.solvirio.and_user.module.me.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.module.me.activity.UserChangeNiknameActivity;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class UserChangeNiknamePresenter extends BasePresenter<UserChangeNiknameActivity> {
    public void changeUserName(String nickname) {
        // Null or empty input stops here with a toast, and no request is made.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort("请输入新昵称");
            return;
        }

        put(
                UserModel.getInstance().changeUserName(nickname)
                        .compose(loadingTransformer())

                        .subscribe(
                                response -> {
                                    // Every emitted response lands here without an isSuccess
                                    // check, and the view gets the nickname the user typed rather
                                    // than a value taken from the response.
                                    ToastUtils.showShort(response.getResultMsg());
                                    getV().changeUserNameSucc(nickname);
                                },
                                e -> {
                                    ToastUtils.showShort(e.getMessage());
                                }
                        )
        );
    }
}
