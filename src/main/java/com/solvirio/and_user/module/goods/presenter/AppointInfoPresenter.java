/*
 * Sends an appointment request built from an AppointTimeBean through GoodsModel and reports the
 * outcome to the user. On success it shows a toast and then calls the activity's
 * onAppointMeasureSuccess; on failure it shows a toast with the error message.
 */
package com.solvirio.and_user.module.goods.presenter;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class AppointInfoPresenter extends BasePresenter<AppointInfoActivity> {
    public void appointMeasure(AppointTimeBean appointTimeBean) {
        put(GoodsModel.getInstance().appointMeasureBody(appointTimeBean)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("预约成功");
                    getV().onAppointMeasureSuccess();
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }
}
