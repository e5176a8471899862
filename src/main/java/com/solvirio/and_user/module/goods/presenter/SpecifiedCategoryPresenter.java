/*
 * Loads one page of goods for a named category and passes it, with the caller's pageMode, to
 * SpecifiedCategoryActivity; request errors show as a toast.
 */
package com.solvirio.and_user.module.goods.presenter;

import com.solvirio.and_user.module.goods.activity.SpecifiedCategoryActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class SpecifiedCategoryPresenter extends BasePresenter<SpecifiedCategoryActivity> {

    public void getGoodsList(String categoryName, int pageMode) {
        // The page manager is called without a key here, because this presenter pages only one
        // list.
        put(GoodsModel.getInstance().getGoodsByCategoryName(categoryName, getPageManager().get(pageMode))
                .compose(loadingTransformer(pageMode))
                .map(BaseResponse::getResults)
                .map(pageFunction(pageMode))
                .subscribe(goodsBeans -> {
                    getV().onGetGoodsByNameSucc(goodsBeans, pageMode);
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                })
        );
    }
}
