/*
 * Right-side filter dialog for choosing a sort order, a first-level and second-level goods
 * category and a price range, which it reports through OnFilterCallback. The category list arrives
 * through the "data" argument and is read in onCreateView. setAdapter splits it into collapsed
 * lists of at most six entries and full lists, and the two category header clicks swap between
 * them. Check listeners on the three binders update the selection fields, and the reset and save
 * buttons pass those fields to the callback.
 */
package com.solvirio.and_user.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.solvirio.and_user.module.goods.binder.FilterBinder;
import com.solvirio.and_user.module.goods.binder.FirstCategoryBinder;
import com.solvirio.and_user.module.goods.binder.SecondCategoryBinder;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;
import com.allavex.ui.dialog.BaseDialog;
import com.allavex.ui.dialog.DialogViewHolder;
import com.zaaach.citypicker.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends BaseDialog {

    private int width;
    private int height;
    private RecyclerView mRvSort;
    private RecyclerView mRvFirstCatecory;
    private RecyclerView mRvSecondCatecory;
    private List<GoodsCategoryBean> mCategoryList = new ArrayList<>();
    private List<GoodsCategoryBean> mHideFirstList = new ArrayList<>();
    private List<GoodsCategoryBean> mHideSecondList = new ArrayList<>();
    /**
     * True while the first-level grid shows the collapsed list of at most six entries rather than
     * the full list; the tv_first_category click flips it.
     */
    private boolean mIsFirstHide = true;
    private List<GoodsCategoryBean> mShowFirstList = new ArrayList<>();
    private List<GoodsCategoryBean> mShowSecondList = new ArrayList<>();
    private boolean mIsSecondHide = true;
    /**
     * Adapter positions of the selected categories, -1 for none; reset restores -1, and the
     * callback receives these values.
     */
    private int mFirstPos = -1;
    private int mSecondPos = -1;
    private EditText mEtLowPrice;
    private EditText mEtHighPrice;
    private FilterBinder mSortBinder;
    private Items mItemSort;

    private FirstCategoryBinder mFirstCategory;
    private Items mItemFirstCatecory;
    private LwAdapter mFirstCatecoryAdapter;
    /**
     * Checked row in the sort grid, -1 for none; mSort holds the sort code derived from it.
     */
    private int sortSelectPos = -1;

    private SecondCategoryBinder mSecondCategory;
    private GoodsCategoryBean mFirstCategoryStr;

    /**
     * Sort code passed to the callback; it stays 0 after reset and before any sort row is checked.
     */
    private int mSort;
    private GoodsCategoryBean mSecondCategoryStr;
    private Items mItemSecondCategory;
    private LwAdapter mSecondCatecoryAdapter;
    /**
     * Last parsed prices, 0 until set; save leaves them unchanged when a field is empty or not a
     * whole number.
     */
    private int mLowPrice;
    private int mHighPrice;

    private OnFilterCallback onFilterCallback;

    /**
     * The cast requires an ArrayList of Parcelable beans; any other List implementation throws
     * ClassCastException here.
     */
    public static FilterDialog newInstance(List<GoodsCategoryBean> categoryList) {
        FilterDialog dialog = new FilterDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) categoryList);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        setGravity(Gravity.RIGHT);
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width is 80% of the real screen width and height is the screen height minus the
            // status bar, both measured in onCreateView; a 1080-pixel-wide screen gives an
            // 864-pixel-wide dialog.
            window.setLayout((int) (width * 0.8f), height - ScreenUtil.getStatusBarHeight(getActivity()));
            window.setWindowAnimations(R.style.common_EditDialogAnimation);
        }
    }

    @Override
    public void onCreateView(DialogViewHolder holder, BaseDialog dialog) {
        measure();
        if (getArguments() != null) {
            // If arguments are absent, the empty default list stays and the category grids are
            // empty.
            mCategoryList = getArguments().getParcelableArrayList("data");
        }
        // Bottom padding equal to the navigation bar height keeps the content clear of that bar.
        holder.getView(R.id.rootView).setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(getActivity()));
        mRvSort = holder.getView(R.id.rv_sort);
        mRvFirstCatecory = holder.getView(R.id.rv_first_catecory);
        mRvSecondCatecory = holder.getView(R.id.rv_second_catecory);
        mEtLowPrice = holder.getView(R.id.et_low_price);
        mEtHighPrice = holder.getView(R.id.et_hight_price);

        initRecyclerView();
        initEvent(holder);
    }

    private void initRecyclerView() {
        mItemSort = new Items();
        // The check listener maps these labels to sort codes by position, so their order must
        // match its switch.
        mItemSort.add("新品优先");
        mItemSort.add("销量排序");
        mItemSort.add("价格升序");
        mItemSort.add("价格降序");
        mItemFirstCatecory = new Items();
        mItemSecondCategory = new Items();

        mSortBinder = new FilterBinder();
        // Restores a sort choice kept in the field, so showing the same dialog instance again
        // keeps the earlier choice.
        mSortBinder.setCheckPos(sortSelectPos);
        mFirstCategory = new FirstCategoryBinder(R.layout.user_item_text_filter);

        mSecondCategory = new SecondCategoryBinder(R.layout.user_item_text_filter);

        LwAdapter sortAdapter = new LwAdapter(mItemSort);
        sortAdapter.register(String.class, mSortBinder);
        mFirstCatecoryAdapter = new LwAdapter(mItemFirstCatecory);
        mFirstCatecoryAdapter.register(GoodsCategoryBean.class, mFirstCategory);

        mSecondCatecoryAdapter = new LwAdapter(mItemSecondCategory);
        mSecondCatecoryAdapter.register(GoodsCategoryBean.class, mSecondCategory);

        mRvSort.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvSort.setAdapter(sortAdapter);
        mRvSort.addItemDecoration(new LinearSpaceDecoration(new Rect(0, SizeUtils.dp2px(8), 0, 0)));

        mRvFirstCatecory.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvFirstCatecory.setAdapter(mFirstCatecoryAdapter);
        mRvFirstCatecory.addItemDecoration(new LinearSpaceDecoration(new Rect(0, SizeUtils.dp2px(12), SizeUtils.dp2px(12), 0)));
        mRvSecondCatecory.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvSecondCatecory.addItemDecoration(new LinearSpaceDecoration(new Rect(0, SizeUtils.dp2px(12), SizeUtils.dp2px(12), 0)));
        mRvSecondCatecory.setAdapter(mSecondCatecoryAdapter);

        // Reapplies stored category positions, including any set earlier through setCategoryPos.
        mFirstCategory.setCheckPos(mFirstPos);
        mSecondCategory.setCheckPos(mSecondPos);

        setAdapter();
    }

    private void initEvent(DialogViewHolder holder) {
        // 显示隐藏一级分类
        holder.setOnClickListener(R.id.tv_first_category, view -> {
            // When the grid is expanded (mIsFirstHide false) it switches to the collapsed list,
            // otherwise to the full list, and then the flag flips; with 10 categories the grid
            // alternates between 6 and 10 items.
            mItemFirstCatecory.clear();
            if (!mIsFirstHide) {
                mItemFirstCatecory.addAll(mHideFirstList);
            } else {
                mItemFirstCatecory.addAll(mShowFirstList);
            }
            mIsFirstHide = !mIsFirstHide;
            mFirstCatecoryAdapter.notifyDataSetChanged();
        });

        // 显示隐藏二级分类
        holder.setOnClickListener(R.id.tv_second_category, view -> {
            // Same toggle for the second level, applied to the children of the currently selected
            // first category.
            mItemSecondCategory.clear();
            if (!mIsSecondHide) {
                mItemSecondCategory.addAll(mHideSecondList);
            } else {
                mItemSecondCategory.addAll(mShowSecondList);
            }
            mIsSecondHide = !mIsSecondHide;
            mSecondCatecoryAdapter.notifyDataSetChanged();
        });

        holder.setOnClickListener(R.id.btn_reset, v -> {
            // Reset clears every selection and both prices and reports the cleared state to the
            // callback at once, but unlike save it leaves the dialog open.
            mFirstPos = -1;
            mSecondPos = -1;
            mFirstCategory.setCheckFirst(true);
            mSecondCategory.checkFirst(true);
            mFirstCatecoryAdapter.notifyDataSetChanged();
            mSecondCatecoryAdapter.notifyDataSetChanged();
            mSort = 0;
            sortSelectPos = -1;
            mSortBinder.setCheckPos(-1);
            mRvSort.getAdapter().notifyDataSetChanged();
            mFirstCategoryStr = null;
            mSecondCategoryStr = null;
            mEtHighPrice.setText("");
            mEtLowPrice.setText("");
            mLowPrice = 0;
            mHighPrice = 0;
            if (onFilterCallback != null) {
                onFilterCallback.onFilterCallback(mSort, mFirstCategoryStr, mSecondCategoryStr, 0, 0, mFirstPos, mSecondPos);
            }
        });
        holder.setOnClickListener(R.id.btn_save, v -> {
            // The local lowPrice reads the high-price field and highPrice reads the low-price
            // field; the assignments below cross them back. A low field of "10" and a high field
            // of "50" give mLowPrice 10 and mHighPrice 50.
            String lowPrice = mEtHighPrice.getText().toString();
            String highPrice = mEtLowPrice.getText().toString();
            // An empty field keeps the previous value. Integer.parseInt throws
            // NumberFormatException for text that is not a whole number in int range, and such
            // text also keeps the previous value.
            if (!TextUtils.isEmpty(highPrice)) {
                try {
                    mLowPrice = Integer.parseInt(highPrice);
                } catch (NumberFormatException ignored) {
                }
            }
            if (!TextUtils.isEmpty(lowPrice)) {
                try {
                    mHighPrice = Integer.parseInt(lowPrice);
                } catch (NumberFormatException ignored) {
                }
            }

            // The callback receives the stored fields, which the check listeners updated while the
            // dialog was open.
            if (onFilterCallback != null) {
                onFilterCallback.onFilterCallback(mSort, mFirstCategoryStr, mSecondCategoryStr, mLowPrice, mHighPrice, mFirstPos, mSecondPos);
            }
            // The dialog is dismissed even when no callback is set.
            dismiss();
        });

        mSortBinder.getCheckHelper().addOnCheckListener(String.class, (str, vh, isChecked) -> {
            sortSelectPos = vh.getAdapterPosition();
            // Maps the checked position to a sort code: 0 gives 4, 1 gives 3, 2 gives 1, and 3 or
            // any other position gives 2.
            switch (sortSelectPos) {
                case 0:
                    mSort = 4;
                    break;
                case 1:
                    mSort = 3;
                    break;
                case 2:
                    mSort = 1;
                    break;
                case 3:
                default:
                    mSort = 2;
                    break;
            }
        });

        mFirstCategory.getCheckHelper().addOnCheckListener(GoodsCategoryBean.class, (firstCategoryBean, vh, isChecked) -> {
            // Only a check event rebuilds the second level; the chosen category's children replace
            // both second-level lists, and the grid keeps its current collapsed or expanded state.
            if (isChecked) {
                mFirstCategoryStr = firstCategoryBean;
                mItemSecondCategory.clear();
                mHideSecondList.clear();
                for (GoodsCategoryBean secondBean : firstCategoryBean.getCategoryVOList()) {
                    // Keeps at most the first six children for the collapsed view.
                    if (mHideSecondList.size() < 6) {
                        mHideSecondList.add(secondBean);
                    } else {
                        break;
                    }
                }
                mShowSecondList.clear();
                mShowSecondList.addAll(firstCategoryBean.getCategoryVOList());
                if (mIsSecondHide) {
                    mItemSecondCategory.addAll(mHideSecondList);
                } else {
                    mItemSecondCategory.addAll(mShowSecondList);
                }
                // checkFirst runs before notifyDataSetChanged so that the refreshed grid reflects
                // it.
                mSecondCategory.checkFirst(true);
                // Stores the binding adapter position, which is the index within the first-level
                // grid's current items.
                mFirstPos = vh.getBindingAdapterPosition();
                mSecondCatecoryAdapter.notifyDataSetChanged();
            }
        });
        mSecondCategory.getCheckHelper().addOnCheckListener(GoodsCategoryBean.class, (sCategoryBean, vh, isChecked) -> {
            if (isChecked) {

                mSecondCategoryStr = sCategoryBean;
                // The position is recorded only on check, so unchecking keeps the last
                // second-level choice.
                mSecondPos = vh.getBindingAdapterPosition();
            }
        });
    }

    /**
     * Can be called before the view exists; then it only stores the positions, and
     * initRecyclerView applies them through setCheckPos. Once the view exists, it updates the
     * binders and refreshes both grids directly.
     */
    public void setCategoryPos(int firstPos, int secondPos) {
        mFirstPos = firstPos;
        mSecondPos = secondPos;
        // mFirstCategory is created in initRecyclerView, so null means the view has not been built
        // yet.
        if (mFirstCategory != null) {

            mFirstCategory.setCheckPos(firstPos);
            mSecondCategory.setCheckPos(mSecondPos);
            mFirstCatecoryAdapter.notifyDataSetChanged();
            mSecondCatecoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_filter;
    }

    private void measure() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, which is why onStart subtracts the status bar
        // height from the full height.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // 获取屏幕高度
        height = dm.heightPixels;
        // 获取屏幕宽度
        width = dm.widthPixels;
    }

    public void setOnFilterCallback(OnFilterCallback onFilterCallback) {
        this.onFilterCallback = onFilterCallback;
    }

    /**
     * Fills the first-level grid with the collapsed list and seeds the second level from the first
     * category's children, both starting collapsed. Eight categories whose first entry has three
     * children give 6 first-level items and 3 second-level items.
     */
    public void setAdapter() {
        mHideFirstList.clear();
        for (GoodsCategoryBean goodsCategoryBean : mCategoryList) {
            if (mHideFirstList.size() < 6) {
                mHideFirstList.add(goodsCategoryBean);
            } else {
                break;
            }
        }
        mShowFirstList.clear();
        mShowFirstList.addAll(mCategoryList);
        mItemFirstCatecory.clear();
        mItemFirstCatecory.addAll(mHideFirstList);
        mIsFirstHide = true;

        // The second level can be seeded only when at least one first-level category exists;
        // otherwise mShowSecondList stays empty.
        if (mItemFirstCatecory.size() > 0) {
            mHideSecondList.clear();
            for (GoodsCategoryBean secondBean : mCategoryList.get(0).getCategoryVOList()) {
                if (mHideSecondList.size() < 6) {
                    mHideSecondList.add(secondBean);
                } else {
                    break;
                }
            }
        }
        mShowSecondList.clear();
        if (mItemFirstCatecory.size() > 0) {
            mShowSecondList.addAll(mCategoryList.get(0).getCategoryVOList());
        }
        mItemSecondCategory.addAll(mHideSecondList);
        mIsSecondHide = true;
    }

    /**
     * Receives the sort code, the chosen category beans (null when none is chosen), the two prices
     * (0 when not set) and the adapter positions (-1 when none is chosen).
     */
    public interface OnFilterCallback {

        void onFilterCallback(int sortStr,
                              GoodsCategoryBean firstCategory,
                              GoodsCategoryBean secondCategory,
                              int low,
                              int hight,
                              int firstPos,
                              int secondPos);
    }
}
