/*
 * Lists the masters a user can book for an appointment. newInstance packs the appointment time,
 * the store header and the appointment type into arguments. initData reads them back, stamps the
 * type on the time bean and has the presenter load the masters. Tapping a row's reservation view
 * opens AppointInfoActivity for that master, and an OK result there closes the host activity.
 */
package app.goods.ui;

import android.app.Activity;
import android.os.Bundle;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity;
import com.allavex.common.adapter.MyEmptyBinder;

import app.goods.binder.MasterItem;
import app.goods.presenter.AppointMasterPresenter;
import app.hilt.BaseListFragment;

public class AppointMasterFragment extends BaseListFragment<AppointMasterPresenter> {
    public static final String PARAM_DATA = "appointData";
    public static final String PARAM_STORE = "header";
    public static final String PARAM_APPOINT_TYPE = "appointType";

    private MasterItem mMasterBinder;

    private AppointTimeBean appointTimeBean;
    private MasterBean masterBean;
    private int appointType;


    public static AppointMasterFragment newInstance(AppointTimeBean appointTimeBean, MasterBean headerData, int appointType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_DATA, appointTimeBean);
        bundle.putParcelable(PARAM_STORE, headerData);
        bundle.putInt(PARAM_APPOINT_TYPE, appointType);
        AppointMasterFragment fragment = new AppointMasterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onLoadMoreData() {

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // With pulling switched off, onRefreshData and onLoadMoreData can stay empty; the list is
        // filled once, from initData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mMasterBinder.setOnChildClickListener(R.id.reservation, (holder, view, data) -> {
            // The one shared time bean is changed in place, so it carries the id of the last
            // master tapped.
            appointTimeBean.setPhysicistId(data.getPhysicistId());
            AppointInfoActivity.launch(hostActivity, data, appointTimeBean)
                    .subscribe(infoResult -> {
                        if (infoResult.getResultCode() == Activity.RESULT_OK) {
                            hostActivity.finish();
                        }
                    });
        });
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public MasterItem createAdapter() {
        mMasterBinder = new MasterItem();
        return mMasterBinder;
    }

    @Override
    public Class<?> getAdapterClass() {
        return MasterBean.class;
    }

    @Override
    public void initData() {
        // Arguments come from newInstance. PARAM_DATA must be present, since its bean is written
        // to right after.
        appointTimeBean = getArguments().getParcelable(PARAM_DATA);
        masterBean = getArguments().getParcelable(PARAM_STORE);
        appointType = getArguments().getInt(PARAM_APPOINT_TYPE);
        appointTimeBean.setReservationType(appointType);
        // A null header only swaps in an empty message; loadMasters still runs with the null
        // header.
        if (masterBean == null) {
            getP().mAdapter.setEmptyBinder(new MyEmptyBinder("该商家暂不支持上门量体"));
        }
        getP().loadMasters(appointTimeBean, masterBean);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public AppointMasterPresenter newP() {
        return new AppointMasterPresenter();
    }

}
