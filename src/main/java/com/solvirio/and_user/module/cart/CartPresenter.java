/*
 * Fetches, deletes and updates cart entries through GoodsModel and hands the results to
 * CarFragment, registering each request with put. Each loaded page arrives as lists of entries,
 * and the lists are regrouped. Every entry that is delisted moves to one extra group placed last.
 * Groups left without entries are dropped. loadModer 1 or 2 selects refresh or next page and is
 * passed back unchanged, so the fragment knows whether to replace the list or append to it.
 */
package com.solvirio.and_user.module.cart;

import com.solvirio.and_user.bean.CartWrapperBean;
import com.solvirio.and_user.bean.GoodsCartBean;
import session.UserSession;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.GoodsModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CartPresenter extends BasePresenter<CarFragment> {
    public void getCartList(int loadModer) {
        // No request is made unless the user is logged in.
        if(UserStatusManager.isLogin()){
            put(GoodsModel.getInstance()
                    .getGoodsCartList(getPageManager().get(loadModer))
                    .compose(loadingTransformer(loadModer))
                    .map(BaseResponse::getResults)
                    .map(pageFunction(loadModer))
                    .map(datas -> {
                        List<CartWrapperBean> result = new ArrayList<>();
                        // Collects delisted entries from all groups of this page into one wrapper
                        // that has no store id.
                        CartWrapperBean hiddenData = new CartWrapperBean();
                        hiddenData.setGoodsCartBeanList(new ArrayList<>());
                        //数据分类: 已下架的商品归入同一个列表
                        for(List<GoodsCartBean> datalist: datas){
                            CartWrapperBean item = new CartWrapperBean();
                            item.setGoodsCartBeanList(new ArrayList<>());

                            for(GoodsCartBean data : datalist){
                                // An entry counts as delisted if either its goods status or its
                                // fabric status is nonzero. goodsStatus is forced to 1 so that
                                // CarFragment blocks opening its details; for example, goods 0
                                // with fabric 2 becomes goods 1 in the delisted group.
                                if(data.getGoodsStatus() != 0 || data.getFabricStatus()!=0){
                                    data.setGoodsStatus(1);
                                    hiddenData.getGoodsCartBeanList().add(data);
                                } else {
                                    item.getGoodsCartBeanList().add(data);
                                }
                            }
                            // Store fields are copied from the group's first entry, even when that
                            // entry was moved to the delisted group.
                            item.setStoreId(datalist.get(0).getStoreId());
                            item.setStoreName(datalist.get(0).getStoreName());
                            item.setStoreZhengMianImg(datalist.get(0).getStoreZhengMianImg());
                            // A group whose entries were all delisted is left out, so its entries
                            // appear only inside the delisted group.
                            if(!item.getGoodsCartBeanList().isEmpty()){
                                result.add(item);
                            }
                        }
                        if(!hiddenData.getGoodsCartBeanList().isEmpty()){
                            // The delisted group's title carries its count, so three entries give
                            // "下架商品 3 件"; the group is appended after all store groups.
                            hiddenData.setStoreName(String.format("下架商品 %d 件", hiddenData.getGoodsCartBeanList().size()));
                            result.add(hiddenData);
                        }
                        return result;
                    })
                    .subscribe(list -> {
                        // The same loadModer goes back so the fragment can decide whether to clear
                        // or append.
                        getV().onGetCartListSucc(list, loadModer);
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                        getV().onGetCartListFailed();
                    }));
        }
    }

    public void deleteCartData(ArrayList<String> ids) {
        put(GoodsModel.getInstance()
                .deleteCartData(ids)
                .compose(loadingTransformer())
                .subscribe(response -> {
                            // Success makes the fragment reload page 1; failure only shows the
                            // error message.
                            getV().onDeleteCartSucc(response.getResults());
                        }
                        , throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

    public void updateCartData(String shopCarId, int goodsShopType, int num) {
        // The quantity update shows no loading indicator and does nothing on success; on failure
        // only a toast shows and the list is not reloaded.
        put(GoodsModel.getInstance()
                .updateCartData(shopCarId, goodsShopType, num)
                .subscribe(response -> {

                }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

}
