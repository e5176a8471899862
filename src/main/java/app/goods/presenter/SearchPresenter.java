/*
 * Presenter for the search screen. It runs keyword searches for goods and for stores near the
 * user's saved location and selected city. Both searches follow one pattern. An empty keyword
 * shows an empty page without a request. Otherwise the page manager supplies the paging argument
 * under a separate key, "goods" or "store", and the result list goes through pageFunction before
 * the view gets it with its page number. Failures are shown as a toast.
 */
package app.goods.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.module.goods.activity.SearchActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

import app.http.PageResult;

import app.distribution.ShopRepository;
import app.distribution.StoreRepository;

public class SearchPresenter extends BasePresenter<SearchActivity> {

    public void searchGoods(int page, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            getV().showGoodsResult(new ArrayList<>(), page);
            return;
        }

        // Coordinates and city are read from UserSession on each call, so a location change
        // applies to the next page requested.
        put(ShopRepository.getInstance()
                .searchGoodsNearby(UserSession.getLng(),
                        UserSession.getLat(),
                        UserSession.getSelectCity(),
                        keyword,
                        getPageManager().get("goods", page))
                .compose(loadingTransformer(page))
                .map(PageResult::getResults)
                .map(pageFunction("goods", page))
                .subscribe(list -> onGoodsLoaded(page, list), SearchPresenter::onGoodsError));
    }

    private void onGoodsLoaded(int page, List result) throws Exception {
        getV().showGoodsResult(result, page);
    }

    public static void onGoodsError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    public void searchStore(int page, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            getV().showStoreResult(new ArrayList<>(), page);
            return;
        }

        put(StoreRepository.getInstance()
                .searchNearbyStores(UserSession.getLng(),
                        UserSession.getLat(),
                        UserSession.getSelectCity(),
                        keyword,
                        getPageManager().get("store", page))
                .compose(loadingTransformer(page))
                .map(PageResult::getResults)
                .map(pageFunction("store", page))
                .subscribe(list -> onStoreLoaded(page, list), SearchPresenter::onStoreError));
    }

    private void onStoreLoaded(int page, List results) throws Exception {
        getV().showStoreResult(results, page);
    }

    public static void onStoreError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

}
