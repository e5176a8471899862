/*
 * Loads a store's invoice support info and submits an invoice application for an order.
 * submitInvoice picks a branch from the delivery method and the special-invoice flag, runs the
 * matching validators, and fills a string map with the fields that branch needs. The validators
 * toast a prompt and set the shared validationFailed flag instead of returning a result.
 * submitInvoice checks that flag only after the branch finishes, then adds orderNo and sends the
 * converted map.
 */
package com.solvirio.and_user.module.me.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.bean.StoreSupportInvoiceBean;
import com.solvirio.and_user.module.me.activity.ApplyInvoiceActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.coroutine.ParamsConverter;
import app.distribution.UserRepository;
import app.http.PageResult;

import java.util.HashMap;
import java.util.Map;

public class ApplyInvoicePresenter extends BasePresenter<ApplyInvoiceActivity> {

    /**
     * Set by the validate methods and reset at the start of each submitInvoice call, so a failure
     * from an earlier submit never blocks a later one.
     */
    private boolean validationFailed;

    /**
     * The payload is cast to StoreSupportInvoiceBean in onInvoiceLoaded before it reaches the
     * activity.
     */
    public void loadInvoice(String storeId) {
        put(UserRepository.getInstance()
                .getStoreSupportInvoice(storeId)
                .compose(loadingTransformer())
                .subscribe(this::onInvoiceLoaded, ApplyInvoicePresenter::onInvoiceError));
    }

    private void onInvoiceLoaded(PageResult result) throws Exception {
        getV().onSupportInfoLoaded((StoreSupportInvoiceBean) result.getResults());
    }

    public static void onInvoiceError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * The map gets deliveryType "0" for the consignee path (selectMethod 0) and "1" for the
     * mailbox path. invoiceType is "0" for plain invoices and "1" for special ones. invoicePayable
     * is "1" for a unit and "0" for a person.
     */
    public void submitInvoice(String orderCode, int selectMethod,int selectSpecialInvoice,
                              boolean isPersonalTicket,
                              String consigneeName, String address, String phone,
                              String mailbox, String personalName,
                              String unitName, String taxpayerNumber,
                              String unitAddress, String phoneT,
                              String openingBank, String bankAccount) {
        Map<String,String> params = new HashMap<>();
        // The flag must be cleared before any validator runs, because the validators only ever set
        // it to true.
        validationFailed = false;
        if (selectMethod == 0&&selectSpecialInvoice==0){
            // The unit ticket on the consignee path needs both consignee and unit checks, so two
            // prompts can appear in one submit when both are blank.
            if (!isPersonalTicket){
                validateConsignee(consigneeName,address,phone);
                validateUnit(unitName,taxpayerNumber,unitAddress,phoneT,openingBank,bankAccount);
                params.put("deliveryType","0");
                params.put("consigneeName",consigneeName);
                params.put("consigneeAddress",address);
                params.put("consigneePhone",phone);
                params.put("unitName",unitName);
                params.put("invoiceType","0");
                params.put("taxpayerNumber",taxpayerNumber);
                params.put("invoicePayable","1");
                params.put("unitAddress",unitAddress);
                params.put("phone",phoneT);
                params.put("openingBank",openingBank);
                params.put("bankAccount",bankAccount);
            }else {
                // An empty personal name returns at once, before the consignee fields are checked.
                if (TextUtils.isEmpty(personalName)){
                    ToastUtils.showShort("请输入个人姓名");
                    return;
                }else{
                    validateConsignee(consigneeName,address,phone);
                    params.put("deliveryType","0");
                    params.put("consigneeName",consigneeName);
                    params.put("consigneeAddress",address);
                    params.put("invoicePayable","0");
                    params.put("consigneePhone",phone);
                    params.put("personalName",personalName);
                    params.put("invoiceType","0");


                }
            }
        }else if (selectMethod == 1&&selectSpecialInvoice==0){
            // A unit ticket by mailbox needs the mailbox and unit fields but no consignee fields.
            if (!isPersonalTicket){

                validateMailbox(mailbox);
                validateUnit(unitName,taxpayerNumber,unitAddress,phoneT,openingBank,bankAccount);
                params.put("invoicePayable","1");
                params.put("invoiceType","0");
                params.put("deliveryType","1");
                params.put("mailboxAddress",mailbox);
                params.put("unitName",unitName);
                params.put("taxpayerNumber",taxpayerNumber);
                params.put("unitAddress",unitAddress);
                params.put("phone",phoneT);
                params.put("openingBank",openingBank);
                params.put("bankAccount",bankAccount);
            }else {
                // The mailbox check runs before the name check, so a blank mailbox and a blank
                // name give two toasts and then a return.
                validateMailbox(mailbox);
                if (TextUtils.isEmpty(personalName)){
                    ToastUtils.showShort("请输入个人姓名");
                    return;
                }

                params.put("invoicePayable","0");
                params.put("invoiceType","0");
                params.put("deliveryType","1");
                params.put("mailboxAddress",mailbox);
                params.put("personalName",personalName);
            }
        }else if (selectMethod == 0&&selectSpecialInvoice==1){

            // A special invoice by consignee always uses the unit fields, whatever
            // isPersonalTicket says.
            validateConsignee(consigneeName,address,phone);
            validateUnit(unitName,taxpayerNumber,unitAddress,phoneT,openingBank,bankAccount);
            params.put("deliveryType","0");
            params.put("invoiceType","1");

            params.put("consigneeName",consigneeName);
            params.put("consigneeAddress",address);
            params.put("consigneePhone",phone);
            params.put("unitName",unitName);
            params.put("taxpayerNumber",taxpayerNumber);
            params.put("unitAddress",unitAddress);
            params.put("phone",phoneT);
            params.put("openingBank",openingBank);
            params.put("bankAccount",bankAccount);
        }else {
            // Every other pair of values ends here, including selectMethod 1 with
            // selectSpecialInvoice 1, and builds a mailbox special invoice with unit fields.
            validateMailbox(mailbox);
            validateUnit(unitName,taxpayerNumber,unitAddress,phoneT,openingBank,bankAccount);
            params.put("deliveryType","1");
            params.put("invoiceType","1");
            params.put("mailboxAddress",mailbox);
            params.put("unitName",unitName);
            params.put("taxpayerNumber",taxpayerNumber);
            params.put("unitAddress",unitAddress);
            params.put("phone",phoneT);
            params.put("openingBank",openingBank);
            params.put("bankAccount",bankAccount);
        }
        // All validators for the branch have run by this point, so several prompts may have been
        // shown before the request is skipped.
        if (validationFailed) {
            return;
        }
        // orderNo is added after every branch, so each request carries it.
        params.put("orderNo",orderCode);
        put(UserRepository.getInstance()
                .applyInvoice(ParamsConverter.convert(params))
                .compose(loadingTransformer())
                .subscribe(this::onSubmitSuccess, ApplyInvoicePresenter::onSubmitError));

    }

    /**
     * Checks name, then address, then phone, and stops at the first empty one, so it shows at most
     * one prompt per call.
     */
    public void validateConsignee(String consigneeName,String address,String phone){
        if (TextUtils.isEmpty(consigneeName)){
            ToastUtils.showShort("请输入收件人姓名");
            validationFailed = true;
            return;
        }else if (TextUtils.isEmpty(address)){
            ToastUtils.showShort("请输入收件人地址");
            validationFailed = true;
            return;
        }else if (TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入收件人手机号");
            validationFailed = true;
            return;
        }


    }
    public void validateMailbox(String mailboxAddress){
        if (TextUtils.isEmpty(mailboxAddress)){
            ToastUtils.showShort("请输入收件人邮箱");
            validationFailed = true;
            return;
        }
    }
    /**
     * Only the unit name and taxpayer number are checked, in that order. The address, phone, bank
     * and account arguments are not checked here.
     */
    public void validateUnit(String unitName,String taxpayerNumber,String address,String phone,String openingBank,String bankAccount){
        if (TextUtils.isEmpty(unitName)){
            ToastUtils.showShort("请输入单位名称");
            validationFailed = true;
            return;
        }else if (TextUtils.isEmpty(taxpayerNumber)){
            ToastUtils.showShort("请输入纳税人识别号");
            validationFailed = true;
            return;
        }


    }






    /**
     * Called only when the request emits a result. It finishes the activity through
     * finishWithResult without looking at the result.
     */
    private void onSubmitSuccess(PageResult result) throws Exception {
        getV().finishWithResult();
    }

    public static void onSubmitError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
