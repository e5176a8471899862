/*
 * Checks the cooperation application form and sends it through UserModel.applyCoor.
 */
package com.solvirio.and_user.module.store.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.module.store.activity.JoinCoorActivity;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class JoinCoorPresenter extends BasePresenter<JoinCoorActivity> {

    /**
     * Checks name, mobile, customizationArea and intention in order, and returns with a toast at
     * the first empty field. Only when all four are set is the request made. On success the
     * server's message is shown and applyCoorSucc is called.
     */
    public void applyCoor(String name, String mobile, String customizationArea, String intention){
        if (TextUtils.isEmpty(name)){
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(customizationArea)){
            ToastUtils.showShort("请输入定制区域");
            return;
        }
        if (TextUtils.isEmpty(intention)){
            ToastUtils.showShort("请输入合作意向角色");
            return;
        }
        put(UserModel.getInstance().applyCoor(name, mobile,customizationArea,intention)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort(response.getResultMsg());
                    getV().applyCoorSucc();
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }
}
