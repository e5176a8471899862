/*
 * Fetches one body-data record by id and hands the unwrapped result straight to the view. The
 * class extends the adapter-backed presenter and sets an empty view, but mItems is not filled
 * here.
 */
package com.solvirio.and_user.module.me.presenter;

import app.distribution.UserRepository;
import app.http.PageResult;
import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.BodyDataBean;
import com.solvirio.and_user.module.me.activity.UserBodyDataActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

public class UserBodyDataPresenter extends BasePresenterWithAdapter<UserBodyDataActivity> {
    public UserBodyDataPresenter() {
        mAdapter.setEmptyView(R.layout.user_item_body_data);
    }

    private void onBodyDataLoaded(BodyDataBean bodyDataBean) throws Exception {
        getV().showBodyData(bodyDataBean);
    }

    public static void loadError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * getResults unwraps the response before it reaches the view, and errors toast their message.
     */
    public void loadBodyData(String id) {
        put(UserRepository.getInstance().getBodyData(id)
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(this::onBodyDataLoaded, UserBodyDataPresenter::loadError));
    }
}
