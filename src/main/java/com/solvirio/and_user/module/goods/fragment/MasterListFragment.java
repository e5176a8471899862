package com.solvirio.and_user.module.goods.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity;
import com.solvirio.and_user.module.goods.binder.MasterBinder;
import com.solvirio.and_user.module.goods.presenter.MasterListPresenter;
import com.allavex.common.adapter.MyEmptyBinder;

/**
 * Lists masters for an appointment. There is no paging: onRefresh and onLoadMore are empty, and
 * both gestures are turned off in initEvent.
 */
public class MasterListFragment extends ListFragment<MasterListPresenter> {
    public static final String PARAM_DATA = "appointData";
    public static final String PARAM_STORE = "header";
    public static final String PARAM_APPOINT_TYPE = "appointType";

    private MasterBinder mMasterBinder;

    private AppointTimeBean appointTimeBean;
    private MasterBean masterBean;
    private int appointType;


    public static MasterListFragment newInstance(AppointTimeBean appointTimeBean, MasterBean headerData, int appointType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_DATA, appointTimeBean);
        bundle.putParcelable(PARAM_STORE, headerData);
        bundle.putInt(PARAM_APPOINT_TYPE, appointType);
        MasterListFragment fragment = new MasterListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Both gestures are disabled because their handlers do nothing.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mMasterBinder.setOnChildClickListener(R.id.btn_appoint, (holder, view, data) -> {
            // The chosen physicist is written into the shared appointTimeBean before it is passed
            // on, so the last click wins.
            appointTimeBean.setPhysicistId(data.getPhysicistId());
            AppointInfoActivity.toAppointInfoActivity(hostActivity, data, appointTimeBean)
                    .subscribe(infoResult -> {
                        // When the info screen returns RESULT_OK, the host activity closes as
                        // well.
                        if (infoResult.getResultCode() == Activity.RESULT_OK) {
                            hostActivity.finish();
                        }
                    });
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public MasterBinder getItemBinder() {
        mMasterBinder = new MasterBinder();
        return mMasterBinder;
    }

    @Override
    public Class<?> getRegisertBinderClass() {
        return MasterBean.class;
    }

    @Override
    public void initData() {
        // Arguments come from newInstance. appointTimeBean must be non-null because it is
        // dereferenced two lines below.
        appointTimeBean = getArguments().getParcelable(PARAM_DATA);
        masterBean = getArguments().getParcelable(PARAM_STORE);
        appointType = getArguments().getInt(PARAM_APPOINT_TYPE);
        appointTimeBean.setReservationType(appointType);
        // Without a master bean, the empty-state text is set first. The request is still sent with
        // the null bean.
        if (masterBean == null) {
            getP().mAdapter.setEmptyBinder(new MyEmptyBinder("该商家暂不支持上门量体"));
        }
        getP().getMasterList(appointTimeBean, masterBean);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public MasterListPresenter newP() {
        return new MasterListPresenter();
    }

}
