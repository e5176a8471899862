/*
 * Loads pages of goods for a category name and hands each page's list, together with its page
 * number, to the activity; failures show a toast.
 */
package app.goods.presenter;

import com.solvirio.and_user.module.goods.activity.SpecifiedCategoryActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import java.util.List;

import app.distribution.ShopRepository;
import app.http.PageResult;

public class SpecifiedCategoryPresenter extends BasePresenter<SpecifiedCategoryActivity> {

    public static void toastError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    private void showResults(int page, List t) throws Exception {
        getV().showGoodsResult(t, page);
    }

    /**
     * page selects the request page through the page manager, drives loadingTransformer and
     * pageFunction, and is passed unchanged to showGoodsResult.
     */
    public void loadPage(String categoriesName, int page) {
        put(ShopRepository.getInstance()
                .getGoodsByCategoryName(categoriesName, getPageManager().getPage(page))
                .compose(loadingTransformer(page))
                .map(PageResult::getResults)
                .map(pageFunction(page))
                .subscribe(t -> showResults(page, t),
                        SpecifiedCategoryPresenter::toastError));
    }
}
