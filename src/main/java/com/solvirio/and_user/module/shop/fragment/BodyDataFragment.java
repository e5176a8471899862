/*
 * Shows a fixed, non-refreshing list of body data rows and DIY rows together. Each of the two
 * factories puts a parcelable list into the arguments under its own key. initData reads both keys
 * and hands each non-empty list to BodyDataPresenter, which appends it to the shared adapter.
 * BodyDataBinder comes from createAdapter, and initView registers DiyBinder on the presenter's
 * adapter so that DiySubmitBean rows have a binder.
 */
package com.solvirio.and_user.module.shop.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.solvirio.and_user.bean.DiySubmitBean;
import com.solvirio.and_user.bean.PersonBodyTypeVOListBean;
import com.solvirio.and_user.module.shop.binder.BodyDataBinder;
import com.solvirio.and_user.module.shop.binder.DiyBinder;
import com.solvirio.and_user.module.shop.presenter.BodyDataPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import app.hilt.BaseListFragment;

//身体数据
public class BodyDataFragment extends BaseListFragment<BodyDataPresenter> {
    public static final String PARAM_BODY="body";
    public static final String PARAM_DIY="diy";
    private BodyDataBinder mBodyDataBinder;
    private DiyBinder mDiyBinder;

    /**
     * The list must really be an ArrayList of Parcelable beans, or the cast throws
     * ClassCastException. Only the PARAM_BODY key is set, so initData finds PARAM_DIY null.
     */
    public static BodyDataFragment newInstance(List<PersonBodyTypeVOListBean> personBodyTypeVOListBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PARAM_BODY, (ArrayList<? extends Parcelable>) personBodyTypeVOListBean);
        BodyDataFragment bodyDataFragment = new BodyDataFragment();
        bodyDataFragment.setArguments(bundle);
        return bodyDataFragment;
    }
    /**
     * Works like newInstance but stores the list under PARAM_DIY, so only the DIY branch of
     * initData runs.
     */
    public static BodyDataFragment newDiyInstance(List<DiySubmitBean> diySubmitBeanList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PARAM_DIY, (ArrayList<? extends Parcelable>) diySubmitBeanList);
        BodyDataFragment bodyDataFragment = new BodyDataFragment();
        bodyDataFragment.setArguments(bundle);
        return bodyDataFragment;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mDiyBinder=new DiyBinder();
        getP().mAdapter.register(DiySubmitBean.class,mDiyBinder);
        // Both pull gestures are turned off, which is why onRefreshData and onLoadMoreData are
        // left empty.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        LinearSpaceDecoration decoration = new LinearSpaceDecoration(SizeUtils.dp2px(1));
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        if(getArguments()!=null){
            ArrayList<PersonBodyTypeVOListBean>  mBodyTypeVOListBeanList = getArguments().getParcelableArrayList(PARAM_BODY);
            // getParcelableArrayList returns null for a key that was never put, and each factory
            // sets only one key, so both lists are null-checked before use.
            ArrayList<DiySubmitBean>   mDiySubmitBeanList = getArguments().getParcelableArrayList(PARAM_DIY);
            if (mBodyTypeVOListBeanList!=null&&!mBodyTypeVOListBeanList.isEmpty()){
                getP().getBodyDataList(mBodyTypeVOListBeanList);
            }
            if (mDiySubmitBeanList!=null&&!mDiySubmitBeanList.isEmpty()){
                getP().addDiyList(mDiySubmitBeanList);
            }
        }
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public void onRefreshData() {
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }
    @Override
    public BodyDataBinder createAdapter() {
        // The binder is kept in a field as well as returned to the caller.
        mBodyDataBinder = new BodyDataBinder();
        return mBodyDataBinder;
    }

    @Override
    public Class<?> getAdapterClass() {
        return PersonBodyTypeVOListBean.class;
    }

    @Override
    public BodyDataPresenter newP() {
        return new BodyDataPresenter();
    }
}
