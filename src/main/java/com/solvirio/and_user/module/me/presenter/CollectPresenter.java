/*
 * Loads pages of collected goods into a fragment and removes a collection entry. loadList passes
 * the page number through the page manager and hands the raw list, with the caller's page number,
 * to setData. cancelCollect shows a fixed toast on success and asks the fragment to refresh.
 */
package com.solvirio.and_user.module.me.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.ShopRepository;
import app.distribution.UserRepository;
import app.http.PageResult;
import app.me.ui.GoodsListFragment;

import java.util.List;

public class CollectPresenter extends BasePresenter<GoodsListFragment> {
    /**
     * No loading transformer is applied. setData receives the page number as passed in, not the
     * value returned by getPageNumber.
     */
    public void loadList(int pageNumber) {
        put(UserRepository.getInstance()
                .getGoodsList(getPageManager().getPageNumber(pageNumber))
                .map(PageResult::getResults)
                .subscribe(list -> showList(pageNumber, list), CollectPresenter::onListError));
    }

    private void showList(int pageNumber, List list) throws Exception {
        getV().setData(list, pageNumber);
    }

    public static void onListError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void cancelCollect(String goodsId, String collectId) {
        put(ShopRepository.getInstance()
                .cancelCollectGoods(goodsId, collectId)
                .compose(loadingTransformer())
                .subscribe(this::onCancelCollectSuccess, CollectPresenter::onCancelCollectError));
    }

    /**
     * The fragment's refresh is asked for only after a successful cancel, so the list is not
     * reloaded on error.
     */
    private void onCancelCollectSuccess(PageResult result) throws Exception {
        ToastUtils.showShort("取消收藏成功");
        getV().refresh();
    }

    public static void onCancelCollectError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
