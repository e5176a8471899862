/*
 * Appends the body data and DIY lists handed over by BodyDataFragment to the shared item list and
 * refreshes the adapter.
 */
package com.solvirio.and_user.module.shop.presenter;

import com.solvirio.and_user.bean.DiySubmitBean;
import com.solvirio.and_user.bean.PersonBodyTypeVOListBean;
import com.solvirio.and_user.module.shop.fragment.BodyDataFragment;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.ArrayList;

public class BodyDataPresenter extends BasePresenterWithAdapter<BodyDataFragment> {

    public void getBodyDataList(ArrayList<PersonBodyTypeVOListBean> mBodyTypeVOListBeanList) {
        // Items are appended and never cleared, so a second call adds duplicates. The fragment
        // calls this before addDiyList, so body rows come first.
        mItems.addAll(mBodyTypeVOListBeanList);
        mAdapter.notifyDataSetChanged();
    }

    public void addDiyList(ArrayList<DiySubmitBean> mDiySubmitBeanList) {
        mItems.addAll(mDiySubmitBeanList);
        mAdapter.notifyDataSetChanged();
    }

}
