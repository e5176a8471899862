/*
 * Fills the inherited mItems with either nearby stores or followed stores, and lets the user
 * unfollow a store. Both loaders share the same list: loadModel 1 clears it, later modes append,
 * and the adapter is refreshed after each page. Location comes from UserStatusManager when the
 * request is built.
 */
package com.solvirio.and_user.module.store.presenter;

import session.UserSession;
import com.solvirio.and_user.module.store.fragment.StoreListFragment;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

public class StoreListPresenter extends BasePresenterWithAdapter<StoreListFragment> {
    public void getIndexStoreList(String searchType,int loadModel){
        put(StoreModel.getInstance().getNearByStoreList(UserStatusManager.getLng(), UserStatusManager.getLat(), UserStatusManager.getSelectCity(), searchType, getPageManager().get(loadModel))
                .compose(loadingTransformer(loadModel))
                .map(BaseResponse::getResults)
                .map(pageFunction(loadModel))
                .subscribe(storeList->{
                    if (loadModel==1){
                        mItems.clear();
                    }
                    mItems.addAll(storeList);
                    mAdapter.notifyDataSetChanged();
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }

    /**
     * Coordinates are sent as text via String.valueOf, in the order page, longitude, latitude.
     */
    public void getAttentionStore(int loadModel) {
        put(UserModel.getInstance().getAttentionStore(getPageManager().get(loadModel), String.valueOf(UserStatusManager.getLng()), String.valueOf(UserStatusManager.getLat()))
                .compose(loadingTransformer(loadModel))
                .map(BaseResponse::getResults)
                .map(pageFunction(loadModel))
                .subscribe(storeList -> {
                    if (loadModel==1){
                        mItems.clear();
                    }
                    mItems.addAll(storeList);
                    mAdapter.notifyDataSetChanged();


                }, e -> {
                    // Any failure here is treated as the end of the list: onLoadEnd is called and
                    // a fixed "no more" toast is shown instead of the error message.
                    getV().onLoadEnd();
                    ToastUtils.showShort("没有更多了");

                }));
    }

    /**
     * Only the view is notified on success. mItems is left as is, so it is up to the view to
     * remove or reload the store.
     */
    public void cancelFollowStore(String shopId) {
        put(StoreModel.getInstance().cancelFollowStore(shopId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("取消关注成功");
                    getV().onCancelFollowStoreSucc();
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }
}
