/*
 * Runs the search page's two keyword searches, one for stores and one for goods. Each is scoped by
 * the saved longitude, latitude and selected city, and each is paged through the page manager
 * under its own key, "store" or "goods". Results reach SearchActivity with the same pageMode the
 * caller passed, and request errors become a toast.
 */
package com.solvirio.and_user.module.goods.presenter;

import android.text.TextUtils;

import session.UserSession;
import com.solvirio.and_user.module.goods.activity.SearchActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.solvirio.and_user.net.api.StoreModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import java.util.ArrayList;

public class SearchPresenter extends BasePresenter<SearchActivity> {
    public void getSearchStoreList(int pageMode, String key) {
        // An empty or null key sends no request; the view instead gets an empty store list with
        // the caller's pageMode.
        if (TextUtils.isEmpty(key)) {
            getV().onSearchStoreSucc(new ArrayList<>(), pageMode);
            return;
        }
        put(StoreModel.getInstance().searchStoreList(UserStatusManager.getLng(),
                UserStatusManager.getLat(), UserStatusManager.getSelectCity(),
                key, getPageManager().get("store", pageMode))
                .compose(loadingTransformer(pageMode))
                .map(BaseResponse::getResults)
                .map(pageFunction("store", pageMode))
                .subscribe(storeBeans -> {
                    getV().onSearchStoreSucc(storeBeans, pageMode);
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                })
        );
    }

    public void getSearchGoodsList(int pageMode, String key) {
        // Goods use the same empty-key shortcut as the store search.
        if (TextUtils.isEmpty(key)) {
            getV().onSearchGoodsSucc(new ArrayList<>(), pageMode);
            return;
        }
        put(GoodsModel.getInstance().searchGoodsList(UserStatusManager.getLng(),
                UserStatusManager.getLat(), UserStatusManager.getSelectCity(),
                key, getPageManager().get("goods", pageMode))
                .compose(loadingTransformer(pageMode))
                .map(BaseResponse::getResults)
                .map(pageFunction("goods", pageMode))
                .subscribe(goodsBeans -> {
                    getV().onSearchGoodsSucc(goodsBeans, pageMode);
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                })
        );
    }
}
