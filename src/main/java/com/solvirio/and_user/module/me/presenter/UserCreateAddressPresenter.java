/*
 * Checks the fields of a new delivery address in a fixed order and stops at the first failure with
 * a toast. It then submits them through UserModel with the loading transformer and calls
 * addAddressSucc on the view.
 */
package com.solvirio.and_user.module.me.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.module.me.activity.UserCreateAddressActivity;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class UserCreateAddressPresenter extends BasePresenter<UserCreateAddressActivity> {
    public void addAddress(String consignee,
                           String mobileNum,
                           String province,
                           String city,
                           String area,
                           String detailAddr) {
        if (TextUtils.isEmpty(consignee)) {
            ToastUtils.showShort("请输入收货人");
            return;
        }

        if (TextUtils.isEmpty(mobileNum)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }

        // Only numbers shorter than 11 characters are rejected, so longer entries and non-digit
        // text pass: a 10-character entry fails, while a 12-character one goes through.
        if (!mobileNum.isEmpty() && mobileNum.length() < 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }

        // City and area are not checked, so they may reach the request empty.
        if (TextUtils.isEmpty(province)) {
            ToastUtils.showShort("请输入所在地区");
            return;
        }
        if (TextUtils.isEmpty(detailAddr)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }

        put(
                UserModel.getInstance().addAddress(
                        consignee,
                        mobileNum,
                        province,
                        city,
                        area,
                        detailAddr
                )
                        .compose(loadingTransformer())

                        .subscribe(
                                response -> {
                                    // Any emitted response counts as success here, since isSuccess
                                    // is not checked.
                                    ToastUtils.showShort(response.getResultMsg());
                                    getV().addAddressSucc();
                                },
                                e -> {
                                    ToastUtils.showShort(e.getMessage());
                                }
                        )
        );
    }
}
