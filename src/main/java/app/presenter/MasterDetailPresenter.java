/*
 * Loads one master's details through UserRepository and pages of their evaluations through
 * StoreRepository, handing each to the activity. Any failure becomes a toast of the error message.
 */
package app.presenter;

import com.solvirio.and_user.bean.MasterDetailsBean;
import com.solvirio.and_user.module.store.activity.MasterDetailActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import java.util.List;

import app.distribution.StoreRepository;
import app.distribution.UserRepository;
import app.http.PageResult;

public class MasterDetailPresenter extends BasePresenter<MasterDetailActivity> {
    private void onDetailLoaded(PageResult<MasterDetailsBean> pageResult) throws Exception {
        getV().showDetails(pageResult.getResults());
    }

    public static void onDetailError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    /**
     * Passes p along so the view decides whether to replace or append; no item list is kept in
     * this presenter.
     */
    private void onListLoaded(int p, List data) throws Exception {
        getV().showEvaluateList(p, data);
    }

    public static void onListError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    public void loadDetail(String masterId) {
        put(
                UserRepository.getInstance()
                        .getMasterDetails(masterId)
                        .compose(loadingTransformer())
                        .subscribe(this::onDetailLoaded, MasterDetailPresenter::onDetailError)
        );
    }

    public void loadPage(final int p, String masterId) {
        // Requests 10 evaluations per page. The page number comes from getPageManager for p, and
        // loadingTransformer also receives p.
        put(
                StoreRepository.getInstance()
                        .getMasterEvaluates(masterId, getPageManager().getPage(p), 10)
                        .compose(loadingTransformer(p))
                        .map(PageResult::getResults)
                        .map(pageFunction(p))
                        .subscribe(data -> onListLoaded(p, data), MasterDetailPresenter::onListError)
        );
    }
}
