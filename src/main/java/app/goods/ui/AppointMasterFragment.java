package app.goods.ui;

import android.app.Activity;
import android.os.Bundle;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity;

import app.goods.binder.MasterItem;
import app.goods.presenter.AppointMasterPresenter;
import app.hilt.BaseListFragment;
import ha.EmptyStateData;

/**
 * One tab of AppointTimeActivity: the masters of the store to book, the given master first. There
 * is no paging, so both gestures are off.
 */
public class AppointMasterFragment extends BaseListFragment<AppointMasterPresenter> {
    public static final String PARAM_DATA = "appointData";
    public static final String PARAM_STORE = "header";
    public static final String PARAM_APPOINT_TYPE = "appointType";

    private MasterItem masterItem;
    private AppointTimeBean appointTimeBean;
    private MasterBean masterBean;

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
    public Class<?> getAdapterClass() {
        return MasterBean.class;
    }

    @Override
    public MasterItem createAdapter() {
        masterItem = new MasterItem();
        return masterItem;
    }

    @Override
    public void onRefreshData() {
    }

    @Override
    public void onLoadMoreData() {
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        masterItem.setOnChildClickListener(R.id.reservation, (holder, view, data) -> {
            appointTimeBean.setPhysicistId(data.getPhysicistId());
            AppointInfoActivity.launch(hostActivity, data, appointTimeBean).subscribe(result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    hostActivity.finish();
                }
            });
        });
    }

    @Override
    public void initData() {
        appointTimeBean = getArguments().getParcelable(PARAM_DATA);
        masterBean = getArguments().getParcelable(PARAM_STORE);
        appointTimeBean.setReservationType(getArguments().getInt(PARAM_APPOINT_TYPE));
        if (masterBean == null) {
            getP().mAdapter.setEmptyItem(new EmptyStateData("该商家暂不支持上门量体"));
        }
        getP().loadMasters(appointTimeBean, masterBean);
    }

    @Override
    public AppointMasterPresenter newP() {
        return new AppointMasterPresenter();
    }
}
