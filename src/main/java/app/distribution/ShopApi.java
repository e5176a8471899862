/*
 * Declares the Retrofit endpoint contract for goods browsing, favourites, cart, ordering,
 * appointments and messages, and ShopRepository obtains an implementation through
 * ApiClient.createServiceDirect and wraps every call. Each method is an HTTP POST whose response
 * body is parsed into a PageResult holding the typed payload, delivered as an RxJava Flowable.
 * Methods with fixed arguments send them as individual form fields, while those taking a Map let
 * the repository decide which keys go out, so optional parameters can simply be left out. Paths
 * start with a slash, so Retrofit resolves them against the host of the base URL rather than
 * appending them to its path.
 */
package app.distribution;

import com.solvirio.and_user.bean.AppointDetailBean;
import com.solvirio.and_user.bean.CartSubmitRespBean;
import com.solvirio.and_user.bean.EvaluateListBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.bean.MessageBean;
import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.UnreadMsgBean;

import java.util.List;
import java.util.Map;

import app.http.PageResult;
import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShopApi {

    @FormUrlEncoded
    @POST("/auth/person/subscribe/cancel/reserevation")
    Flowable<PageResult<Object>> cancelAppointment(@Field("physicistReservationId") String physicistReservationId, @Field("reservationCancelMsg") String reservationCancelMsg);

    /**
     * Favouriting and cancelCollectGoods take the same goodsId and storeId pair, so a caller must
     * keep both ids to reverse the action.
     */
    @FormUrlEncoded
    @POST("/auth/person/collect/goods")
    Flowable<PageResult<Object>> collectGoods(@Field("goodsId") String goodsId, @Field("storeId") String storeId);

    @FormUrlEncoded
    @POST("/auth/person/quxiao/shoucang/goods")
    Flowable<PageResult<Object>> cancelCollectGoods(@Field("goodsId") String goodsId, @Field("storeId") String storeId);

    /**
     * pageNum receives the repository's pageNo argument unchanged.
     */
    @FormUrlEncoded
    @POST("/store/category/name")
    Flowable<PageResult<List<GoodsBean>>> getGoodsByCategoryName(@Field("categoryName") String categoryName, @Field("pageNum") int pageNum);

    @POST("/goods/get/ornamentsCategory")
    Flowable<PageResult<List<GoodsCategoryBean>>> getOrnamentCategories();

    /**
     * The map comes from ShopRepository.searchGoods, which may omit goodsShopType, so the server
     * sees only the keys the caller put in.
     */
    @FormUrlEncoded
    @POST("/goods/search/data")
    Flowable<PageResult<List<GoodsBean>>> searchGoods(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/goods/info")
    Flowable<PageResult<GoodsDetailsBean>> getGoodsDetails(@Field("storeId") String storeId, @Field("goodsId") String goodsId);

    @POST("/goods/all/category")
    Flowable<PageResult<List<GoodsCategoryBean>>> getAllCategories();

    /**
     * classify receives the repository's type argument.
     */
    @FormUrlEncoded
    @POST("/auth/share/receive/message")
    Flowable<PageResult<List<MessageBean>>> getMessages(@Field("classify") int classify, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("/auth/person/subscribe/add")
    Flowable<PageResult<Object>> addAppointment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/goods/get/similarGoods")
    Flowable<PageResult<List<GoodsBean>>> getSimilarGoods(@Field("goodsId") String goodsId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/auth/add/personOrderAfterSale")
    Flowable<PageResult<Object>> addAfterSale(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/auth/add/goodsShopCar")
    Flowable<PageResult<Object>> addToCart(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/goods/home/goodsScreenClassify")
    Flowable<PageResult<List<GoodsBean>>> getScreenedGoods(@Field("pageNum") int pageNum, @Field("orderBy") int orderBy);

    @FormUrlEncoded
    @POST("/auth/cardTicket/get/cardTicketAppointGoods")
    Flowable<PageResult<List<GoodsBean>>> getVoucherGoods(@Field("cardTicketId") String cardTicketId);

    /**
     * Called from searchGoodsNearby with coordinates, city, search text and page number in a plain
     * HashMap.
     */
    @FormUrlEncoded
    @POST("/goods/search/goods")
    Flowable<PageResult<List<GoodsBean>>> searchGoodsByFilter(@FieldMap Map<String, String> map);

    @POST("/auth/share//message/unread/count")
    Flowable<PageResult<UnreadMsgBean>> getUnreadCount();

    /**
     * shopCarIds is one JSON array string produced by Gson in the repository, for example
     * ["12","34"], not a comma list; removeFromCart uses the same format.
     */
    @FormUrlEncoded
    @POST("/auth/get/placeOrderData")
    Flowable<PageResult<CartSubmitRespBean>> getPlaceOrderData(@Field("shopCarIds") String shopCarIds);

    /**
     * Unlike the cart calls this yields a PayParamBean payload, and createImmediateOrder returns
     * the same type for the single-item path.
     */
    @FormUrlEncoded
    @POST("/auth/generate/personOrder")
    Flowable<PageResult<PayParamBean>> createOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/auth/delete/goodsShopCar")
    Flowable<PageResult<Object>> removeFromCart(@Field("shopCarIds") String shopCarIds);

    @FormUrlEncoded
    @POST("/goods/look/log")
    Flowable<PageResult<Object>> recordGoodsView(@Field("goodsId") String goodsId, @Field("storeId") String storeId);

    @FormUrlEncoded
    @POST("/auth//person/subscribe/getReserevationDetails")
    Flowable<PageResult<AppointDetailBean>> getAppointmentDetails(@Field("physicistReservationId") String physicistReservationId);

    /**
     * Single-item counterpart of getPlaceOrderData: it takes goods fields instead of cart ids but
     * yields the same CartSubmitRespBean.
     */
    @FormUrlEncoded
    @POST("/auth/get/orderImmediately")
    Flowable<PageResult<CartSubmitRespBean>> getImmediateOrderData(@FieldMap Map<String, String> map);

    /**
     * column receives the repository's iscomment argument unchanged.
     */
    @FormUrlEncoded
    @POST("/goods/get/comment")
    Flowable<PageResult<List<EvaluateListBean>>> getGoodsComments(@Field("goodsId") String goodsId, @Field("storeId") String storeId, @Field("column") int column, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("/auth/immediately/order")
    Flowable<PageResult<PayParamBean>> createImmediateOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/auth/person/subscribe/getPhysicistList")
    Flowable<PageResult<List<MasterBean>>> getMasterList(@Field("storeId") String storeId);

    /**
     * Paging here sends both pageNum and pageSize, while most other paged calls in this interface
     * send only pageNum.
     */
    @FormUrlEncoded
    @POST("/goods/get/ornamentsPage")
    Flowable<PageResult<List<GoodsBean>>> getOrnamentGoods(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("categoryId") String categoryId);

    @FormUrlEncoded
    @POST("/auth/share/message/read")
    Flowable<PageResult<Object>> markMessageRead(@Field("messageId") String messageId);

}
