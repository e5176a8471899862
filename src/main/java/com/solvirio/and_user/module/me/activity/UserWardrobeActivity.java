/*
 * Shows the user's wardrobe as a pull-to-refresh list: the view wires a list adapter and refresh
 * callbacks to the presenter, and the presenter is expected to report the item count back through
 * showTotal. That call also ends whichever refresh or load-more animation is running.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.user.binder.WardrobeBinder;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.WardrobeBean;
import com.solvirio.and_user.module.me.presenter.WardrobePresenter;
import com.allavex.common.base.BaseActivity;
import com.allavex.common.widget.RecyclerViewForEmpty;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

//用户衣柜页面
public class UserWardrobeActivity extends BaseActivity<WardrobePresenter> {
    public SmartRefreshLayout refreshLayout;//刷新布局控件
    public RecyclerViewForEmpty recyclerView;//列表控件
    public WardrobeBinder adapter;//衣柜列表适配器
    public TextView totalText;//总数显示

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fields are looked up before the base setup runs, so later steps in this method find them
        // set.
        bindViews();
        super.initView(savedInstanceState);
        adapter = new WardrobeBinder();
        // The presenter gets the list, the adapter and the item class before the first load, so
        // the list is ready when data arrives.
        getP().initAdapter(recyclerView, adapter, WardrobeBean.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Initial load uses argument 1, the same value as pull-to-refresh; load-more passes 2.
        getP().loadWardrobe(1);//刷新数据
        refreshLayout.setOnRefreshListener(this::refreshData);
        refreshLayout.setOnLoadMoreListener(this::loadMoreData);
    }

    //加载更多
    private void loadMoreData(RefreshLayout refreshLayout) {
        // Passes 2, unlike the refresh path's 1; the presenter decides what that means.
        getP().loadWardrobe(2);
    }

    //刷新数据
    private void refreshData(RefreshLayout refreshLayout) {
        getP().loadWardrobe(1);
    }

    @Override
    public WardrobePresenter newP() {
        return new WardrobePresenter();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {

    }

    public final void bindViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerViewForEmpty) findViewById(R.id.recyclerView);
        totalText = (TextView) findViewById(R.id.totalText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wardrobe;
    }

    /**
     * Both branches fill the same format string; a total of 0 shows as 0.
     */
    public void showTotal(int total) {
        if (total != 0) {
            totalText.setText(String.format(this.getResources().getString(R.string.wardrobe_total_text), total));
        } else totalText.setText(String.format(this.getResources().getString(R.string.wardrobe_total_text), 0));
        //收起刷新控件
        refreshLayout.finishLoadMore();
        // Both loading states are closed, because the caller does not say which gesture started
        // the load.
        refreshLayout.finishRefresh();
    }
}
