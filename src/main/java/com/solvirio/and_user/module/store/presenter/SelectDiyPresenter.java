/*
 * Fetches DIY types for an id and splits them for SelectDiyActivity.
 */
package com.solvirio.and_user.module.store.presenter;

import com.solvirio.and_user.bean.DiyBean;
import com.solvirio.and_user.module.store.activity.SelectDiyActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDiyPresenter extends BasePresenterWithAdapter<SelectDiyActivity> {

    public void getDiyType(String id) {
        put(StoreModel.getInstance().getDiyType(id)
                .compose(loadingTransformer())
                .map(BaseResponse::getResults)
                .subscribe(diyTypes -> {
                    // Items with type 0 form the list. Any other type becomes the single diyOne,
                    // and if several appear the last one wins. With none, null is passed. An empty
                    // result gives an empty list and null.
                    DiyBean diyOne = null;
                    List<DiyBean> diyTwo = new ArrayList<>();

                    for (DiyBean one : diyTypes) {
                        if (one.getType() == 0) {
                            diyTwo.add(one);
                        } else {
                            diyOne = one;
                        }
                    }
                    getV().getDiyTypeSucc(diyTwo, diyOne);
                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                }));
    }
}
