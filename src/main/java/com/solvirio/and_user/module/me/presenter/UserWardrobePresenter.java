/*
 * Loads the user's wardrobe page by page into the shared mItems list behind mAdapter. It replaces
 * the list when loadModel is 1 and appends otherwise, with an empty layout set at construction.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.activity.UserWardrobeActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

public class UserWardrobePresenter extends BasePresenterWithAdapter<UserWardrobeActivity> {
    public UserWardrobePresenter() {
        mAdapter.setEmptyView(R.layout.wardrobe_empty);
    }

    public void getUserWardore(int loadModel) {
        put(
                UserModel.getInstance().getUserWardore(getPageManager().get(loadModel))
                        .map(response -> {
                            // The total count reaches the view inside the chain, before the items
                            // are added to mItems, and it is sent again for every page loaded.
                            getV().getUserWardoreSucc(response.getSumCount());
                            return response;
                        })
                        .map(BaseResponse::getResults)
                        .map(pageFunction(loadModel))
                        .subscribe(list -> {

                                    if (loadModel == 1) {
                                        mItems.clear();
                                    }
                                    mItems.addAll(list);

                                    mAdapter.notifyDataSetChanged();
                                },
                                e -> {
                                    ToastUtils.showShort(e.getMessage());
                                })
        );
    }
}
