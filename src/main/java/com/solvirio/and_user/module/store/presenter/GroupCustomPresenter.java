/*
 * Checks the group customization form and then submits it through UserModel.appointGroup.
 */
package com.solvirio.and_user.module.store.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.module.store.activity.GroupCustomActivity;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class GroupCustomPresenter extends BasePresenter<GroupCustomActivity> {

    /**
     * Checks name, mobile, customizationArea and budget in that order, and stops with a toast at
     * the first empty one, so only one prompt shows at a time. type is not checked. On success the
     * server message is toasted before appointGroupSucc.
     */
    public void appointGroup(String name, String mobile, String customizationArea, String type, String budget){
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
        if (TextUtils.isEmpty(budget)){
            ToastUtils.showShort("请输入预算价格");
            return;
        }
        put(UserModel.getInstance().appointGroup(name, mobile,customizationArea,type,budget)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort(response.getResultMsg());
                    getV().appointGroupSucc();
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }
}
