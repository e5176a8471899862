/*
 * Shows the user's browsing history for one chosen day as a two-column grid. Picking a date on the
 * calendar stores year, month and day in fields, writes the date into the header and asks the
 * presenter to load that day with mode 1. Pulling up to load more asks for the same date with mode
 * 2. finishRefreshing stops whichever loading animation is running. Tapping a card opens the goods
 * details page.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.goods.binder.BrowseItem;
import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.BrowseBean;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.me.presenter.BrowseHistoryPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.common.base.BaseActivity;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.allavex.recyclerview.decoration.GridSpaceDecoration;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class UserBrowseHistoryActivity extends BaseActivity<BrowseHistoryPresenter> {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Miui10Calendar calendar;
    public TextView dateText;
    public BrowseItem adapter;
    /**
     * year, month and day hold the last date picked on the calendar. They stay 0 until the first
     * onCalendarDateChanged, so pickedDate returns "0-00-00" before then.
     */
    public int year;
    public int month;
    public int day;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_browse_history;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarDateChanged(NDate calendarDate, boolean isClick) {
                // The three fields are the only input to pickedDate, so they must be set before
                // loadHistory is called below.
                year = calendarDate.localDate.getYear();
                month = calendarDate.localDate.getMonthOfYear();
                day = calendarDate.localDate.getDayOfMonth();
                dateText.setText(month + "月" + day + "日");
                // Every date change reloads the list, whether clicked or not, because isClick is
                // ignored. Mode 1 here differs from mode 2, which the load-more listener sends.
                getP().loadHistory(pickedDate(), 1);
            }

            @Override
            public void onCalendarStateChanged(boolean isMonthSate) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        super.initView(savedInstanceState);
    }

    public final void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_voucher);
        calendar = (Miui10Calendar) findViewById(R.id.calendar);
        dateText = (TextView) findViewById(R.id.tv_time);
        recyclerView = (RecyclerView) findViewById(R.id.rv_order_detail);
    }

    @Override
    public void initData() {
        adapter=new BrowseItem();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // A 10dp gap, converted to pixels, is used both between columns and between rows.
        recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(10.0F)));
        // The presenter gets the list, the adapter and the item type, and does the adapter setup
        // itself.
        getP().initAdapter(recyclerView, adapter, BrowseBean.class);
        // Load more reuses the date from the fields, so paging always stays on the selected day.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshHistory(refreshLayout));
        //商品详情
        adapter.setOnItemClickListener((view, goodsBeanList) -> openGoodsDetails(view, goodsBeanList));
    }

    private void refreshHistory(RefreshLayout refreshLayout) {
        getP().loadHistory(pickedDate(), 2);
    }

    /**
     * Builds a year-month-day string, padding month and day to two digits. For month 3 and day 12
     * the result ends in "-03-12". For month 11 and day 25 it ends in "-11-25".
     */
    private String pickedDate() {
        String months;
        String days;
        if (month > 9) {
            months = month + "";
        } else {
            months = "0" + month;
        }
        if (day > 9) {
            days = day + "";

        } else {
            days = "0" + day;
        }
        return year + "-" + months + "-" + days;
    }

    //商品详情
    private void openGoodsDetails(LwViewHolder view, BrowseBean browseBean) {
        // Only the bean's store link id and goods id are passed on. The view holder is not used.
        GoodsDetailsActivity.launchFromActivity(this, browseBean.getGoodsToStoreId(), browseBean.getGoodsId());
    }

    /**
     * Ends both load-more and refresh, so one call works whichever gesture started the request.
     */
    public void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public BrowseHistoryPresenter newP() {
        return new BrowseHistoryPresenter();
    }
}
