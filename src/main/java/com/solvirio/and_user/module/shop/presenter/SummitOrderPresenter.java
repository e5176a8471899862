/*
 * Drives order submission and payment for SubmitOrderActivity. Order data comes either from cart
 * ids through submitOrderFromCart or from a single goods request through createSubmitOrderData.
 * Both report to onSubmitOrderSucc with the same CartSubmitRespBean shape. Payment goes through
 * confirmSubmitOrder or getBuyNowPayInfo: each checks that a pay type is chosen, fetches a
 * PayParamBean and hands it to pingPlusPay, which maps the payment result to the view's success,
 * cancel or failure callbacks. getSubmitOrderVoucherMoney loads voucher amounts for the stores in
 * the order.
 */
package com.solvirio.and_user.module.shop.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.CartSubmitRespBean;
import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.SubmitOrderReqBean;
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.solvirio.and_user.net.api.StoreModel;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allavex.common.base.BasePresenter;
import com.allavex.pingpluspay.PayHelper;

import j$.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SummitOrderPresenter extends BasePresenter<SubmitOrderActivity> {

    public void submitOrderFromCart(ArrayList<String> shopCarIds) {
        put(GoodsModel.getInstance()
                .submitOrderFromCart(shopCarIds)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    getV().onSubmitOrderSucc(response.getResults());
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                    // Unlike createSubmitOrderData, a failed cart submit also notifies the view
                    // through onCreateError.
                    getV().onCreateError();
                }));
    }

    public void createSubmitOrderData(AppointTimeBean params) {
        put(GoodsModel.getInstance()
                .createSubmitOrderData(params)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    CartSubmitRespBean results = response.getResults();
                    // A null cart list is replaced with an empty one so that the single goods row
                    // below can always be appended.
                    if (results.getShopCarQueryList()==null){
                        results.setShopCarQueryList(new ArrayList<>());
                    }
                    CartSubmitRespBean.GoodsInfoBean goodsInfoBean = results.getGoodsInfo();
                    if (goodsInfoBean != null) {
                        // The single goods is reshaped into a cart row so the view can treat
                        // buy-now and cart orders alike. Quantity and fabric come from the request
                        // params; every other field comes from the response's goods info.
                        CartSubmitRespBean.ShopCarQueryListBean goodsInfoList = new CartSubmitRespBean.ShopCarQueryListBean();
                        goodsInfoList.setExpressCost(goodsInfoBean.getExpressCost());
                        goodsInfoList.setGoodsId(goodsInfoBean.getGoodsId());
                        goodsInfoList.setGoodsImgs(Collections.singletonList(goodsInfoBean.getGoodsImg()));
                        goodsInfoList.setGoodsName(goodsInfoBean.getGoodsMaxLengthTitle());
                        goodsInfoList.setGoodsMoney(goodsInfoBean.getGoodsMoney());
                        goodsInfoList.setStoreId(goodsInfoBean.getStoreId());
                        goodsInfoList.setGoodsNum(params.getGooodsNum());
                        goodsInfoList.setFabricSpecId(params.getFabricSpecId());
                        goodsInfoList.setFabricName(params.getFabricName());
                        goodsInfoList.setGoodsShopType(goodsInfoBean.getGoodsShopType());
                        //尺码
                        goodsInfoList.setGoodsSizeName(goodsInfoBean.getGoodsSizeName());
                        //规格
                        goodsInfoList.setGoodsStockName(goodsInfoBean.getGoodsStockName());
                        //规格库存表ID
                        goodsInfoList.setGoodsStockId(goodsInfoBean.getGoodsStockId());
                        results.getShopCarQueryList().add(goodsInfoList);
                    }
                    getV().onSubmitOrderSucc(results);
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }

    public void confirmSubmitOrder(SubmitOrderReqBean confirmSubmitOrderReq) {
        // Without a pay type, a toast is shown and nothing is requested.
        if (TextUtils.isEmpty(confirmSubmitOrderReq.getPayType())){
            ToastUtils.showShort("请选择支付方式");
            return;
        }
        put(GoodsModel
                .getInstance()
                .confirmSubmitOrder(confirmSubmitOrderReq)
                .compose(loadingTransformer())
                .subscribe(baseResp -> {
                    PayParamBean payParamBean = baseResp.getResults();
                      pingPlusPay(payParamBean);
                }, throwable -> {
                     // On failure the loading is hidden and two toasts are shown, first a fixed
                     // failure text and then the throwable message. onSubmitError then lets the
                     // view react.
                     getV().hideLoading();
                    ToastUtils.showShort("支付失败");
                    getV().onSubmitError();
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }

    public void getBuyNowPayInfo(SubmitOrderReqBean submitOrderReqBean) {
        // Uses the same pay type check and payment path as confirmSubmitOrder, but the pay
        // parameters come from the buy-now endpoint.
        if (TextUtils.isEmpty(submitOrderReqBean.getPayType())){
            ToastUtils.showShort("请选择支付方式");
            return;
        }
        put(GoodsModel.getInstance()
                .getBuyNowPayInfo(submitOrderReqBean)
                .compose(loadingTransformer())
                .subscribe(response -> {
                   PayParamBean payParamBean=response.getResults();
                    pingPlusPay(payParamBean);
                }, throwable -> {
                    getV().hideLoading();
                    ToastUtils.showShort("支付失败");
                    getV().onSubmitError();
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }

    private void pingPlusPay(PayParamBean payParamBean) {
        // A payStatus of -1 takes the success path at once, without starting PayHelper or
        // serializing the charge.
        if (payParamBean.getPayStatus()==-1){
            ToastUtils.showShort("支付成功");
            getV().hideLoading();
            getV().onPaySuccess(payParamBean.getPersonOrderId());
            return;
        }
       PayHelper.getInstance()
               .startPay(getV(),
                        new Gson().toJson(payParamBean.getCharge()),
                    result -> {
                        // Code 200 is success and 1 is cancel. Code 2 only calls showLoading and
                        // gives no final callback. Any other code is a failure. Every final branch
                        // passes the same personOrderId to the view.
                        if (result.getCode() == 200) {
                            ToastUtils.showShort("支付成功");
                            getV().hideLoading();
                            getV().onPaySuccess(payParamBean.getPersonOrderId());
                        } else if (result.getCode() == 1) {
                            getV().hideLoading();
                            getV().onPayCancel(payParamBean.getPersonOrderId());
                        } else if (result.getCode() == 2) {
                            getV().showLoading();
                        } else {
                            getV().hideLoading();
                            ToastUtils.showShort("支付失败");
                            getV().onPayFailure(payParamBean.getPersonOrderId());
                        }
                    });
    }


    public void getSubmitOrderVoucherMoney(String customerId, List<String> storeIds) {
        // With no store ids, the view gets an empty list right away and no request is sent.
        if (storeIds == null || storeIds.isEmpty()) {
            getV().onGetOrderVoucherMoney(new ArrayList<>());
            return;
        }
        put(StoreModel.getInstance()
                .getSubmitOrderVoucherMoney(customerId, storeIds)
                .compose(loadingTransformer())
                .map(response -> Optional.ofNullable(response)
                        .map(BaseResponse::getResults)
                        .orElse(Collections.emptyList()))
                .subscribe(moneyBeans -> {
                    getV().onGetOrderVoucherMoney(moneyBeans);
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }
}
