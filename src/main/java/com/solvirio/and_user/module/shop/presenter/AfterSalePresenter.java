/*
 * Validates an after-sale request for AfterSaleActivity and, if it passes, submits it and returns
 * the server result to the view.
 */
package com.solvirio.and_user.module.shop.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.bean.AfterSaleReqBean;
import com.solvirio.and_user.module.shop.activity.AfterSaleActivity;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BaseSelectImagePresenter;

public class AfterSalePresenter extends BaseSelectImagePresenter<AfterSaleActivity> {

    public void applyAfterSales(AfterSaleReqBean afterSaleReqBean) {
        // Both checks show a toast and return before any request, so nothing is sent without an
        // order detail id and at least one image.
        if (TextUtils.isEmpty(afterSaleReqBean.getStoreOrderDetailId())){
            ToastUtils.showShort("请选择售后商品");
            return;
        }

        if (afterSaleReqBean.getImages()==null||afterSaleReqBean.getImages().isEmpty()){
            ToastUtils.showShort("请上传凭证");
            return;
        }
        put(GoodsModel.getInstance().applySales(afterSaleReqBean)
                        .compose(loadingTransformer())
        .subscribe(baseResponse -> {
            getV().applySalesSucc(baseResponse.getResults());
        },throwable -> {
            // A failure only shows the error message; the view gets no callback.
            ToastUtils.showShort(throwable.getMessage());
        }));
    }
}
