/*
 * Fetches one page of the user's followed goods and removes a good from favorites, reporting each
 * result to the AttentionGoodsFragment; errors show a short toast.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.fragment.AttentionGoodsFragment;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class AttentionGoodsPresenter extends BasePresenter<AttentionGoodsFragment> {
    public void getAttentionGoods(final int loadModel) {
        // The page number comes from getPageManager for loadModel, and loadModel is passed back so
        // the view knows which load this answers.
        put(UserModel.getInstance().getAttentionGoods(getPageManager().get(loadModel))
                .map(BaseResponse::getResults)
                .subscribe(list -> {
                    getV().getAttentionGoodsSucc(list, loadModel);
                }, e -> ToastUtils.showShort(e.getMessage())));
    }
    public void unCollectGoods(String goodsId, String storeId) {
        // Only this call shows loading; on success it toasts "unfavorited" and then tells the
        // view.
        put(GoodsModel.getInstance().unCollectGoods(goodsId,storeId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort("取消收藏成功");
                    getV().onUnCollectGoodsSucc();
                }, e -> ToastUtils.showShort(e.getMessage())));
    }
}
