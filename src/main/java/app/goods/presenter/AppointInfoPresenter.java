/*
 * Submits an appointment request through the shop repository and reports the outcome. On success
 * it shows a confirmation toast and asks the activity to finish with a result; on failure it shows
 * the error message as a toast.
 */
package app.goods.presenter;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.ShopRepository;
import app.http.PageResult;

public class AppointInfoPresenter extends BasePresenter<AppointInfoActivity> {

    public static void toastError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    private void onAppointSuccess(PageResult result) throws Exception {
        ToastUtils.showShort("预约成功");
        getV().finishWithResult();
    }

    /**
     * The request is wrapped in loadingTransformer and its subscription is registered with put,
     * like every other request in these presenters.
     */
    public void submitAppoint(AppointTimeBean appointTimeReq) {
        put(ShopRepository.getInstance()
                .addAppointment(appointTimeReq)
                .compose(loadingTransformer())
                .subscribe(this::onAppointSuccess,
                        AppointInfoPresenter::toastError));
    }
}
