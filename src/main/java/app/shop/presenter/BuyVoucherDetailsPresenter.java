/*
 * Loads one store's voucher goods through ShopRepository and unwraps the page result to its
 * results list for the view's onGoodsLoaded. Errors go to the view's onLoadGoodsError, and no
 * loading transformer is applied.
 */
package app.shop.presenter;

import com.solvirio.and_user.module.shop.activity.BuyVoucherDetailsActivity;
import com.allavex.common.base.BasePresenter;

import java.util.List;

import app.distribution.ShopRepository;

public class BuyVoucherDetailsPresenter extends BasePresenter<BuyVoucherDetailsActivity> {

    private void handleVoucherList(List list) throws Exception {
        getV().onGoodsLoaded(list);
    }

    public void loadVoucherDetails(String storeId) {
        put(ShopRepository.getInstance().getVoucherGoods(storeId)
                .map(pageResult -> pageResult.getResults())
                .subscribe(goodsList -> handleVoucherList(goodsList), getV()::onLoadGoodsError));
    }
}
