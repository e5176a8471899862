package com.solvirio.and_user.net.api;

import com.solvirio.and_user.bean.AppointDetailBean;
import com.solvirio.and_user.bean.CartSubmitRespBean;
import com.solvirio.and_user.bean.EvaluateListBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.GoodsCartBean;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.bean.MessageBean;
import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.UnreadMsgBean;
import com.solvirio.and_user.net.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @desc : 商品接口
 */
public interface GoodsApi {
    /**
     * 获取商品分类数据
     */
    @POST("/goods/all/category")
    Flowable<BaseResponse<List<GoodsCategoryBean>>> getGoodsCategory();

    /**
     * 搜索商品
     */
    @FormUrlEncoded
    @POST("/goods/search/goods")
    Flowable<BaseResponse<List<GoodsBean>>> searchGoodsList(@FieldMap Map<String, String> map);

    /**
     * 根据条件获取商品列表
     */
    @FormUrlEncoded
    @POST("/goods/search/data")
    Flowable<BaseResponse<List<GoodsBean>>> getGoodsList(@FieldMap Map<String, String> map);

    /**
     * 根据分类名称查询商品
     */
    @FormUrlEncoded
    @POST("/store/category/name")
    Flowable<BaseResponse<List<GoodsBean>>> getGoodsByCategoryName(@Field("categoryName") String categoryName, @Field("pageNum") int pageNum);


    /**
     * 获取指定城市 进店推荐的最新商品
     */
    @FormUrlEncoded
    @POST("/store/recommendNewGoods")
    Flowable<BaseResponse<List<GoodsBean>>> getRecommendNewGoods(@Field("city") String city, @Field("pageNum") int pageNum, @Field("goodsCategoryId") String goodsCategoryId);

    /**
     * 获取服务大师
     */
    @FormUrlEncoded
    @POST("/auth/person/subscribe/getPhysicistList")
    Flowable<BaseResponse<List<MasterBean>>> getMasterList(@Field("storeId") String storeId);

    /**
     * 商品预约测量
     */
    @FormUrlEncoded
    @POST("/auth/person/subscribe/add")
    Flowable<BaseResponse<Object>> appointMeasureBody(@FieldMap Map<String, String> map);

    /**
     * 用户历史 预约订单详情
     */
    @FormUrlEncoded
    @POST("/auth//person/subscribe/getReserevationDetails")
    Flowable<BaseResponse<AppointDetailBean>> getAppointDetails(@Field("physicistReservationId") String physicistReservationId);

    /**
     * 用户操作接口(取消预约订单）
     */
    @FormUrlEncoded
    @POST("/auth/person/subscribe/cancel/reserevation")
    Flowable<BaseResponse<Object>> cancalAppoint(@Field("physicistReservationId") String appointId, @Field("reservationCancelMsg") String cancalMsg);

    /**
     * 获取商品详情
     */
    @FormUrlEncoded
    @POST("/goods/info")
    Flowable<BaseResponse<GoodsDetailsBean>> getGoodsDetails(@Field("storeId") String storeId, @Field("goodsId") String goodsId);

    /**
     * 获取商品评价
     */
    @FormUrlEncoded
    @POST("/goods/get/comment")
    Flowable<BaseResponse<List<EvaluateListBean>>> getEvaluateList(@Field("goodsId") String goodsId, @Field("storeId") String storeId, @Field("column") int column, @Field("pageNum") int pageNum);

    /**
     * 立即购买获取支付信息(生成订单)
     */
    @FormUrlEncoded
    @POST("/auth/immediately/order")
    Flowable<BaseResponse<PayParamBean>> getBuyNowPayInfo(@FieldMap Map<String, String> map);

    /**
     * 记录浏览商品的足迹
     */
    @FormUrlEncoded
    @POST("/goods/look/log")
    Flowable<BaseResponse<Object>> saveScanGoodsLog(@Field("goodsId") String goodsId, @Field("storeId") String storeId);

    /**
     * 添加商品到购物车
     */
    @FormUrlEncoded
    @POST("/auth/add/goodsShopCar")
    Flowable<BaseResponse<Object>> addGoodsToCart(@FieldMap Map<String, String> map);

    /**
     * 获取购物车商品列表，按店家分
     */
    @FormUrlEncoded
    @POST("/auth/get/goodsShopCar")
    Flowable<BaseResponse<List<List<GoodsCartBean>>>> getGoodsCartList(@Field("pageNum") int pageNum);

    /**
     * 删除购物车中的商品
     */
    @FormUrlEncoded
    @POST("/auth/delete/goodsShopCar")
    Flowable<BaseResponse<Object>> deleteCartData(@Field("shopCarIds") String shopCarIds);

    /**
     * 修改购物车中的商品属性和数量
     */
    @FormUrlEncoded
    @POST("/auth/update/goodsShopCar")
    Flowable<BaseResponse<Object>> updateCartData(@Field("shopCarId") String shopCarId, @Field("goodsShopType") int goodsShopType, @Field("goodsNum") int goodsNum);

    /**
     * 获取卡券适用商品
     */
    @FormUrlEncoded
    @POST("/auth/cardTicket/get/cardTicketAppointGoods")
    Flowable<BaseResponse<List<GoodsBean>>> getCardTicketAppointGoods(@Field("cardTicketId") String cardTicketId);

    /**
     * 消息列表，根据classify分页获取列表
     */
    @FormUrlEncoded
    @POST("/auth/share/receive/message")
    Flowable<BaseResponse<List<MessageBean>>> getMessageList(@Field("classify") int classify, @Field("pageNum") int pageNum);

    /**
     * 阅读消息
     */
    @FormUrlEncoded
    @POST("/auth/share/message/read")
    Flowable<BaseResponse<Object>> readMessage(@Field("messageId") String messageId);

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @POST("/auth/person/collect/goods")
    Flowable<BaseResponse<Object>> collectGoods(@Field("goodsId") String goodsId, @Field("storeId") String storeId);

    /**
     * 取消收藏商品
     */
    @FormUrlEncoded
    @POST("/auth/person/quxiao/shoucang/goods")
    Flowable<BaseResponse<Object>> unCollectGoods(@Field("goodsId") String goodsId, @Field("storeId") String storeId);

    /**
     * 获取未读消息数量
     */
    @POST("/auth/share//message/unread/count")
    Flowable<BaseResponse<UnreadMsgBean>> getUnreadMessage();

    /**
     * 根据购物车id获取下单数据
     */
    @FormUrlEncoded
    @POST("/auth/get/placeOrderData")
    Flowable<BaseResponse<CartSubmitRespBean>> submitFromCart(@Field("shopCarIds") String shopCarIds);

    /**
     * 根据普通商品信息，获取立即下单页面数据
     */
    @FormUrlEncoded
    @POST("/auth/get/orderImmediately")
    Flowable<BaseResponse<CartSubmitRespBean>> createSubmitOrderData(@FieldMap Map<String, String> map);

    /**
     * 生成订单接口
     */
    @FormUrlEncoded
    @POST("/auth/generate/personOrder")
    Flowable<BaseResponse<PayParamBean>> confirmSubmitOrder(@FieldMap Map<String, String> map);

    /**
     * 申请售后
     */
    @FormUrlEncoded
    @POST("/auth/add/personOrderAfterSale")
    Flowable<BaseResponse<Object>> applySales(@FieldMap Map<String, String> map);
}
