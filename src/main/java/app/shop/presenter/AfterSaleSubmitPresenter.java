/*
 * Validates an after-sale request from AfterSaleActivity, then submits it through ShopRepository
 * under a loading transformer. Success passes the response results to the view's onSubmitSuccess,
 * and failure shows the error message as a toast.
 */
package app.shop.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.bean.AfterSaleReqBean;
import com.solvirio.and_user.module.shop.activity.AfterSaleActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BaseSelectImagePresenter;

import app.distribution.ShopRepository;
import app.http.PageResult;

public class AfterSaleSubmitPresenter extends BaseSelectImagePresenter<AfterSaleActivity> {

    private void handleSubmitResult(PageResult res) throws Exception {
        getV().onSubmitSuccess(res.getResults());
    }

    public static void handleSubmitError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * Checks run in order and stop at the first failure, each showing a toast and sending no
     * request: first an empty order-detail id, then a null or empty image list.
     */
    public void submitAfterSale(AfterSaleReqBean reqBean) {
        if (TextUtils.isEmpty(reqBean.getStoreOrderDetailId())) {
            ToastUtils.showShort("请选择售后商品");
            return;
        }
        if (reqBean.getImages() == null || reqBean.getImages().isEmpty()) {
            ToastUtils.showShort("请上传凭证");
            return;
        }
        put(ShopRepository.getInstance().addAfterSale(reqBean)
                .compose(loadingTransformer())
                .subscribe(res -> handleSubmitResult(res), throwable -> handleSubmitError(throwable)));
    }
}
