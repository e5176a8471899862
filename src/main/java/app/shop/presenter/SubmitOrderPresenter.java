/*
 * Drives checkout for SubmitOrderActivity in two flows: loading order data, either from a list of
 * cart ids or for an immediate purchase, and then creating the order and paying for it. Order
 * creation returns a PayParamBean that startPayment either settles at once or serializes for
 * PayManager, whose callback onPayStatusChanged maps result codes to view calls. Voucher lookups
 * feed updateVoucherVisibility. Every network call is registered through put with a loading
 * transformer.
 */
package app.shop.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.CartSubmitRespBean;
import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.SubmitOrderReqBean;
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allavex.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import app.distribution.ShopRepository;
import app.distribution.StoreRepository;
import app.http.PageResult;
import app.pay.PayManager;
import app.pay.PayResult;

public class SubmitOrderPresenter extends BasePresenter<SubmitOrderActivity> {

    /**
     * Failure handler for createOrder: it hides loading, shows a generic failure toast, resets the
     * view's payment state, and then shows the actual error message.
     */
    private void onPayError(Throwable throwable) throws Exception {
        getV().hideLoading();
        ToastUtils.showShort("支付失败");
        getV().resetPayState();
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * Reshapes an immediate-purchase response so that it looks like a cart response. A null
     * shop-car list becomes empty, and when goodsInfo is present it is copied into one list entry,
     * so onDataLoaded always receives a non-null list.
     */
    private void onCartSubmitted(AppointTimeBean timeBean, PageResult res) throws Exception {
        CartSubmitRespBean respBean = (CartSubmitRespBean) res.getResults();
        if (respBean.getShopCarQueryList() == null) {
            respBean.setShopCarQueryList(new ArrayList<>());
        }
        CartSubmitRespBean.GoodsInfoBean goodsInfoBean = respBean.getGoodsInfo();
        if (goodsInfoBean != null) {
            CartSubmitRespBean.ShopCarQueryListBean carQueryListBean = new CartSubmitRespBean.ShopCarQueryListBean();
            carQueryListBean.setExpressCost(goodsInfoBean.getExpressCost());
            carQueryListBean.setGoodsId(goodsInfoBean.getGoodsId());
            // The single goods image is wrapped in a one-element list to match the image list of a
            // cart entry.
            carQueryListBean.setGoodsImgs(Collections.singletonList(goodsInfoBean.getGoodsImg()));
            carQueryListBean.setGoodsName(goodsInfoBean.getGoodsMaxLengthTitle());
            carQueryListBean.setGoodsMoney(goodsInfoBean.getGoodsMoney());
            carQueryListBean.setStoreId(goodsInfoBean.getStoreId());
            // Quantity, fabric spec and fabric name come from the request's timeBean, not from the
            // server's goods info.
            carQueryListBean.setGoodsNum(timeBean.getGooodsNum());
            carQueryListBean.setFabricSpecId(timeBean.getFabricSpecId());
            carQueryListBean.setFabricName(timeBean.getFabricName());
            carQueryListBean.setGoodsShopType(goodsInfoBean.getGoodsShopType());
            carQueryListBean.setGoodsSizeName(goodsInfoBean.getGoodsSizeName());
            carQueryListBean.setGoodsStockName(goodsInfoBean.getGoodsStockName());
            carQueryListBean.setGoodsStockId(goodsInfoBean.getGoodsStockId());
            respBean.getShopCarQueryList().add(carQueryListBean);
        }
        getV().onDataLoaded(respBean);
    }

    public static void handleCartError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * Success handler for createImmediateOrder; like onPrePayResult, it hands the PayParamBean to
     * startPayment.
     */
    private void onPayResult(PageResult res) throws Exception {
        PayParamBean payParamBean = (PayParamBean) res.getResults();
        startPayment(payParamBean);
    }

    /**
     * Same view reset as onPayError, but for the immediate-order path.
     */
    private void onPayFailed(Throwable throwable) throws Exception {
        getV().hideLoading();
        ToastUtils.showShort("支付失败");
        getV().resetPayState();
        ToastUtils.showShort(throwable.getMessage());
    }

    private void onVouchersLoaded(List beanList) throws Exception {
        getV().updateVoucherVisibility(beanList);
    }

    public static void handleVouchersError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * A null page result gives an empty list, and so does a null results value, because
     * Optional.map yields empty when the mapper returns null; for example, a response whose
     * results field is null produces an empty list.
     */
    public static List extractList(PageResult pageResult) throws Exception {
        return (List) Optional.ofNullable(pageResult).map(result -> result.getResults()).orElse(Collections.emptyList());
    }

    /**
     * Maps PayManager codes: 200 reports success, 1 reports cancellation, and 2 only shows loading
     * with no order callback. Any other code counts as failure. Each branch except 2 passes the
     * personal order id to the view.
     */
    private void onPayStatusChanged(PayParamBean payParamBean, PayResult payResult) {
        if (payResult.getCode() == 200) {
            ToastUtils.showShort("支付成功");
            getV().hideLoading();
            getV().onPaySucceeded(payParamBean.getPersonOrderId());
        } else if (payResult.getCode() == 1) {
            getV().hideLoading();
            getV().onPayCancelled(payParamBean.getPersonOrderId());
        } else if (payResult.getCode() == 2) {
            getV().showLoading();
        } else {
            getV().hideLoading();
            ToastUtils.showShort("支付失败");
            getV().onPayFailed(payParamBean.getPersonOrderId());
        }
    }

    /**
     * Cart path: the response reaches the view unchanged, unlike onCartSubmitted, which reshapes
     * it.
     */
    private void onCartSubmitResult(PageResult res) throws Exception {
        getV().onDataLoaded((CartSubmitRespBean) res.getResults());
    }

    /**
     * A failure while loading cart order data also calls exitPage, whereas immediate-purchase load
     * failures only show a toast.
     */
    private void onCartSubmitError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
        getV().exitPage();
    }

    private void onPrePayResult(PageResult res) throws Exception {
        PayParamBean payParamBean = (PayParamBean) res.getResults();
        startPayment(payParamBean);
    }

    public final void startPayment(PayParamBean payParamBean) {
        // A payStatus of -1 is reported as paid at once, without calling PayManager.
        if (payParamBean.getPayStatus() == -1) {
            ToastUtils.showShort("支付成功");
            getV().hideLoading();
            getV().onPaySucceeded(payParamBean.getPersonOrderId());
            return;
        }
        // Only the charge object is serialized for PayManager. The callback keeps payParamBean so
        // that each result branch can report its order id.
        String chargeJson = new Gson().toJson(payParamBean.getCharge());
        PayManager.getInstance().pay(getV(), chargeJson, result -> onPayStatusChanged(payParamBean, result));
    }

    /**
     * Cart flow: results go to onCartSubmitResult, and a failure closes the page through
     * onCartSubmitError.
     */
    public void loadPlaceOrderData(ArrayList<String> list) {
        put(ShopRepository.getInstance().getPlaceOrderData(list)
                .compose(loadingTransformer())
                .subscribe(res -> onCartSubmitResult(res), throwable -> onCartSubmitError(throwable)));
    }

    /**
     * Returns false without sending a request when validation fails: goods shop type 2 needs a
     * physicist id, and every order needs a pay type. The physicist id must be non-null for type
     * 2, because isEmpty is called on it directly. Returning true means only that the request
     * started.
     */
    public boolean submitOrderForPay(SubmitOrderReqBean reqBean) {
        if (reqBean.getGoodsShopType() == 2 && reqBean.getPersonPhysicistId().isEmpty()) {
            ToastUtils.showShort("请选择量体数据");
            return false;
        } else if (TextUtils.isEmpty(reqBean.getPayType())) {
            ToastUtils.showShort("请选择支付方式");
            return false;
        }
        put(ShopRepository.getInstance().createOrder(reqBean)
                .compose(loadingTransformer())
                .subscribe(res -> onPrePayResult(res), throwable -> onPayError(throwable)));
        return true;
    }

    /**
     * Immediate-purchase flow: timeBean is forwarded to onCartSubmitted to fill the entry built
     * from goodsInfo.
     */
    public void loadImmediateOrderData(AppointTimeBean timeBean) {
        put(ShopRepository.getInstance().getImmediateOrderData(timeBean)
                .compose(loadingTransformer())
                .subscribe(res -> onCartSubmitted(timeBean, res), throwable -> handleCartError(throwable)));
    }

    /**
     * Same validation and return meaning as submitOrderForPay, but it creates an immediate order
     * and reports through onPayResult and onPayFailed.
     */
    public boolean submitOrderForCheckout(SubmitOrderReqBean reqBean) {
        if (reqBean.getGoodsShopType() == 2 && reqBean.getPersonPhysicistId().isEmpty()) {
            ToastUtils.showShort("请选择量体数据");
            return false;
        } else if (TextUtils.isEmpty(reqBean.getPayType())) {
            ToastUtils.showShort("请选择支付方式");
            return false;
        }
        put(ShopRepository.getInstance().createImmediateOrder(reqBean)
                .compose(loadingTransformer())
                .subscribe(res -> onPayResult(res), throwable -> onPayFailed(throwable)));
        return true;
    }

    public void loadUserVouchers(String storeId, List<String> goodsIds) {
        // When there are no goods ids, the view gets an empty voucher list and no request is made.
        if (goodsIds == null || goodsIds.isEmpty()) {
            getV().updateVoucherVisibility(new ArrayList<>());
        } else {
            put(StoreRepository.getInstance().getUserVouchers(storeId, goodsIds)
                    .compose(loadingTransformer())
                    .map(pageResult -> extractList(pageResult))
                    .subscribe(res -> onVouchersLoaded(res), throwable -> handleVouchersError(throwable)));
        }
    }
}
