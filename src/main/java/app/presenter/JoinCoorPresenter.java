/*
 * Validates a cooperation form and submits it. The first empty field among contact, mobile,
 * purpose and remark stops the call with a prompt toast. Otherwise submitCooperation runs with a
 * loading state, and success toasts the server message and closes the page.
 */
package app.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.module.store.activity.JoinCoorActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

public class JoinCoorPresenter extends BasePresenter<JoinCoorActivity> {
    private void onJoinSuccess(PageResult result) throws Exception {
        ToastUtils.showShort(result.getResultMsg());
        getV().closePage();
    }

    public static void onJoinError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    public void submitJoin(String contact, String mobile, String purpose, String remark) {
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(purpose)) {
            ToastUtils.showShort("请输入定制区域");
            return;
        }
        // Unlike the group customization form, every field passed in is required here.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showShort("请输入合作意向角色");
            return;
        }
        put(
                UserRepository.getInstance()
                        .submitCooperation(contact, mobile, purpose, remark)
                        .compose(loadingTransformer())
                        .subscribe(this::onJoinSuccess, JoinCoorPresenter::onJoinError)
        );
    }
}
