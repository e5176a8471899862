/*
 * Loads the store's master list into the adapter-backed list of MasterListFragment, placing an
 * already selected master first.
 */
package com.solvirio.and_user.module.goods.presenter;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.module.goods.fragment.MasterListFragment;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.ArrayList;
import java.util.List;

public class MasterListPresenter extends BasePresenterWithAdapter<MasterListFragment> {
    public void getMasterList(AppointTimeBean appointTimeBean, MasterBean selectMasterBean) {
        // Skips the request while the list holds items, so the masters are fetched once and later
        // calls keep what is shown.
        if (mItems.size() > 0) {
            return;
        }
        put(GoodsModel.getInstance().getMasterList(appointTimeBean.getStoreId())
                .map(response -> {
                    // The selected master is inserted at index 0, or becomes the only entry when
                    // the server returns no list. The server list is not checked for the same
                    // master.
                    if (selectMasterBean != null) {
                        if (response.getResults() == null) {
                            List<MasterBean> list = new ArrayList<>();
                            list.add(selectMasterBean);
                            response.setResultData(list);
                        } else {
                            response.getResults().add(0, selectMasterBean);
                        }
                    }

                    return response;
                })
                .compose(loadingTransformer())
                .subscribe(response -> {
                    // Clearing before addAll makes the list exactly the response, with the
                    // selected master first.
                    mItems.clear();
                    mItems.addAll(response.getResults());
                    mAdapter.notifyDataSetChanged();
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }
}
