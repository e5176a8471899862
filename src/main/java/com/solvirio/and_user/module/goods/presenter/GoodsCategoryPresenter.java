/*
 * Loads the goods category tree and the goods list for GoodsCategoryFragment. Before delivery, the
 * category response is reshaped: the first level gains a leading extra entry, and every
 * first-level entry is given a second-level list. The goods list request reads every filter from
 * the fragment at call time and hands the results and load mode back to it.
 */
package com.solvirio.and_user.module.goods.presenter;

import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.solvirio.and_user.module.goods.fragment.GoodsCategoryFragment;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryPresenter extends BasePresenter<GoodsCategoryFragment> {

    private List<GoodsCategoryBean> mFirstCategoryList = new ArrayList<>();


    /**
     * 获取商品分类列表
     */
    public void getGoodsCategory() {
        // map runs before subscribe, so the fragment only ever receives the reshaped list.
        put(GoodsModel.getInstance().getGoodsCategory()
                .compose(loadingTransformer())
                .map(response -> {
                    GoodsCategoryBean goodsCategoryBean = new GoodsCategoryBean();
                    goodsCategoryBean.setGoodsCategoryId("");
                    goodsCategoryBean.setGoodsCategoryName("全部");
                    // The inserted entry has an empty id and sits at index 0. It then passes
                    // through the loop below and receives its own one-entry sub-list.
                    response.getResults().add(0, goodsCategoryBean);


                    for (GoodsCategoryBean goodsCategoryBeans : response.getResults()) {
                        List<GoodsCategoryBean> beans = goodsCategoryBeans.getCategoryVOList();
                        // Only null or empty sub-lists get a single entry with an empty id.
                        // Non-empty sub-lists are kept as they are, with no extra entry added.
                        if (beans == null || beans.size() == 0) {
                            beans = new ArrayList<>();
                            GoodsCategoryBean secCategoryBean = new GoodsCategoryBean();
                            secCategoryBean.setGoodsCategoryId("");
                            secCategoryBean.setGoodsCategoryName("全部");
                            beans.add(secCategoryBean);
                        }
                        goodsCategoryBeans.setCategoryVOList(beans);
                    }
                    return response;
                })
                .subscribe(response -> {
                    getV().onGetCategorySucc(response.getResults());
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }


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
                    // The load mode is passed on, so the fragment decides whether the page
                    // replaces or extends its list.
                    getV().onGetGoodsListSucc(goodsInfoList, mLoadMode);
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }

}
