/*
 * Shows a paged list of evaluations for one goods item in one store, filtered by a type code.
 * newInstance packs goodsId, storeId and type into the arguments, and initView reads them back and
 * starts the first load. The refresh and load-more hooks send the same three values to the
 * presenter. Image taps inside list items are handed to the presenter for display.
 */
package app.goods.ui;

import android.os.Bundle;

import com.solvirio.and_user.bean.EvaluateListBean;

import app.goods.binder.EvaluateListItem;
import app.goods.presenter.GoodsListPresenter;
import app.hilt.BaseListFragment;

public class EvaluateListFragment extends BaseListFragment<GoodsListPresenter> {

    /**
     * Type codes passed to newInstance and forwarded unchanged to loadPage. The TYPE_ALL default
     * only holds until initView overwrites it from the arguments.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_WHIT_PIC = 2;//带图
    public static final int TYPE_LOW_GRADE = 3;//差评

    private int type = TYPE_ALL;

    private String mGoodsId;
    private String mStoreId;

    private EvaluateListItem mEvaluateListBinder;

    public static EvaluateListFragment newInstance(String goodsId, String storeId, int type) {
        EvaluateListFragment fragment = new EvaluateListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("goodsId", goodsId);
        bundle.putString("storeId", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // getArguments() is only filled when the fragment was built through newInstance. A missing
        // "type" key yields 0, not TYPE_ALL.
        type = getArguments().getInt("type");
        mGoodsId = getArguments().getString("goodsId");
        mStoreId = getArguments().getString("storeId");
        onRefreshData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // mEvaluateListBinder is only assigned in createAdapter, so that must have run before this
        // line.
        mEvaluateListBinder.setListener((images, index, position, view, imageIndex, count) -> {
            getP().displayRecyclerViewPic(images, index, position, view, imageIndex, count);
        });
    }

    @Override
    public EvaluateListItem createAdapter() {
        mEvaluateListBinder = new EvaluateListItem();
        return mEvaluateListBinder;
    }

    @Override
    public Class<?> getAdapterClass() {
        return EvaluateListBean.class;
    }

    @Override
    public void onRefreshData() {
        // Refresh passes 1 and load-more passes 2 as the last loadPage argument, with the same
        // store, goods and type each time.
        getP().loadPage(mStoreId, mGoodsId, type, 1);
    }

    @Override
    public void onLoadMoreData() {
        getP().loadPage(mStoreId, mGoodsId, type, 2);
    }

    @Override
    public GoodsListPresenter newP() {
        return new GoodsListPresenter();
    }
}
