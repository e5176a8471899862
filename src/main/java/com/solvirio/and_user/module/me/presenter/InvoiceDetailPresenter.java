/*
 * Fetches one invoice's detail by id, with loading feedback, and passes the unwrapped
 * InvoiceDetailBean to the activity. Errors show a toast.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.bean.InvoiceDetailBean;
import com.solvirio.and_user.module.me.activity.InvoiceDetailActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailActivity> {

    public void loadDetail(String invoiceId) {
        put(UserRepository.getInstance()
                .getInvoiceDetail(invoiceId)
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(this::onDetailLoaded, InvoiceDetailPresenter::onDetailError));
    }

    /**
     * The bean is passed to showInvoice without any null check.
     */
    private void onDetailLoaded(InvoiceDetailBean bean) throws Exception {
        getV().showInvoice(bean);
    }

    public static void onDetailError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
