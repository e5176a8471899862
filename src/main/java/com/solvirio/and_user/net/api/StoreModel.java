/*
 * Exposes store-related requests as Flowable pipelines through one lazily created, shared instance
 * that holds a StoreApi service obtained from NetWorkBase.getService. Each public method shapes
 * its arguments, then calls the matching StoreApi method and composes XApi.getScheduler() and
 * XApi.getApiTransformer() onto the result. Arguments are either passed straight through, packed
 * into a String map, or turned into JSON with Gson. Callers reach the class only through
 * getInstance(), and every request goes through the single mStoreApi set in the constructor.
 */
package com.solvirio.and_user.net.api;

import android.text.TextUtils;

import com.solvirio.and_user.bean.BannerBean;
import com.solvirio.and_user.bean.DiyBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.MasterEvaluateListBean;
import com.solvirio.and_user.bean.MeasureMasterListBean;
import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.StoreBean;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.bean.StoreVoucherBean;
import com.solvirio.and_user.bean.UserVoucherBean;
import com.solvirio.and_user.bean.VoucherConsumeDetailsBean;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.NetWorkBase;
import com.solvirio.and_user.net.XApi;
import com.solvirio.and_user.utils.ParamUtils;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺相关Model
 */
public class StoreModel {

    /**
     * Set once in the private constructor and shared by every request method; it is
     * package-private, so other classes in this package can reach it directly.
     */
    StoreApi mStoreApi;

    /**
     * volatile is what makes the double-checked locking in getInstance() sound: without it,
     * another thread could see a non-null reference before the constructor's write to mStoreApi is
     * visible.
     */
    private static volatile StoreModel instance;

    private StoreModel() {
        mStoreApi = NetWorkBase.getService(StoreApi.class);
    }

    public static StoreModel getInstance() {
        // Unlocked first check: once the instance exists, callers return it without taking the
        // lock.
        if (instance == null) {
            // The lock object is GoodsModel.class; inside it the second null check stops two
            // threads that both passed the first check from each building an instance.
            synchronized (GoodsModel.class) {
                if (instance == null) {
                    instance = new StoreModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取店铺详情
     */
    public Flowable<BaseResponse<StoreDetailsBean>> getStoreInfo(String storeId) {
        // Passes storeId through unchanged, composing the scheduler transformer before the API
        // transformer, the order most methods here use.
        return mStoreApi.getStoreInfo(storeId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 获取首页轮播图
     */
    public Flowable<BaseResponse<List<BannerBean>>> getIndexBinner() {
        return mStoreApi.getIndexBinner()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 获取附近品牌馆店铺列表
     */
    public Flowable<BaseResponse<List<StoreBean>>> getNearByStoreList(double lng, double lat,
                                                                      String city, String orderby,
                                                                      int pageNum) {
        // Every value is stored as a String, and the map then goes through
        // ParamUtils.clearItemIsNull; city and orderby are put in as given, even when null.
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf(double) follows Double.toString, so 31.23 becomes "31.23", but a value
        // below 0.001 such as 0.0005 becomes "5.0E-4".
        map.put("lng", String.valueOf(lng));
        map.put("lat", String.valueOf(lat));
        map.put("city", city);
        map.put("orderby", orderby);
        map.put("pageNum", String.valueOf(pageNum));
        // Here the API transformer is composed before the scheduler, the reverse of getStoreInfo;
        // searchStoreList and getDiyType use this same order.
        return mStoreApi.getNearByStoreList(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 搜索附近品牌馆店铺列表
     */
    public Flowable<BaseResponse<List<StoreBean>>> searchStoreList(double lng, double lat,
                                                                   String city, String search,
                                                                   int pageNum) {
        // Same parameter shaping as getNearByStoreList, except that the search text is sent under
        // the key search in place of orderby.
        HashMap<String, String> map = new HashMap<>();
        map.put("lng", String.valueOf(lng));
        map.put("lat", String.valueOf(lat));
        map.put("city", city);
        map.put("search", search);
        map.put("pageNum", String.valueOf(pageNum));
        // The map passes through ParamUtils.clearItemIsNull before it is sent, as in getNearByStoreList.
        return mStoreApi.searchStoreList(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 关注店铺
     */
    public Flowable<BaseResponse<Object>> followStore(String storeId) {
        // Mirrors cancelFollowStore: both send only storeId and expect no typed payload, hence
        // BaseResponse<Object>.
        return mStoreApi.followStore(storeId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 取消关注店铺
     */
    public Flowable<BaseResponse<Object>> cancelFollowStore(String storeId) {
        return mStoreApi.cancelFollowStore(storeId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 获取店铺商品
     */
    public Flowable<BaseResponse<List<GoodsBean>>> StoreGoodsSort(String storeId, int pageNum,
                                                                  String goodsCategoryId) {
        // Unlike the other map-building methods, this map is handed to StoreApi without
        // ParamUtils.clearItemIsNull, so storeId is put in as given even if null.
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("pageNum", String.valueOf(pageNum));
        // TextUtils.isEmpty is true for both null and "", so in either case the goodsCategoryId
        // key is left out of the map entirely.
        if (!TextUtils.isEmpty(goodsCategoryId)) {
            map.put("goodsCategoryId", goodsCategoryId);
        }
        return mStoreApi.StoreGoodsSort(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 获取定制商品分类
     */
    public Flowable<BaseResponse<List<DiyBean>>> getDiyType(String goodsCategoryId) {
        // Composes the API transformer before the scheduler, like getNearByStoreList.
        return mStoreApi.getDiyType(goodsCategoryId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 查询当前用户已购买的优惠券(店铺)
     */
    public Flowable<BaseResponse<List<UserVoucherBean>>> getUserHasBuyVoucherList(int pageNum, int pageSize) {
        return mStoreApi.getUserHasBuyVoucherList(pageNum, pageSize)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 查询用户优惠券明细消费记录
     */
    public Flowable<BaseResponse<List<VoucherConsumeDetailsBean>>> getUserVoucherConsumeDetailsList(String storeId, String cardTicketId,
                                                                                                    int type, int pageNum, int pageSize) {
        return mStoreApi.getUserVoucherConsumeDetailsList(storeId, cardTicketId, type, pageNum, pageSize)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 查询店铺预存充值方式 以及赠送金额
     */
    public Flowable<BaseResponse<List<StoreVoucherBean>>> getStoreVoucherListByUser(String factoryStoreId, int pageNum, int pageSize) {
        return mStoreApi.getStoreVoucherListByUser(factoryStoreId, pageNum, pageSize)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 购买抵用券
     */
    public Flowable<BaseResponse<PayParamBean>> buyVoucher(StoreVoucherBean bean, String payType) {
        // Request fields come from the StoreVoucherBean plus the chosen payType; bean must be
        // non-null, since the getter calls would throw NullPointerException before any request is
        // built.
        Map<String, String> map = new HashMap<>();
        map.put("cardTicketId", bean.getCardTicketId());
        map.put("payType", payType);
        map.put("storeId", bean.getStoreId());
        map.put("returnAmout", String.valueOf(bean.getReturnAmout()));
        // The key cardTicketBalance is filled from getRechargeAmount(), so the recharge amount is
        // what is sent under that name.
        map.put("cardTicketBalance", String.valueOf(bean.getRechargeAmount()));
        return mStoreApi.buyVoucher(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 提交订单接口返回店铺抵用券
     */
    public Flowable<BaseResponse<List<UserVoucherBean>>> getSubmitOrderVoucherMoney(String storeId, List<String> goodsId) {
        // The goods ids travel as one JSON string built by a new Gson instance: a list of g1 and
        // g2 becomes the text ["g1","g2"], an empty list becomes [] and a null list becomes the
        // text null.
        return mStoreApi.getSubmitOrderVoucherMoney(storeId, new Gson().toJson(goodsId))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 获取门店里体测师
     */
    public Flowable<BaseResponse<List<MeasureMasterListBean>>> getMeasureMasterInStore(String storeId) {
        return mStoreApi.getMeasureMasterInStore(storeId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 获取体测师评价列表
     */
    public Flowable<BaseResponse<List<MasterEvaluateListBean>>> getMasterEvaluateList(String physicistId, int pageNum, int pageSize) {
        return mStoreApi.getMasterEvaluateList(physicistId, pageNum, pageSize)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }
}
