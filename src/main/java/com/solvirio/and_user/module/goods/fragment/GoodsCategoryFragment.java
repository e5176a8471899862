/*
 * Displays a two-row category picker above a two-column goods grid, and keeps the chosen
 * categories, price range and sort order in fields that the public getters expose. initData
 * fetches the category tree and the first goods page. onGetCategorySucc fills both rows, and
 * onGetGoodsListSucc replaces or appends grid items. A second-row check, a filter dialog result or
 * a city change event each reload page 1. The rows and the filter dialog share the selection
 * positions, so each one opens with the other's choice.
 */
package com.solvirio.and_user.module.goods.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import session.UserSession;
import com.solvirio.and_user.dialog.FilterDialog;
import com.solvirio.and_user.event.CityChangeEvent;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.goods.activity.SearchActivity;
import com.solvirio.and_user.module.goods.binder.FirstCategoryBinder;
import com.solvirio.and_user.module.goods.binder.GoodsBinder;
import com.solvirio.and_user.module.goods.binder.SecondCategoryBinder;
import com.solvirio.and_user.module.goods.presenter.GoodsCategoryPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.common.base.BaseFragment;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.GridSpaceDecoration;
import com.allavex.rxbus.RxBus;
import com.allavex.ui.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryFragment extends BaseFragment<GoodsCategoryPresenter>
        implements FilterDialog.OnFilterCallback {

    private TextView mTvAllGoods;
    private TagFlowLayout mTagSelectType;
    private TextView mTvFilter;
    private RecyclerView mRvGoods;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvFirstCategory;
    private RecyclerView mRvSecondCategory;
    private TitleBar mTitlebar;

    private FirstCategoryBinder mFirstCategoryBinder;
    private GoodsBinder mGoodsBinder;
    /**
     * Full category tree, refilled in place on each category response.
     */
    private List<GoodsCategoryBean> mCategoryList = new ArrayList<>();//总分类数据
    //已选择分类
    private String oneCategoryId;
    private String oneCategoryName;
    private String twoCategoryId;
    private String twoCategoryName;
    private String search;
    private int orderBy;
    private FilterDialog mFilterDialog;
    private String cityName;
    private Items mGoodsItems;
    private LwAdapter mGoodsAdapter;
    private Items mFirstCateItem;
    private LwAdapter firstCategoryAdapter;
    //已选分类的位置，同步给筛选弹框
    private int mFirstPos = -1;
    private LwAdapter secondCategoryAdapter;
    private Items mSecondCategoryItem;
    private SecondCategoryBinder mSecondCategoryBinder;
    private int mSecondPos = -1;
    private int maxMoney;
    private int minMoney;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_category;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // findView must run first because initRecyclerView attaches adapters to the views it looks
        // up. initEvent in turn needs the binders created there.
        findView();
        initRecyclerView();
    }

    @Override
    public void initData() {
        getP().getGoodsCategory();
        cityName = UserStatusManager.getSelectCity();
        // Requests page 1 while no category id has been set yet, so this first query carries no
        // category.
        getP().getGoodsList(1);

    }

    private void initRecyclerView() {
        mFirstCategoryBinder = new FirstCategoryBinder(R.layout.user_item_text_category);
        mSecondCategoryBinder = new SecondCategoryBinder(R.layout.user_item_text_category);
        mFirstCateItem = new Items();
        mSecondCategoryItem = new Items();
        firstCategoryAdapter = new LwAdapter(mFirstCateItem);
        firstCategoryAdapter.register(GoodsCategoryBean.class, mFirstCategoryBinder);

        secondCategoryAdapter = new LwAdapter(mSecondCategoryItem);
        secondCategoryAdapter.register(GoodsCategoryBean.class, mSecondCategoryBinder);
        mRvFirstCategory.setAdapter(firstCategoryAdapter);
        mRvFirstCategory.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvSecondCategory.setAdapter(secondCategoryAdapter);
        mRvSecondCategory.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));

        mGoodsBinder = new GoodsBinder();
        mGoodsItems = new Items();
        mGoodsAdapter = new LwAdapter(mGoodsItems);
        mGoodsAdapter.register(GoodsBean.class, mGoodsBinder);
        // Puts 10dp gaps on every side of each cell in a two-column grid.
        int spaceSize = SizeUtils.dp2px(10);
        mRvGoods.addItemDecoration(new GridSpaceDecoration(spaceSize, spaceSize, spaceSize, spaceSize, spaceSize, spaceSize));
        mRvGoods.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        mRvGoods.setAdapter(mGoodsAdapter);
        // Pull-to-refresh is disabled, so only load-more is active, and it does not fire while the
        // grid is shorter than the screen. Each load-more requests with status 2, which
        // onGetGoodsListSucc appends.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getP().getGoodsList(2);
        });
    }

    @Override
    public void initEvent() {
        mTitlebar.setRightClickListener(() -> {
            SearchActivity.toSearchGoods(hostActivity);
        });

        mTvFilter.setOnClickListener(v -> {
            showFilterDialog();
        });

        //一级分类的 点击
        mFirstCategoryBinder.getCheckHelper().addOnCheckListener(GoodsCategoryBean.class, (bean, holder, isChecked) -> {
            // Only a check acts; uncheck events are ignored. Checking a first-level category swaps
            // the second row to its children and calls checkFirst(true) on the second-row binder.
            // It does not reload goods itself; that happens in the second-level listener or the
            // filter callback.
            if (isChecked) {
                //添加二级分类
                mSecondCategoryItem.clear();
                mSecondCategoryItem.addAll(bean.getCategoryVOList());
                mSecondCategoryBinder.checkFirst(true);
                secondCategoryAdapter.notifyDataSetChanged();
                oneCategoryId = bean.getGoodsCategoryId();
                // This row index is what showFilterDialog later hands to the dialog through
                // setCategoryPos.
                mFirstPos = holder.getBindingAdapterPosition();
                oneCategoryName = bean.getGoodsCategoryName();
            }
        });


        //二级分类点击
        mSecondCategoryBinder.getCheckHelper().addOnCheckListener(GoodsCategoryBean.class, (bean, holder, isChecked) -> {
            if (isChecked) {
                // The id is stored before getGoodsList(1) so the reload sees the new second-level
                // category. The position and name are stored afterwards and only affect the dialog
                // and the tag row.
                twoCategoryId = bean.getGoodsCategoryId();
                getP().getGoodsList(1);
                mSecondPos = holder.getBindingAdapterPosition();
                twoCategoryName = bean.getGoodsCategoryName();
                setSelectTag(oneCategoryName, twoCategoryName);
            }
        });

        mGoodsBinder.setOnItemClickListener((holder, data) -> {
            GoodsDetailsActivity.toGoodsDetailsActivity(hostActivity, data.getStoreId(), data.getGoodsId());
        });
        // A city change only reloads page 1. getCityName re-reads the selected city on every call,
        // so the new value is picked up without being stored here.
        RxBus.getInstance().register(this)
                .ofType(CityChangeEvent.class)
                .subscribe(event -> {
                    getP().getGoodsList(1);
                });
    }


    @Override
    public GoodsCategoryPresenter newP() {
        return new GoodsCategoryPresenter();
    }

    /**
     * 筛选
     */
    private void showFilterDialog() {
        // The dialog is created once, here or in onGetCategorySucc, whichever runs first. After
        // that only the stored positions are pushed before each show. If it is created here before
        // categories arrive, it receives mCategoryList while that list is still empty.
        if (mFilterDialog == null) {
            mFilterDialog = FilterDialog.newInstance(mCategoryList);
            mFilterDialog.setOnFilterCallback(this);
        }
        mFilterDialog.setCategoryPos(mFirstPos, mSecondPos);
        mFilterDialog.showDialog(this);
    }

    public void onGetCategorySucc(List<GoodsCategoryBean> data) {
        // Expects a non-empty list: the second row is filled from the children of data.get(0),
        // matching setCheckFirst(true) on the first row. Both rows and the full tree are refilled
        // in place.
        mCategoryList.clear();
        mCategoryList.addAll(data);
        mFirstCateItem.clear();
        mFirstCateItem.addAll(data);
        mFirstCategoryBinder.setCheckFirst(true);
        firstCategoryAdapter.notifyDataSetChanged();
        mSecondCategoryItem.clear();
        mSecondCategoryItem.addAll(data.get(0).getCategoryVOList());
        secondCategoryAdapter.notifyDataSetChanged();

        if (mFilterDialog == null) {
            mFilterDialog = FilterDialog.newInstance(data);
            mFilterDialog.setOnFilterCallback(this);
        }
    }

    /**
     * 筛选回调
     */
    @Override
    public void onFilterCallback(int orderBy, GoodsCategoryBean one, GoodsCategoryBean two, int minMoney, int maxMoney, int firstPos, int secondPos) {
        // Applies the dialog's choices to both rows and to the query fields. A null one or two
        // keeps the previous id and name, but the positions are always overwritten, so the check
        // marks follow the dialog even then. The rows are redrawn before page 1 is reloaded.
        this.minMoney = minMoney;
        this.maxMoney = maxMoney;
        this.mFirstPos = firstPos;
        this.mSecondPos = secondPos;
        mFirstCategoryBinder.setCheckPos(firstPos);
        mSecondCategoryBinder.setCheckPos(secondPos);
        this.orderBy = orderBy;
        if (one != null) {
            this.oneCategoryId = one.getGoodsCategoryId();
            this.oneCategoryName = one.getGoodsCategoryName();
        }
        if (two != null) {
            this.twoCategoryId = two.getGoodsCategoryId();
            this.twoCategoryName = two.getGoodsCategoryName();
        }
        setSelectTag(oneCategoryName, twoCategoryName);
        firstCategoryAdapter.notifyDataSetChanged();
        secondCategoryAdapter.notifyDataSetChanged();
        getP().getGoodsList(1);
    }


    /**
     * 过滤分类名称 标签
     */
    private void setSelectTag(String oneName, String twoName) {
        // Example: oneName "Phones" with an empty twoName gives the tag list ["Phones"] and hides
        // the all-goods text. When both names are empty, the tag row is hidden and the all-goods
        // text is shown instead.
        if (TextUtils.isEmpty(oneName) && TextUtils.isEmpty(twoName)) {
            mTagSelectType.setVisibility(View.GONE);
            mTvAllGoods.setVisibility(View.VISIBLE);
        } else {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(oneName)) {
                list.add(oneName);
            }
            if (!TextUtils.isEmpty(twoName)) {
                list.add(twoName);
            }
            mTagSelectType.setVisibility(View.VISIBLE);
            mTvAllGoods.setVisibility(View.GONE);
            // A new TagAdapter is built on each call, so the tags are rebuilt from the list rather
            // than updated.
            mTagSelectType.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    CheckBox item = (CheckBox) LayoutInflater.from(hostActivity).inflate(R.layout.user_item_text, mTagSelectType, false);
                    item.setText(t);
                    return item;
                }
            });
        }
    }


    public String getOneCategoryId() {
        return oneCategoryId;
    }

    public String getTwoCategoryId() {
        return twoCategoryId;
    }

    public String getCityName() {
        // Re-reads the selected city on each call and falls back to a fixed default city name when
        // it is empty.
        cityName = UserStatusManager.getSelectCity();
        if (TextUtils.isEmpty(cityName)) {
            return "深圳市";
        }
        return cityName;
    }

    public String getSearch() {
        return "";
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getMinMoney() {
        return minMoney;
    }

    public int getMaxMoney() {
        return maxMoney;
    }

    /**
     * 查询商品 列表 回调
     */
    public void onGetGoodsListSucc(List<GoodsBean> data, int pageStatus) {
        // pageStatus 1 replaces the grid contents; any other value appends, as load-more does with
        // 2.
        if (pageStatus == 1) {
            mGoodsItems.clear();
        }
        mGoodsItems.addAll(data);
        mGoodsAdapter.notifyDataSetChanged();
        // finishLoadMore ends the load-more state that the listener set up in initRecyclerView
        // started.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }


    private void findView() {
        mTvAllGoods = (TextView) mRootView.findViewById(R.id.tv_all_goods);
        mTagSelectType = (TagFlowLayout) mRootView.findViewById(R.id.tag_select_type);
        mTvFilter = (TextView) mRootView.findViewById(R.id.tv_filter);
        mRvGoods = (RecyclerView) mRootView.findViewById(R.id.rv_goods);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refresh_layout);
        mRvFirstCategory = (RecyclerView) mRootView.findViewById(R.id.rv_first_category);
        mRvSecondCategory = (RecyclerView) mRootView.findViewById(R.id.rv_second_category);
        mTitlebar = (TitleBar) mRootView.findViewById(R.id.titlebar);
    }
}
