/*
 * Validates the fields of a new delivery address and submits them through UserRepository. On
 * success it toasts the server's message and tells the view the save finished. Validation stops at
 * the first failing field.
 */
package com.solvirio.and_user.module.me.presenter;

import android.text.TextUtils;

import app.distribution.UserRepository;
import app.http.PageResult;
import com.solvirio.and_user.module.me.activity.UserCreateAddressActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class CreateAddressPresenter extends BasePresenter<UserCreateAddressActivity> {
    /**
     * Runs for any emitted result: the server's message is shown as returned and the view is told
     * the save finished.
     */
    private void onAddressSaved(PageResult result) throws Exception {
        ToastUtils.showShort(result.getResultMsg());
        getV().onSaveSuccess();
    }

    public static void addressSaveError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * Checks in order: consignee, mobile empty, mobile shorter than 11, province, address. The first
     * failure toasts and stops. A 12-char mobile passes. City and area are not checked.
     */
    public void saveAddress(String consignee, String mobile, String province, String city, String area, String address) {
        if (TextUtils.isEmpty(consignee)) {
            ToastUtils.showShort("请输入收货人");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号码");
        } else if (mobile.isEmpty() || mobile.length() < 11) {
            ToastUtils.showShort("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtils.showShort("请输入所在地区");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址");
        } else {
            // All six values go to addAddress exactly as received, with no trimming or formatting.
            put(UserRepository.getInstance().addAddress(consignee, mobile, province, city, area, address)
                    .compose(loadingTransformer())
                    .subscribe(this::onAddressSaved, CreateAddressPresenter::addressSaveError));
        }
    }
}
