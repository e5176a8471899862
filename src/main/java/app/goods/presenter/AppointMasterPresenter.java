/*
 * Loads the masters for the appointment's store and shows them in the fragment's adapter, with the
 * currently chosen master placed first. loadMasters fetches the list, fillPlaceHolder rewrites the
 * page result, and onMastersLoaded replaces mItems and refreshes the adapter. Any failure shows
 * the error message as a toast.
 */
package app.goods.presenter;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.distribution.ShopRepository;
import app.goods.ui.AppointMasterFragment;
import app.http.PageResult;

public class AppointMasterPresenter extends BasePresenterWithAdapter<AppointMasterFragment> {
    public static void toastError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * Changes and returns the same result object. A null currentMaster leaves it as it is, and a
     * null result list becomes a one-item list. Otherwise the master is inserted at index 0, so
     * [A, B] becomes [M, A, B]; no check is made for whether M is already in the list.
     */
    public static PageResult fillPlaceHolder(MasterBean currentMaster, PageResult t) throws Exception {
        if (currentMaster != null) {
            if (t.getResults() == null) {
                ArrayList<MasterBean> list = new ArrayList<>();
                list.add(currentMaster);
                t.setResultData(list);
            } else {
                ((List) t.getResults()).add(0, currentMaster);
            }
        }
        return t;
    }

    private void onMastersLoaded(PageResult pageResult) throws Exception {
        mItems.clear();
        mItems.addAll((Collection) pageResult.getResults());
        mAdapter.notifyDataSetChanged();
    }

    public void loadMasters(AppointTimeBean appointTime, MasterBean currentMaster) {
        // Returns without a request once items are shown, so repeated calls keep the first loaded
        // list.
        if (mItems.size()>0) return;
        put(ShopRepository.getInstance()
                .getMasterList(appointTime.getStoreId())
                .map(t -> fillPlaceHolder(currentMaster, t))
                .compose(loadingTransformer())
                .subscribe(this::onMastersLoaded,
                        AppointMasterPresenter::toastError));
    }
}
