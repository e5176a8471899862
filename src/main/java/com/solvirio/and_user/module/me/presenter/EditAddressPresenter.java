/*
 * Loads one saved address into the edit screen and saves the edited fields. saveAddress checks the
 * phone length before sending anything.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.bean.AddressResBean;
import com.solvirio.and_user.module.me.activity.EditAddressActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

public class EditAddressPresenter extends BasePresenter<EditAddressActivity> {
    /**
     * No loading transformer is applied. The unwrapped AddressResBean goes to fillAddress.
     */
    public void loadAddress(String userAddressId) {
        put(UserRepository.getInstance()
                .getAddressById(userAddressId)
                .map(PageResult::getResults)
                .subscribe(this::onAddressLoaded, EditAddressPresenter::onAddressError));
    }

    private void onAddressLoaded(AddressResBean bean) throws Exception {
        getV().fillAddress(bean);
    }

    public static void onAddressError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * addressId identifies the address being edited and is passed last to editAddress.
     */
    public void saveAddress(String consignee,
                            String consigneeTel,
                            String province,
                            String city,
                            String area,
                            String detailAddr,
                            String addressId) {
        // A phone number shorter than 11 characters is rejected and no request is sent. For
        // example, a 10-character number shows the prompt, while 11 or more passes. Only the
        // length is checked, not the characters.
        if (consigneeTel.isEmpty() || consigneeTel.length() < 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        // The address is saved through editAddress. On success the server message is shown and the
        // screen finishes.
        put(UserRepository.getInstance()
                .editAddress(consignee, consigneeTel, province, city, area, detailAddr, addressId)
                .subscribe(this::onSaveSuccess, EditAddressPresenter::onSaveError));
    }

    /**
     * The server message is shown even on success, before the activity is finished through
     * finishWithOk.
     */
    private void onSaveSuccess(PageResult result) throws Exception {
        ToastUtils.showShort(result.getResultMsg());
        getV().finishWithOk();
    }

    public static void onSaveError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
