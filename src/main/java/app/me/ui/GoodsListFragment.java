/*
 * Shows collected goods in a two-column grid with pull-to-refresh and load more, backed by
 * CollectPresenter. A refresh asks the presenter for loadList(1) and load more asks for
 * loadList(2). setData takes a list and a type, replacing the rows when the type is 1 and
 * appending them otherwise. Tapping a row opens the goods details screen, and tapping its child
 * view R.id.right asks the presenter to cancel the collect for that goods and store.
 */
package app.me.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.goods.binder.GoodsItem;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.me.presenter.CollectPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.GridSpaceDecoration;

/**
 * 商品详情收藏
 */
public class GoodsListFragment extends BaseFragment<CollectPresenter> implements OnLoadMoreListener, OnRefreshListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public GoodsItem itemAdapter;
    public LwAdapter recyclerAdapter;
    /**
     * Backing list handed to recyclerAdapter; setData changes it in place and then notifies the
     * adapter.
     */
    public Items dataList;

    private void openGoodsDetails(LwViewHolder baseViewHolder, GoodsBean data) {
        //点击Item跳转商品详情
        GoodsDetailsActivity.launchFromActivity(hostActivity, data.getStoreId(), data.getGoodsId());
    }

    private void onItemChildClick(LwViewHolder baseViewHolder, View view, GoodsBean data) {
        // 取消商品收藏
        getP().cancelCollect(data.getGoodsId(), data.getStoreId());
    }

    /**
     * Must run first in initView, since later steps use refreshLayout and recyclerView.
     */
    public final void bindViews() {
        refreshLayout = mRootView.findViewById(R.id.scp_id_lower_shops_layout);
        recyclerView = mRootView.findViewById(R.id.scp_id_lower_shops);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getP().loadList(1);
    }

    /**
     * Public entry point that reloads the first page the same way a pull-down does.
     */
    public void refresh() {
        onRefresh(refreshLayout);
    }

    public void setData(List<GoodsBean> list, int type) {
        // Example: with 10 rows shown and 3 arriving, type 1 leaves 3 rows and type 2 leaves 13.
        if (type == 1) {
            dataList.clear();
        }
        dataList.addAll(list);
        recyclerAdapter.notifyDataSetChanged();
        // Both are finished whichever gesture started the load, so any running indicator stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getP().loadList(2);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        getP().loadList(1);
        itemAdapter = new GoodsItem();
        itemAdapter.setOnChildClickListener(R.id.right, this::onItemChildClick);
        dataList = new Items();
        recyclerAdapter = new LwAdapter(dataList);
        recyclerAdapter.register(GoodsBean.class, itemAdapter);
        // The same 10dp pixel value is passed for all six spacing arguments.
        int space = SizeUtils.dp2px(10);
        recyclerView.addItemDecoration(new GridSpaceDecoration(space, space, space, space, space, space));
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        recyclerView.setAdapter(recyclerAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        itemAdapter.setOnItemClickListener(this::openGoodsDetails);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_collect_child_item;
    }

    @Override
    public CollectPresenter newP() {
        return new CollectPresenter();
    }
}
