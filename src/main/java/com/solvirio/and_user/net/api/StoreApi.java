/*
 * Declares the Retrofit endpoints for stores, store goods, follows, banners, measuring staff,
 * vouchers and DIY style data, each a POST returning a Flowable of BaseResponse around its payload
 * bean. All but the banner call are form-encoded: single values go out as named fields, while the
 * search, sort, nearby and purchase calls take a free-form map whose keys the caller builds. Paged
 * calls carry page and pageSize fields, and the field names differ between endpoints.
 */
package com.solvirio.and_user.net.api;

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

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StoreApi {
    /**
     * Each map entry becomes one form field; Retrofit rejects a null key or value in a FieldMap,
     * so callers must drop empty entries before passing the map.
     */
    @FormUrlEncoded
    @POST("/goods/search/store")
    Flowable<BaseResponse<List<StoreBean>>> searchStoreList(@FieldMap Map<String, String> map);

    @POST("/store/banner")
    Flowable<BaseResponse<List<BannerBean>>> getIndexBinner();

    @FormUrlEncoded
    @POST("/store/goods/sort")
    Flowable<BaseResponse<List<GoodsBean>>> StoreGoodsSort(@FieldMap Map<String, String> map);

    /**
     * Follow and unfollow use separate endpoints with the same single storeId field, and both
     * return an untyped payload.
     */
    @FormUrlEncoded
    @POST("/store/follow")
    Flowable<BaseResponse<Object>> followStore(@Field("storeId") String storeId);

    @FormUrlEncoded
    @POST("/store/cancel/follow")
    Flowable<BaseResponse<Object>> cancelFollowStore(@Field("storeId") String storeId);

    @FormUrlEncoded
    @POST("/store/info")
    Flowable<BaseResponse<StoreDetailsBean>> getStoreInfo(@Field("storeId") String storeId);

    //获取门店的量体师列表
    @FormUrlEncoded
    @POST("/person/getPhysicistList")
    Flowable<BaseResponse<List<MeasureMasterListBean>>> getMeasureMasterInStore(@Field("storeId") String storeId);

    /**
     * The page and pageSize arguments are sent under exactly those field names.
     */
    @FormUrlEncoded
    @POST("/auth/cardTicket/page")
    Flowable<BaseResponse<List<StoreVoucherBean>>> getStoreVoucherListByUser(@Field("storeId") String storeId, @Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/auth/cardTicket/purchase/cardTicket")
    Flowable<BaseResponse<PayParamBean>> buyVoucher(@FieldMap Map<String, String> map);

    //获取用户购买的优惠券列表
    @FormUrlEncoded
    @POST("/auth/cardTicket/get/personCardList")
    Flowable<BaseResponse<List<UserVoucherBean>>> getUserHasBuyVoucherList(@Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/auth/cardTicket/get/consumeRecord")
    Flowable<BaseResponse<List<VoucherConsumeDetailsBean>>> getUserVoucherConsumeDetailsList(@Field("storeId") String storeId, @Field("cardTicketId") String cardTicketId, @Field("type") int type, @Field("page") int page, @Field("pageSize") int pageSize);

    //附近门店
    @FormUrlEncoded
    @POST("/store/nearby")
    Flowable<BaseResponse<List<StoreBean>>> getNearByStoreList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/auth/get/diyStyleData")
    Flowable<BaseResponse<List<DiyBean>>> getDiyType(@Field("goodsCategoryId") String goodsCategoryId);

    //获取量体师评价列表
    @FormUrlEncoded
    @POST("/auth/person/subscribe/getPhysicistCommentPage")
    Flowable<BaseResponse<List<MasterEvaluateListBean>>> getMasterEvaluateList(@Field("physicistId") String physicistId, @Field("pageNum") int page, @Field("pageSize") int pageSize);

    /**
     * goodsIds is a single string field, so any joining of several ids must happen in the caller.
     */
    @FormUrlEncoded
    @POST("/auth/cardTicket/get/cardTicketSumMoney")
    Flowable<BaseResponse<List<UserVoucherBean>>> getSubmitOrderVoucherMoney(@Field("storeId") String storeId, @Field("goodsIds") String goodsIds);

}
