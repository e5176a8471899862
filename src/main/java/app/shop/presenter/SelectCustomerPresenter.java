/*
 * Loads the customer list through UserRepository under a loading transformer and unwraps the page
 * result to its results for the view's showCustomers. Any failure only shows the error message as
 * a toast.
 */
package app.shop.presenter;

import com.solvirio.and_user.module.shop.activity.SelectCustomerActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import java.util.List;

import app.distribution.UserRepository;

public class SelectCustomerPresenter extends BasePresenter<SelectCustomerActivity> {

    private void showCustomers(List list) throws Exception {
        getV().showCustomers(list);
    }

    public static void handleCustomerError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void loadCustomers() {
        put(UserRepository.getInstance().getCustomers()
                .compose(loadingTransformer())
                .map(pageResult -> pageResult.getResults())
                .subscribe(customerBeans -> showCustomers(customerBeans), throwable -> handleCustomerError(throwable)));
    }
}
