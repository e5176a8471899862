package app.goods.ui;

import android.os.Bundle;

import com.solvirio.and_user.bean.EvaluateListBean;

import app.goods.binder.EvaluateListItem;
import app.goods.presenter.GoodsListPresenter;
import app.hilt.BaseListFragment;

/**
 * One tab of a goods item's evaluations: type 1 all, 2 with pictures, 3 low scores.
 */
public class EvaluateListFragment extends BaseListFragment<GoodsListPresenter> {

    private int type = 1;
    private String goodsId;
    private String storeId;
    private EvaluateListItem evaluateListItem;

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
    public EvaluateListItem createAdapter() {
        evaluateListItem = new EvaluateListItem();
        evaluateListItem.setListener(getP()::displayRecyclerViewPic);
        return evaluateListItem;
    }

    @Override
    public Class<EvaluateListBean> getAdapterClass() {
        return EvaluateListBean.class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        goodsId = getArguments().getString("goodsId");
        storeId = getArguments().getString("storeId");
        super.initView(savedInstanceState);
        onRefreshData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefreshData() {
        getP().loadPage(storeId, goodsId, type, 1);
    }

    @Override
    public void onLoadMoreData() {
        getP().loadPage(storeId, goodsId, type, 2);
    }

    @Override
    public GoodsListPresenter newP() {
        return new GoodsListPresenter();
    }
}
