/*
 * Validates a group customization form and submits it. The required fields are checked in order,
 * and the first empty one stops the call with a prompt toast. Otherwise submitCustomization runs
 * with a loading state, and success toasts the server message and closes the page.
 */
package app.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.module.store.activity.GroupCustomActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

public class GroupCustomPresenter extends BasePresenter<GroupCustomActivity> {
    private void onGroupCustomSuccess(PageResult result) throws Exception {
        ToastUtils.showShort(result.getResultMsg());
        getV().closePage();
    }

    public static void onGroupCustomError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    public void submitGroupCustom(String contact, String mobile, String purpose, String endTime, String price) {
        // TextUtils.isEmpty treats null the same as an empty string, so either stops the
        // submission here.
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
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort("请输入预算价格");
            return;
        }
        // endTime is never checked and is sent as given.
        put(
                UserRepository.getInstance()
                        .submitCustomization(contact, mobile, purpose, endTime, price)
                        .compose(loadingTransformer())
                        .subscribe(this::onGroupCustomSuccess, GroupCustomPresenter::onGroupCustomError)
        );
    }
}
