/*
 * Wraps the goods, cart, order, appointment, review and message endpoints of GoodsApi behind one
 * lazily created shared instance. Callers obtain it through getInstance, call a method and receive
 * a Flowable. Most methods pass their arguments straight through. The listing, search,
 * appointment, cart, order and after-sale methods first flatten their arguments or a bean into a
 * String map, turning numbers into text and lists into JSON with Gson, and all but one of those
 * maps pass through ParamUtils.clearItemIsNull before the call. Each returned stream has
 * XApi.getScheduler() and XApi.getApiTransformer() composed onto it.
 */
package com.solvirio.and_user.net.api;

import android.text.TextUtils;

import com.solvirio.and_user.bean.AfterSaleReqBean;
import com.solvirio.and_user.bean.AppointDetailBean;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.CartSubmitRespBean;
import com.solvirio.and_user.bean.EvaluateListBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.GoodsCartBean;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.bean.MessageBean;
import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.SubmitOrderReqBean;
import com.solvirio.and_user.bean.UnreadMsgBean;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.NetWorkBase;
import com.solvirio.and_user.net.XApi;
import com.solvirio.and_user.utils.ParamUtils;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsModel {
    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees either
     * null or a fully constructed model, never a partly initialised one.
     */
    private static volatile GoodsModel instance;

    /**
     * Set once in the private constructor from NetWorkBase.getService and shared by every request
     * method; it is package-private, so other classes in this package can reach it directly.
     */
    GoodsApi mGoodsApi;

    private GoodsModel() {
        mGoodsApi = NetWorkBase.getService(GoodsApi.class);
    }

    public static GoodsModel getInstance() {
        // Double-checked locking: the unlocked check keeps the common path free of
        // synchronisation, and the second check inside the lock stops two threads that both saw
        // null from each building a model.
        if (instance == null) {
            synchronized (GoodsModel.class) {
                if (instance == null) {
                    instance = new GoodsModel();
                }
            }
        }
        return instance;
    }

    public Flowable<BaseResponse<List<GoodsCategoryBean>>> getGoodsCategory() {
        return mGoodsApi.getGoodsCategory()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Builds the filter map for a goods listing with prices as whole numbers; each numeric
     * argument goes through String.valueOf, so a minMoney of 0 is sent as "0" rather than left
     * out.
     */
    public Flowable<BaseResponse<List<GoodsBean>>> getGoodsList(String oneCategoryId, String twoCategoryId, String cityName, String search, int orderBy, int minMoney, int maxMoney, int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        // The parameter oneCategoryId is sent under the key twoCategoryId, and twoCategoryId under
        // threeCategoryId.
        map.put("twoCategoryId", oneCategoryId);
        // The marker "twoAll" becomes an empty string, e.g. twoCategoryId "twoAll" sends
        // threeCategoryId "", while any other value, null included, passes through unchanged.
        map.put("threeCategoryId", TextUtils.equals("twoAll", twoCategoryId) ? "" : twoCategoryId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("cityName", cityName);
        map.put("search", search);
        map.put("orderBy", String.valueOf(orderBy));
        map.put("minMoney", String.valueOf(minMoney));
        map.put("maxMoney", String.valueOf(maxMoney));

        return mGoodsApi.getGoodsList(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Variant with prices as strings, so a caller can pass null for an unset bound, plus an
     * optional shop type; otherwise it fills the same keys as the integer version.
     */
    public Flowable<BaseResponse<List<GoodsBean>>> getGoodsList(String oneCategoryId, String twoCategoryId, String search, String cityName, int orderBy, String minMoney, String maxMoney, int goodsShopType, int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("twoCategoryId", oneCategoryId);
        map.put("threeCategoryId", TextUtils.equals("twoAll", twoCategoryId) ? "" : twoCategoryId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("search", search);
        map.put("orderBy", String.valueOf(orderBy));
        map.put("minMoney", minMoney);
        map.put("maxMoney", maxMoney);
        map.put("cityName", cityName);
        // Shop type is added only when positive: goodsShopType 0 leaves the key out, 1 sends "1".
        if (goodsShopType > 0) {
            map.put("goodsShopType", String.valueOf(goodsShopType));
        }

        return mGoodsApi.getGoodsList(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Delegates to the same endpoint as the three-argument overload, with an empty
     * goodsCategoryId.
     */
    public Flowable<BaseResponse<List<GoodsBean>>> getRecommendNewGoods(String city, int page) {
        return mGoodsApi.getRecommendNewGoods(city, page,"")
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<List<GoodsBean>>> getRecommendNewGoods(String city, int page, String goodsCategoryId) {
        return mGoodsApi.getRecommendNewGoods(city, page, goodsCategoryId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<List<GoodsBean>>> getCardTicketAppointGoods(String cardTicketId) {
        return mGoodsApi.getCardTicketAppointGoods(cardTicketId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<List<GoodsBean>>> getGoodsByCategoryName(String categoryName, int page) {
        return mGoodsApi.getGoodsByCategoryName(categoryName, page)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Coordinates are formatted with String.valueOf, e.g. a lat of 39.9 is sent as "39.9"; the
     * page number goes out under the key pageNum.
     */
    public Flowable<BaseResponse<List<GoodsBean>>> searchGoodsList(double lng, double lat, String city, String search, int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lng", String.valueOf(lng));
        map.put("lat", String.valueOf(lat));
        map.put("city", city);
        map.put("search", search);
        map.put("pageNum", String.valueOf(page));
        return mGoodsApi.searchGoodsList(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    public Flowable<BaseResponse<GoodsDetailsBean>> getGoodsDetails(String storeId, String goodsId) {
        return mGoodsApi.getGoodsDetails(storeId, goodsId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<Object>> cancalAppoint(String physicistReservationId, String reservationCancelMsg) {
        return mGoodsApi.cancalAppoint(physicistReservationId, reservationCancelMsg)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<AppointDetailBean>> getAppointDetails(String physicistReservationId) {
        return mGoodsApi.getAppointDetails(physicistReservationId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<List<MasterBean>>> getMasterList(String storeId) {
        return mGoodsApi.getMasterList(storeId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Copies each field of the appointment bean into the request map one to one, wrapping the
     * non-string getters in String.valueOf so every value put is text.
     */
    public Flowable<BaseResponse<Object>> appointMeasureBody(AppointTimeBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("physicistId", bean.getPhysicistId());
        map.put("storeId", bean.getStoreId());
        map.put("goodsNo", bean.getGoodsNo());
        map.put("reservationPhone", bean.getReservationPhone());
        map.put("remarks", bean.getRemarks());
        map.put("address", bean.getAddress());
        map.put("reservationTime", String.valueOf(bean.getReservationTime()));
        map.put("goodsId", bean.getGoodsId());
        map.put("reservationType", String.valueOf(bean.getReservationType()));
        map.put("fabricSpecId", bean.getFabricSpecId());
        map.put("fabricName", bean.getFabricName());
        map.put("gooodsNum", String.valueOf(bean.getGooodsNum()));
        map.put("personOrderDetailGoodsImgs", bean.getPersonOrderDetailGoodsImgs());
        map.put("personOrderDetailGoodsTitle", bean.getPersonOrderDetailGoodsTitle());
        map.put("goodsMoney", String.valueOf(bean.getGoodsMoney()));
        map.put("univalentMoney", String.valueOf(bean.getUnivalentMoney()));
        return mGoodsApi.appointMeasureBody(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<Object>> collectGoods(String goodsId, String storeId) {
        return mGoodsApi.collectGoods(goodsId, storeId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<Object>> unCollectGoods(String goodsId, String storeId) {
        return mGoodsApi.unCollectGoods(goodsId, storeId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<Object>> saveScanGoodsLog(String goodsId, String storeId) {
        return mGoodsApi.saveScanGoodsLog(goodsId, storeId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * The cart payload is a list of lists of GoodsCartBean, fetched one page per call.
     */
    public Flowable<BaseResponse<List<List<GoodsCartBean>>>> getGoodsCartList(int page) {
        return mGoodsApi.getGoodsCartList(page)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Builds the cart request for one chosen product; createSubmitOrderData builds the same map
     * key for key for its own endpoint, so the two must be edited together to stay alike.
     */
    public Flowable<BaseResponse<Object>> addGoodsToCart(AppointTimeBean appointTimeBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", appointTimeBean.getGoodsId());
        map.put("goodsNum", String.valueOf(appointTimeBean.getGooodsNum()));
        map.put("storeId", appointTimeBean.getStoreId());
        // Fabric spec and name are added only when non-empty, so a null or "" value leaves the key
        // out entirely rather than sending a blank.
        if (!TextUtils.isEmpty(appointTimeBean.getFabricSpecId())) {
            map.put("fabricSpecId", appointTimeBean.getFabricSpecId());
        }

        if (!TextUtils.isEmpty(appointTimeBean.getFabricName())) {
            map.put("fabricName", appointTimeBean.getFabricName());
        }
        // DIY choices are serialised to one JSON array string under goodsDiyParame only when the
        // list has at least one entry; a null or empty list adds nothing.
        if (appointTimeBean.getDiySubmitBeans() != null && !appointTimeBean.getDiySubmitBeans().isEmpty()) {
            map.put("goodsDiyParame", new Gson().toJson(appointTimeBean.getDiySubmitBeans()));
        }
        map.put("goodsShopType", String.valueOf(appointTimeBean.getGoodsShopType()));
        // goodsShopType is always sent; only type 1 also adds size and stock fields, so for type 2
        // the map carries goodsShopType "2" and no size or stock keys.
        if (appointTimeBean.getGoodsShopType() == 1) {
            map.put("goodsSizeName", appointTimeBean.getGoodsSizeName());
            map.put("goodsStockId", appointTimeBean.getGoodsStockId());
            map.put("goodsStockName", appointTimeBean.getGoodsStockName());
        }
        return mGoodsApi.addGoodsToCart(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Sends the same product map as addGoodsToCart to the order-data endpoint and receives the
     * same CartSubmitRespBean type that submitOrderFromCart returns.
     */
    public Flowable<BaseResponse<CartSubmitRespBean>> createSubmitOrderData(AppointTimeBean appointTimeBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", appointTimeBean.getGoodsId());
        map.put("goodsNum", String.valueOf(appointTimeBean.getGooodsNum()));
        map.put("storeId", appointTimeBean.getStoreId());
        if (!TextUtils.isEmpty(appointTimeBean.getFabricSpecId())) {
            map.put("fabricSpecId", appointTimeBean.getFabricSpecId());
        }

        if (!TextUtils.isEmpty(appointTimeBean.getFabricName())) {
            map.put("fabricName", appointTimeBean.getFabricName());
        }
        if (appointTimeBean.getDiySubmitBeans() != null && !appointTimeBean.getDiySubmitBeans().isEmpty()) {
            map.put("goodsDiyParame", new Gson().toJson(appointTimeBean.getDiySubmitBeans()));
        }
        map.put("goodsShopType", String.valueOf(appointTimeBean.getGoodsShopType()));
        if (appointTimeBean.getGoodsShopType() == 1) {
            map.put("goodsSizeName", appointTimeBean.getGoodsSizeName());
            map.put("goodsStockId", appointTimeBean.getGoodsStockId());
            map.put("goodsStockName", appointTimeBean.getGoodsStockName());
        }
        return mGoodsApi.createSubmitOrderData(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Cart row ids travel as one JSON array string, e.g. ids a and b become ["a","b"].
     */
    public Flowable<BaseResponse<CartSubmitRespBean>> submitOrderFromCart(ArrayList<String> shopCarIds) {
        return mGoodsApi.submitFromCart(new Gson().toJson(shopCarIds))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Uses the same JSON array encoding as submitOrderFromCart but accepts any List, not only an
     * ArrayList.
     */
    public Flowable<BaseResponse<Object>> deleteCartData(List<String> shopCarIds) {
        return mGoodsApi.deleteCartData(new Gson().toJson(shopCarIds))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Passes the new quantity and shop type as plain ints, with no map or null filtering.
     */
    public Flowable<BaseResponse<Object>> updateCartData(String shopCarId, int goodsShopType, int num) {
        return mGoodsApi.updateCartData(shopCarId, goodsShopType, num)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Builds the buy-now payment request straight from the order bean; unlike confirmSubmitOrder
     * it sends no cart ids, and the goods id comes from the measuring list or, for shop type 1,
     * from the bean.
     */
    public Flowable<BaseResponse<PayParamBean>> getBuyNowPayInfo(SubmitOrderReqBean orderReqBean) {
        HashMap map = new HashMap();
        map.put("personAddressId", orderReqBean.getPersonAddressId());
        map.put("couponId", orderReqBean.getCouponId());
        map.put("personLeaveMsg", orderReqBean.getPersonLeaveMsg());
        map.put("payType", orderReqBean.getPayType());
        // The balance flag is derived rather than read: a non-empty cardBalanceId gives
        // isUseBalanceStr "1", a null or empty one gives "0".
        boolean isUseBalance = !TextUtils.isEmpty(orderReqBean.getCardBalanceId());
        map.put("cardBalanceId", orderReqBean.getCardBalanceId());
        map.put("isUseBalanceStr", String.valueOf(isUseBalance ? 1 : 0));
        if (orderReqBean.getGoodsDiyParame() != null && !orderReqBean.getGoodsDiyParame().isEmpty()) {
            map.put("goodsDiyParame", new Gson().toJson(orderReqBean.getGoodsDiyParame()));
        }
        map.put("fabricSpecId", orderReqBean.getFabricSpecId());
        map.put("fabricName", orderReqBean.getFabricName());
        map.put("storeId", orderReqBean.getStoreId());
        // String concatenation turns the count into text, e.g. 3 becomes "3".
        map.put("goodsNum", "" + orderReqBean.getGoodsNum());
        List<SubmitOrderReqBean.MeasureBodyDataBean> personPhysicistId = orderReqBean.getPersonPhysicistId();
        // The measuring list is read only when it has entries; its first element supplies goodsId,
        // and the whole list is serialised only if that first element carries a personPhysicistId.
        if (personPhysicistId != null && personPhysicistId.size() > 0) {
            if (personPhysicistId.get(0).getPersonPhysicistId() != null) {
                map.put("personPhysicistId", new Gson().toJson(personPhysicistId));
            }
            map.put("goodsId", personPhysicistId.get(0).getGoodsId());
        }
        map.put("goodsShopType", String.valueOf(orderReqBean.getGoodsShopType()));
        if (orderReqBean.getGoodsShopType() == 1) {
            map.put("goodsSizeName", orderReqBean.getGoodsSizeName());
            // Order matters: for shop type 1 this later put replaces any goodsId taken from the
            // measuring list, e.g. a first element with goodsId g1 and a bean goodsId g2 sends g2.
            map.put("goodsId", orderReqBean.getGoodsId());
            map.put("goodsStockId", orderReqBean.getGoodsStockId());
            map.put("goodsStockName", orderReqBean.getGoodsStockName());
        }

        return mGoodsApi.getBuyNowPayInfo(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * Confirms an order built from cart rows; cart ids and the measuring list are always
     * serialised, and goodsId always comes from the bean itself.
     */
    public Flowable<BaseResponse<PayParamBean>> confirmSubmitOrder(SubmitOrderReqBean orderReqBean) {
        HashMap<String, String> map = new HashMap<>();
        // Gson writes a null list as the text null, so this key is present even when the bean
        // holds no cart ids.
        map.put("shopCarIds", new Gson().toJson(orderReqBean.getShopCarIds()));
        map.put("personAddressId", orderReqBean.getPersonAddressId());
        map.put("couponId", orderReqBean.getCouponId());
        map.put("personLeaveMsg", orderReqBean.getPersonLeaveMsg());
        map.put("payType", orderReqBean.getPayType());
        map.put("personPhysicistId", new Gson().toJson(orderReqBean.getPersonPhysicistId()));
        boolean isUseBalance = !TextUtils.isEmpty(orderReqBean.getCardBalanceId());
        map.put("cardBalanceId", orderReqBean.getCardBalanceId());
        map.put("isUseBalanceStr", String.valueOf(isUseBalance ? 1 : 0));
        map.put("goodsId", orderReqBean.getGoodsId());
        map.put("goodsShopType", String.valueOf(orderReqBean.getGoodsShopType()));
        if (orderReqBean.getGoodsShopType() == 1) {
            map.put("goodsSizeName", orderReqBean.getGoodsSizeName());
            map.put("goodsStockId", orderReqBean.getGoodsStockId());
            map.put("goodsStockName", orderReqBean.getGoodsStockName());
        }

        return mGoodsApi.confirmSubmitOrder(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<Object>> applySales(AfterSaleReqBean mAfterSaleBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("personOrderDetailId", mAfterSaleBean.getStoreOrderDetailId());
        map.put("applyReason", String.valueOf(mAfterSaleBean.getType()));
        map.put("otherReasonDesc", mAfterSaleBean.getOtherReason());
        map.put("applyType", String.valueOf(mAfterSaleBean.getType()));
        map.put("problemDesc", mAfterSaleBean.getDescri());
        // The image list is sent as a single JSON array string under the key images.
        map.put("images", new Gson().toJson(mAfterSaleBean.getImages()));
        return mGoodsApi.applySales(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<List<EvaluateListBean>>> getEvaluateList(String goodsId, String mStoreId, int evaluateType, int pageNum) {
        return mGoodsApi.getEvaluateList(goodsId, mStoreId, evaluateType, pageNum)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<List<MessageBean>>> getMessageList(int classify, int pageNum) {
        return mGoodsApi.getMessageList(classify, pageNum)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<Object>> readMessage(String messageId) {
        return mGoodsApi.readMessage(messageId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    public Flowable<BaseResponse<UnreadMsgBean>> getUnreadMessage() {
        return mGoodsApi.getUnreadMessage()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }
}
