package y4;

import com.allavex.common.base.BasePresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.module.home.activity.UserAllProductsActivity;

import app.distribution.ShopRepository;
import app.http.PageResult;

/**
 * Presenter of the all-goods page: the first page of the goods on sale, in the server's order,
 * takes the place of the page's blank rows.
 */
public class UserAllProductsPresenter extends BasePresenter<UserAllProductsActivity> {

    public void loadGoods() {
        put(ShopRepository.getInstance()
                .getScreenedGoods(1, 0)
                .map(PageResult::getResults)
                .subscribe(goods -> {
                    getV().itemList.clear();
                    getV().itemList.addAll(goods);
                    getV().rvGoods.getAdapter().notifyDataSetChanged();
                }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
