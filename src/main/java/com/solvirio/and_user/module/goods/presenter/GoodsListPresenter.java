/*
 * Fills the adapter-backed list of GoodsListFragment with pages of goods. Every filter
 * (categories, city, search, order and price range) is read from the fragment at call time. The
 * page comes from getPageManager for the given load mode.
 */
package com.solvirio.and_user.module.goods.presenter;

import com.solvirio.and_user.module.goods.fragment.GoodsListFragment;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

public class GoodsListPresenter extends BasePresenterWithAdapter<GoodsListFragment> {

    /**
     * 获取商品列表
     *
     * @param mLoadMode 加载模式
     */
    public void getGoodsList(int mLoadMode) {
        put(GoodsModel.getInstance().getGoodsList(getV().getOneCategoryId(), getV().getTwoCategoryId(), getV().getCityName(),
                getV().getSearch(), getV().getOrderBy(), getV().getMinMoney(), getV().getMaxMoney(),
                getPageManager().get(mLoadMode))
                .compose(loadingTransformer(mLoadMode))
                .map(BaseResponse::getResults)
                .map(pageFunction(mLoadMode))
                .subscribe(goodsInfoList -> {
                    // Mode 1 clears the list first so the new page replaces it; other modes
                    // append.
                    if (mLoadMode == 1) {
                        mItems.clear();
                    }
                    mItems.addAll(goodsInfoList);
                    mAdapter.notifyDataSetChanged();
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }

}
