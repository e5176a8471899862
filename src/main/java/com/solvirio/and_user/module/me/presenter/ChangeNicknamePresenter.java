/*
 * Validates a new nickname and submits it, then toasts the server's result message and hands the
 * nickname back to the view. An empty nickname is rejected locally with a toast and no request.
 */
package com.solvirio.and_user.module.me.presenter;

import android.text.TextUtils;

import app.distribution.UserRepository;
import app.http.PageResult;
import com.solvirio.and_user.module.me.activity.UserChangeNiknameActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class ChangeNicknamePresenter extends BasePresenter<UserChangeNiknameActivity> {
    /**
     * Runs for any emitted result: success is passed to the view without checking isSuccess, and
     * the server's message is shown as returned.
     */
    private void onNicknameChanged(String nick, PageResult pageResult) throws Exception {
        ToastUtils.showShort(pageResult.getResultMsg());
        getV().onSaveSuccess(nick);
    }

    public static void nicknameError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void changeNickname(String nick) {
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.showShort("请输入新昵称");
        } else {
            put(UserRepository.getInstance().updateNickName(nick)
                    .compose(loadingTransformer())
                    .subscribe(pageResult -> onNicknameChanged(nick, pageResult), ChangeNicknamePresenter::nicknameError));
        }
    }
}
