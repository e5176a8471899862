/*
 * Loads a store's goods into the inherited mItems, replacing them when loadModel is 1 and
 * appending otherwise. The fragment is told the list has ended only on later pages with fewer than
 * 10 results. For example, page 2 returning 4 items calls onLoadEnd, while a short first page does
 * not.
 */
package com.solvirio.and_user.module.store.presenter;

import com.solvirio.and_user.module.store.fragment.StoreGoodsListFragment;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

public class GoodsListPresenter extends BasePresenterWithAdapter<StoreGoodsListFragment> {

    public void storeGoodsSort(String id, int loadModel, String name) {
        put(StoreModel.getInstance().StoreGoodsSort(id, getPageManager().get(loadModel), name)
                .map(BaseResponse::getResults)
                .subscribe(storeGoods->{
                    if (loadModel==1){
                        mItems.clear();
                    }
                    mItems.addAll(storeGoods);
                    mAdapter.notifyDataSetChanged();

                    if (loadModel>1&&(storeGoods==null||storeGoods.size()<10)){
                        getV().onLoadEnd();
                    }
                },e->{
                    ToastUtils.showShort(e.getMessage());
                }));
    }
}
