/*
 * Fetches a store's vouchers page by page through StoreRepository and passes each page, tagged
 * with the caller's index i, to the view's onVouchersLoaded. Failures only show a toast.
 */
package app.shop.presenter;

import com.solvirio.and_user.module.shop.activity.BuyVoucherActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import java.util.List;

import app.distribution.StoreRepository;

public class BuyVoucherListPresenter extends BasePresenter<BuyVoucherActivity> {

    private void showVouchers(int i, List list) throws Exception {
        getV().onVouchersLoaded(i, list);
    }

    public static void handleVoucherError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void loadVouchers(int i, String storeId) {
        // The page number comes from the page manager for index i, and the page size is fixed at
        // 10. pageFunction(i) then processes the unwrapped list before it reaches the view.
        put(StoreRepository.getInstance().getStoreVouchers(storeId, getPageManager().getPage(i), 10)
                .compose(loadingTransformer(i))
                .map(pageResult -> pageResult.getResults())
                .map(pageFunction(i))
                .subscribe(list -> showVouchers(i, list), throwable -> handleVoucherError(throwable)));
    }
}
