/*
 * Declares the Retrofit endpoints for store details, following, store goods, StoreVoucherBean and
 * UserVoucherBean listings, voucher purchase and physicist lists. Each method is a form-encoded
 * POST returning a Flowable of PageResult holding the typed payload. Fixed-argument calls send
 * individual @Field values, while searchStores, getNearbyStores, getStoreGoodsSorted and
 * purchaseVoucher take a Map, so the caller decides which keys go out. The voucher listings page
 * with fields named page and pageSize, whereas getMasterComments uses pageNum.
 */
package app.distribution;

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

import java.util.List;
import java.util.Map;

import app.http.PageResult;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StoreApi {
    @FormUrlEncoded
    @POST("/store/cancel/follow")
    Flowable<PageResult<Object>> unfollowStore(@Field("storeId") String storeId);

    /**
     * storeId and goodsIds travel as two plain form fields, so several goods ids must already be
     * combined into the single goodsIds string by the caller.
     */
    @FormUrlEncoded
    @POST("/auth/cardTicket/get/cardTicketSumMoney")
    Flowable<PageResult<List<UserVoucherBean>>> getUsableVouchers(@Field("storeId") String storeId, @Field("goodsIds") String goodsIds);

    //获取用户购买的优惠券列表
    @FormUrlEncoded
    @POST("/auth/cardTicket/get/personCardList")
    Flowable<PageResult<List<UserVoucherBean>>> getUserHasBuyVoucherList(@Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/store/info")
    Flowable<PageResult<StoreDetailsBean>> getStoreDetails(@Field("storeId") String storeId);

    /**
     * followStore and unfollowStore both take only storeId, and neither path carries the /auth
     * prefix used by the voucher calls.
     */
    @FormUrlEncoded
    @POST("/store/follow")
    Flowable<PageResult<Object>> followStore(@Field("storeId") String storeId);

    @FormUrlEncoded
    @POST("/store/look/log")
    Flowable<PageResult<Object>> recordStoreView(@Field("storeId") String storeId);

    /**
     * pageNum and pageSize are both sent, matching the paging style of ShopApi rather than the
     * page field of the voucher calls.
     */
    @FormUrlEncoded
    @POST("/auth/person/subscribe/getPhysicistCommentPage")
    Flowable<PageResult<List<MasterEvaluateListBean>>> getMasterComments(@Field("physicistId") String physicistId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/auth/get/diyStyleData")
    Flowable<PageResult<List<DiyBean>>> getDiyStyles(@Field("goodsCategoryId") String goodsCategoryId);

    /**
     * type is an int sent alongside the store and voucher ids, and paging uses page and pageSize.
     */
    @FormUrlEncoded
    @POST("/auth/cardTicket/get/consumeRecord")
    Flowable<PageResult<List<VoucherConsumeDetailsBean>>> getVoucherConsumeRecords(@Field("storeId") String storeId, @Field("cardTicketId") String cardTicketId, @Field("type") int type,
                                                                                   @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Returns a PayParamBean, the same payload type as the order-creation calls in ShopApi.
     */
    @FormUrlEncoded
    @POST("/auth/cardTicket/purchase/cardTicket")
    Flowable<PageResult<PayParamBean>> purchaseVoucher(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/goods/search/store")
    Flowable<PageResult<List<StoreBean>>> searchStores(@FieldMap Map<String, String> map);

    /**
     * Nearby and search results share StoreBean, and both take free-form maps built by the caller.
     */
    @FormUrlEncoded
    @POST("/store/nearby")
    Flowable<PageResult<List<StoreBean>>> getNearbyStores(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/auth/cardTicket/page")
    Flowable<PageResult<List<StoreVoucherBean>>> getStoreVouchers(@Field("storeId") String storeId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * The map supplies both the store and the sort parameters, since this endpoint has no fixed
     * fields.
     */
    @FormUrlEncoded
    @POST("/store/goods/sort")
    Flowable<PageResult<List<GoodsBean>>> getStoreGoodsSorted(@FieldMap Map<String, String> map);

    //获取门店的量体师列表
    @FormUrlEncoded
    @POST("/person/getPhysicistList")
    Flowable<PageResult<List<MeasureMasterListBean>>> getMeasureMasterInStore(@Field("storeId") String storeId);
}
