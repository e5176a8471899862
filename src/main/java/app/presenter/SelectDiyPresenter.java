/*
 * Fetches the DIY entries for a category and splits them before handing them to the activity.
 */
package app.presenter;

import com.solvirio.and_user.bean.DiyBean;
import com.solvirio.and_user.module.store.activity.SelectDiyActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.ArrayList;
import java.util.List;

import app.distribution.StoreRepository;
import app.http.PageResult;

public class SelectDiyPresenter extends BasePresenterWithAdapter<SelectDiyActivity> {
    private void onDiyLoaded(List<DiyBean> list) throws Exception {
        // Entries of type 0 keep their order in normalList, and each entry of any other type
        // overwrites lastBean, so the last one wins. For types 0, 1, 0, 2 the view gets two normal
        // entries and the type-2 entry; with no such entry, lastBean stays null.
        List<DiyBean> normalList = new ArrayList<>();
        DiyBean lastBean = null;
        for (DiyBean bean : list) {
            if (bean.getType() == 0) {
                normalList.add(bean);
            } else {
                lastBean = bean;
            }
        }
        getV().showDiyList(normalList, lastBean);
    }

    public static void onDiyError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    public void loadDiyList(String categoryId) {
        put(
                StoreRepository.getInstance()
                        .getDiyList(categoryId)
                        .compose(loadingTransformer())
                        .map(PageResult::getResults)
                        .subscribe(this::onDiyLoaded, SelectDiyPresenter::onDiyError)
        );
    }
}
