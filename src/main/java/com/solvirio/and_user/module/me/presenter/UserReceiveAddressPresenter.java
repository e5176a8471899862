/*
 * Keeps the address list of AddressListActivity in the shared mItems list behind mAdapter.
 * getUserAddress loads a page, replacing the list when loadModel is 1 and appending otherwise.
 * Setting a default address or deleting one calls the server and then reloads from the first page,
 * so the list follows the server state and is not edited locally.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.activity.AddressListActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

public class UserReceiveAddressPresenter extends BasePresenterWithAdapter<AddressListActivity> {
    public UserReceiveAddressPresenter() {
        // Sets the layout the adapter uses for an empty list, once at construction.
        mAdapter.setEmptyView(R.layout.user_address_empty);
    }

    public void getUserAddress(final int loadModel) {
        put(UserModel.getInstance().getUserAddress(getPageManager().get(loadModel))

                .compose(loadingTransformer())

                .map(BaseResponse::getResults)

                .subscribe(userAddressSetDtoses -> {
                            if (loadModel == 1) {
                                mItems.clear();
                            }
                            mItems.addAll(userAddressSetDtoses);
                            mAdapter.notifyDataSetChanged();
                            // The view receives only the page just loaded, not the merged contents
                            // of mItems.
                            getV().getUserAddressSucc(userAddressSetDtoses);
                        },
                        e -> {
                            ToastUtils.showShort(e.getMessage());
                        }
                )
        );
    }

    public void setDefaultAddress(String personAddressId) {
        put(UserModel.getInstance().setDefaultAddress(personAddressId)
                .compose(loadingTransformer())

                .subscribe(
                        response -> getUserAddress(1),
                        e -> {
                            ToastUtils.showShort(e.getMessage());
                        }));
    }

    public void deleteAddress(final String personAddressId) {
        put(
                UserModel.getInstance().deleteAddress(personAddressId)
                        .compose(loadingTransformer())
                        .map(BaseResponse::getResults)

                        .subscribe(
                                o -> {
                                    // The reload is only started here, so deleteAddressSucc may
                                    // run before the refreshed list arrives.
                                    getUserAddress(1);
                                    getV().deleteAddressSucc(personAddressId);
                                },
                                throwable -> {
                                    ToastUtils.showShort(throwable.getMessage());
                                }
                        )
        );
    }
}
