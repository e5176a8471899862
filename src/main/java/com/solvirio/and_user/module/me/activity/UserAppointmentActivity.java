/*
 * Lists the user's appointments with pull-to-refresh and load-more. The presenter sets up the
 * adapter and performs the loads, and finishLoading ends the refresh and load-more states once a
 * load is done. The first load and every refresh call loadAppointments with 1, while load-more
 * calls it with 2. Each row offers cancel, which passes the reservation id to the presenter, and
 * detail, which opens AppointDetailActivity with that id.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appointment.AppointmentAdapter;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointBean;
import com.solvirio.and_user.module.me.presenter.UserAppointmentPresenter;
import com.allavex.common.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class UserAppointmentActivity extends BaseActivity<UserAppointmentPresenter> {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public AppointmentAdapter adapter;

    @Override
    public UserAppointmentPresenter newP() {
        return new UserAppointmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        adapter = new AppointmentAdapter();

        // The RecyclerView and adapter, with AppointBean rows registered, are handed to the
        // presenter before the first load starts.
        getP().initAdapter(recyclerView, adapter, AppointBean.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getP().loadAppointments(1);

        // Child click listeners are keyed by view id, so R.id.right and the detail view each get
        // their own handler.
        adapter.setOnChildClickListener(R.id.right, (vh, view, item) -> onCancelClick(vh, view, item));

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        adapter.setOnChildClickListener(R.id.tv_appoitment_detail, (vh, view, item) -> onDetailClick(vh, view, item));
    }

    private void onCancelClick(LwViewHolder vh, View v, AppointBean bean) {
        getP().cancelAppoint(bean.getPhysicistReservationId());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Reverses the setEnableLoadMore(false) that finishLoading applies on the last page, before
        // reloading from the start.
        this.refreshLayout.setEnableLoadMore(true);
        getP().loadAppointments(1);
    }

    /**
     * Load-more never re-enables itself. Once finishLoading has turned it off, only a refresh
     * turns it back on.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        getP().loadAppointments(2);
    }

    private void onDetailClick(LwViewHolder vh, View v, AppointBean bean) {
        AppointDetailActivity.start(this, bean.getPhysicistReservationId());
    }

    public final void bindViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }


    /**
     * Called when a load ends. isLastPage adds setEnableLoadMore(false); both finish calls run on
     * every call, last page or not.
     */
    public void finishLoading(boolean isLastPage) {
        if (isLastPage) {
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
