/*
 * Fetches the home banner and the nearby store list for IndexStoreFragment. The presenter keeps no
 * list of its own, so the fragment gets each page along with loadModel and decides whether to
 * replace or append.
 */
package com.solvirio.and_user.module.store.presenter;

import session.UserSession;
import com.solvirio.and_user.module.store.fragment.IndexStoreFragment;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class IndexStorePresenter extends BasePresenter<IndexStoreFragment> {
    public void getIndexBinner(){
        put(StoreModel.getInstance().getIndexBinner()
                .subscribe(response -> {
                    getV().onGetBannerSucc(response.getResults());
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }

    /**
     * Location and city are read from UserStatusManager at call time, so the request uses whatever
     * was last stored there. The page comes from getPageManager for this loadModel.
     */
    public void getIndexStoreList(String searchType,int loadModel){
        put(StoreModel.getInstance().getNearByStoreList(UserStatusManager.getLng(), UserStatusManager.getLat(), UserStatusManager.getSelectCity(), searchType, getPageManager().get(loadModel))
                .compose(loadingTransformer(loadModel))
                .map(BaseResponse::getResults)
                .map(pageFunction(loadModel))
                .subscribe(storeInfoBeans->{
                    getV().onGetStoreListSucc(storeInfoBeans,loadModel);
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }


}
