package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.bean.AddressResBean;
import com.solvirio.and_user.module.me.activity.EditAddressActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

public class EditAddressPresenter extends BasePresenter<EditAddressActivity> {
    /**
     * The results are unwrapped, so fillAddress receives the AddressResBean itself.
     */
    public void loadAddress(String userAddressId) {
        put(UserRepository.getInstance()
                .getAddressById(userAddressId)
                .t(PageResult::getResults)
                .C(this::onAddressLoaded, EditAddressPresenter::onAddressError));
    }

    private void onAddressLoaded(AddressResBean bean) throws Exception {
        getV().fillAddress(bean);
    }

    public static void onAddressError(Throwable throwable) throws Exception {
        ToastUtils.t(throwable.getMessage());
    }

    public void saveAddress(String disAddressId,
                            String consigneeTel,
                            String consigneeName,
                            String provinceCode,
                            String cityCode,
                            String areaCode,
                            String deliveryAddress) {
        // Any string of 11 or more characters passes, digits or not, and a null consigneeTel
        // throws NullPointerException. Nothing is sent when the check fails.
        if (consigneeTel.isEmpty() || consigneeTel.length() < 11) {
            ToastUtils.t("请输入正确的手机号码");
            return;
        }
        // The address is saved through createOrder. On success the server message is shown and the
        // screen finishes.
        put(UserRepository.getInstance()
                .createOrder(disAddressId, consigneeTel, consigneeName, provinceCode, cityCode, areaCode, deliveryAddress)
                .C(this::onSaveSuccess, EditAddressPresenter::onSaveError));
    }

    private void onSaveSuccess(PageResult result) throws Exception {
        ToastUtils.t(result.getResultMsg());
        getV().finishWithOk();
    }

    public static void onSaveError(Throwable throwable) throws Exception {
        ToastUtils.t(throwable.getMessage());
    }
}
