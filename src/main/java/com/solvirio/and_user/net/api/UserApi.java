/*
 * Declares the user-side endpoints as Retrofit methods covering login and phone binding, profile
 * edits, addresses, orders and after-sales, invoices, coupons, logistics and measurement data.
 * Every method is a POST whose Flowable carries a BaseResponse-wrapped payload, except
 * getCouponDetails, which emits CouponDetailsBean directly. Methods with @Field or @FieldMap
 * parameters carry @FormUrlEncoded and the four parameterless ones do not, since Retrofit rejects
 * a form-encoded method without fields. Form keys come from the annotations, not the Java
 * parameter names; a null @Field value is left out, while a null value inside a @FieldMap map
 * makes Retrofit throw IllegalArgumentException.
 */
package com.solvirio.and_user.net.api;

import com.solvirio.and_user.bean.AddressResBean;
import com.solvirio.and_user.bean.AfterSalesDetailsBean;
import com.solvirio.and_user.bean.AppointBean;
import com.solvirio.and_user.bean.BeforeEvaluateDetailsBean;
import com.solvirio.and_user.bean.BodyDataBean;
import com.solvirio.and_user.bean.BrowseBean;
import com.solvirio.and_user.bean.CouponDetailsBean;
import com.solvirio.and_user.bean.DiscountBean;
import com.solvirio.and_user.bean.EvaluateDetailsBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.HomeBean;
import com.solvirio.and_user.bean.ImUserBean;
import com.solvirio.and_user.bean.InvoiceDetailBean;
import com.solvirio.and_user.bean.LogisticCompanyBean;
import com.solvirio.and_user.bean.LogisticsBean;
import com.solvirio.and_user.bean.MassingDataResBean;
import com.solvirio.and_user.bean.MasterDetailsBean;
import com.solvirio.and_user.bean.OrderBean;
import com.solvirio.and_user.bean.OrderCouponBean;
import com.solvirio.and_user.bean.OrderDetailsBean;
import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.PersonInfo;
import com.solvirio.and_user.bean.StoreBean;
import com.solvirio.and_user.bean.StoreSupportInvoiceBean;
import com.solvirio.and_user.bean.UserBean;
import com.solvirio.and_user.bean.VolumeBodyBean;
import com.solvirio.and_user.bean.WardrobeBean;
import com.solvirio.and_user.net.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户相关接口
 */
public interface UserApi {

    /**
     * 获取所有物流公司列表
     */
    @POST("/auth/get/all/express/company")
    Flowable<BaseResponse<List<LogisticCompanyBean>>> getLogisticCompanyList();

    /**
     * 买家退货物流
     */
    @FormUrlEncoded
    @POST("/auth/add/sendReturnLogistics")
    Flowable<BaseResponse<Object>> sendReturnLogistics(@Field("refundId") String orderId,
                                                @Field("expressCompanyCode") String expressName,
                                                @Field("logisticCode") String expressNo,@Field("backDescri")String backDescri);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("/auth/confirm/receivingGoods")
    Flowable<BaseResponse<Object>> confirmReceivedOrder(@Field("personOrderId") String orderId);

    /***
     * 体态模型详情
     */
    @FormUrlEncoded
    @POST("/auth/get/volumeBodyData")
    Flowable<BaseResponse<BodyDataBean>> BodyDataDetail(@Field("personPhysicistId") String bodyId);

    /**
     * 获取首页数据
     */
    @FormUrlEncoded
    @POST("/store/homePage")
    Flowable<BaseResponse<HomeBean>> getHomeData(@FieldMap Map<String, String> param);

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("/person/send/login/mobile/code")
    Flowable<BaseResponse<Object>> getLoginCode(@Field("mobileNum") String phone);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("/person/mobileNum/login")
    Flowable<BaseResponse<UserBean>> phoneLogin(@Field("mobileNum") String mobilenum, @Field("registrationId") String registrationId,
                                                @Field("mobileCode") String code, @Field("muid") String muid);

    /**
     * 绑定手机号发送短信
     */
    @FormUrlEncoded
    @POST("/person/send/bind/mobile/code")
    Flowable<BaseResponse<Object>> getBindCode(@Field("mobileNum") String phone);

    /***
     * 绑定信息
     */
    @FormUrlEncoded
    @POST("/person/save/bind/mobileNum")
    Flowable<BaseResponse<UserBean>> bindPhone(@FieldMap Map<String, String> map);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/person/weixin/login")
    Flowable<BaseResponse<UserBean>>
    wechatLogin(@FieldMap Map<String, String> map);

    /**
     * 获取用户中心信息
     */
    @POST("/auth/person/centre")
    Flowable<BaseResponse<PersonInfo>>
    getUserInfo();

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("/auth/person/update/person/info")
    Flowable<BaseResponse<Object>>
    changeUserIvater(@Field("headImg") String imgPath);

    /**
     * 修改用户名称
     */
    @FormUrlEncoded
    @POST("/auth/person/update/person/info")
    Flowable<BaseResponse<Object>>
    changeUserName(@Field("nickName") String name);

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST("/auth/person/update/person/info")
    Flowable<BaseResponse<Object>>
    changeUserGender(@Field("sex") int gender);

    /***
     * 获取用户关注的品牌馆
     * @param pageNum 页码
     */
    @FormUrlEncoded
    @POST("/auth/person/follow/store")
    Flowable<BaseResponse<List<StoreBean>>>
    getAttentionStore(@Field("pageNum") int pageNum, @Field("lng") String lng, @Field("lat") String lat);

    /***
     * 获取用户关注的商品
     * @param pageNum 页码
     */
    @FormUrlEncoded
    @POST("/auth/person/collect/goods/data")
    Flowable<BaseResponse<List<GoodsBean>>>
    getAttentionGoods(@Field("pageNum") int pageNum);

    /**
     * 获取用户地址列表
     *
     * @param pageNum 页码
     */
    @FormUrlEncoded
    @POST("/auth/person/shouhuo/address/data")
    Flowable<BaseResponse<List<AddressResBean>>>
    getUserAddress(@Field("pageNum") int pageNum);

    /***
     * 获取用户预约列表
     * @param pageNum 页码
     */
    @FormUrlEncoded
    @POST("/auth/get/person/reserevationList")
    Flowable<BaseResponse<List<AppointBean>>>
    getUserAppoint(@Field("pageNum") int pageNum);


    /**
     * 获取器体型
     */
    @POST("/auth/choice/volumeBody")
    Flowable<BaseResponse<List<VolumeBodyBean>>>
    getVolumeBody();

    /**
     * 更换手机号发送短信
     */
    @FormUrlEncoded
    @POST("/auth/person/update/phone/send/code")
    Flowable<BaseResponse<Object>> getChangePhoneCode(@Field("mobileNum") String phone);

    /**
     * 更换手机号
     */
    @FormUrlEncoded
    @POST("/auth/person/update/phone")
    Flowable<BaseResponse<Object>> changePhone(@Field("mobileNum") String phone, @Field("mobileCode") String code);

    /**
     * 团队预约
     */
    @FormUrlEncoded
    @POST("/add/subscribe/team")
    Flowable<BaseResponse<Object>> appointGroup(@FieldMap Map<String, String> map);

    /**
     * 添加地址
     */
    @FormUrlEncoded
    @POST("/auth/person/add/address/info")
    Flowable<BaseResponse<Object>> addAddress(@Field("consignee") String consignee, @Field("mobileNum") String mobileNum, @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("detailAddr") String detailAddr);

    /**
     * 更改地址
     */
    @FormUrlEncoded
    @POST("/auth/person/edit/address/info")
    Flowable<BaseResponse<Object>> updateAddress(@Field("consignee") String consignee, @Field("mobileNum") String mobileNum, @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("detailAddr") String detailAddr, @Field("addressId") String addressId);


    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("/auth/person/remove/address")
    Flowable<BaseResponse<Object>> deleteAddress(@Field("addressId") String addressId);

    /**
     * 提醒发货
     */
    @FormUrlEncoded
    @POST("/auth/order/remind")
    Flowable<BaseResponse<Object>> remindDeliverOrder(@Field("personOrderId") String personOrderId,
                                               @Field("storeId") String storeId, @Field("orderNo") String orderNo);

    /**
     * 更改默认地址
     */
    @FormUrlEncoded
    @POST("/auth/person/edit/moren/address")
    Flowable<BaseResponse<Object>> setDefaultAddress(@Field("addressId") String addressId, @Field("status") int status);

    /**
     * 获取地址详情
     */
    @FormUrlEncoded
    @POST("/auth/person/one/address/info")
    Flowable<BaseResponse<AddressResBean>> getAddress(@Field("addressId") String addressId);


    /**
     * 获取浏览历史
     */
    @FormUrlEncoded
    @POST("/auth/person/browse/goods/history")
    Flowable<BaseResponse<List<BrowseBean>>> getBrowseHistory(@Field("date") String time, @Field("pageNum") int pageNum);


    /**
     * 获取评价信息
     */
    @FormUrlEncoded
    @POST("/auth/person/order/comment/detail")
    Flowable<BaseResponse<EvaluateDetailsBean>> getEvaluateDetail(@Field("personOrderDetailId") String orderId);


    /**
     * 获取我的衣橱
     */
    @FormUrlEncoded
    @POST("/auth/person/have/clothes")
    Flowable<BaseResponse<List<WardrobeBean>>> getUserWardore(@Field("pageNum") int pageNum);

    /**
     * 获取优惠券列表
     */
    @POST("/auth/get/person/couponList")
    Flowable<BaseResponse<List<DiscountBean>>> getCouponList();

    /**
     * 获取量体数据
     */
    @FormUrlEncoded
    @POST("/auth/see/volumeData")
    Flowable<BaseResponse<MassingDataResBean>> getMassingData(@Field("personPhysicistId") String massId, @Field("personOrderDetailId") String personOrderDetailId);


    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("/auth/pay/personOrder")
    Flowable<BaseResponse<PayParamBean>> payOrder(@FieldMap Map<String, String> map);

    /**
     * 获取优惠券详情
     */
    @FormUrlEncoded
    @POST("/coupon/details")
    Flowable<CouponDetailsBean> getCouponDetails(@Field("couponId") String couponId);


    /**
     * 获取发票信息
     */
    @FormUrlEncoded
    @POST("/auth/get/invoice")
    Flowable<BaseResponse<InvoiceDetailBean>> getInvoiceDetail(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/auth/person/subscribe/getPhysicistDateil")
    Flowable<BaseResponse<MasterDetailsBean>> getMasterDetails(@Field("physicistId") String physicistId);

    /**
     * Four separate form fields: the order id goes out as personOrderId, next to shipperCode,
     * expressNo and phone. These keys differ from the ones sendReturnLogistics uses for courier
     * data (expressCompanyCode, logisticCode), so values must be placed by these annotation names
     * rather than copied across from that call. Any argument passed as null is left out of the
     * body, so only the non-null ones reach the server.
     */
    @FormUrlEncoded
    @POST("/auth/get/logistics")
    Flowable<BaseResponse<LogisticsBean>> getLogistic(@Field("personOrderId") String orderId,
                                                      @Field("shipperCode") String shipperCode,
                                                      @Field("expressNo") String expressNo,
                                                      @Field("phone") String phone);

    /**
     * status and pageNum are primitive ints, so both are always present in the body, written as
     * decimal text; page 3 with status 1 goes out as status=1 and pageNum=3. There is no pageSize
     * field here, unlike the paged store queries in StoreModel, so the page length is left
     * entirely to the server.
     */
    @FormUrlEncoded
    @POST("/auth/get/personOrderList")
    Flowable<BaseResponse<List<OrderBean>>> getOrderList(@Field("status") int status, @Field("pageNum") int pageNum);

    /**
     * Sends the id under personOrderId, the same key used by confirmReceivedOrder,
     * remindDeliverOrder, getLogistic, deleteOrder and cancelOrder, whereas getInvoiceDetail and
     * getBeforEvaluateData send an order id under orderId. The annotation, not the Java parameter
     * name, decides which key the server receives, so renaming the parameter changes nothing on
     * the wire.
     */
    @FormUrlEncoded
    @POST("/auth/get/personOrderDetail")
    Flowable<BaseResponse<OrderDetailsBean>> getOrderDetails(@Field("personOrderId") String orderid);


    /**
     * 可用优惠券
     */
    @FormUrlEncoded
    @POST("/auth/get/placeOrderCoupon")
    Flowable<BaseResponse<List<OrderCouponBean>>> getOrderCouponList(@FieldMap Map<String, String> orderid);


    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("/coupon/auth/add/person/receive")
    Flowable<BaseResponse<Object>> getDiscount(@Field("couponId") String couponId, @Field("manMoney") String manMoney, @Field("jianMoney") String jianMoney);


    /**
     * 订单售后详情
     */
    @FormUrlEncoded
    @POST("/auth/get/personOrderAfterSale")
    Flowable<BaseResponse<AfterSalesDetailsBean>> getAfterSaleDetails(@Field("personOrderDetailId") String orderDetailId);


    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("/auth/delete/personOrder")
    Flowable<BaseResponse<Object>> deleteOrder(@Field("personOrderId") String orderId);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("/auth/cancel/personOrder")
    Flowable<BaseResponse<Object>> cancelOrder(@Field("personOrderId") String orderId);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("/auth/person/order/commit/comment")
    Flowable<BaseResponse<Object>> commentGoods(@FieldMap Map<String, String> orderId);

    /**
     * 申请提交发票
     */
    @FormUrlEncoded
    @POST("/auth/apply/invoice")
    Flowable<BaseResponse<Object>> applyInvoice(@FieldMap Map<String, String> param);

    /**
     * 获取店铺是否支持开发票
     */
    @FormUrlEncoded
    @POST("/auth//isSupport/invoice")
    Flowable<BaseResponse<StoreSupportInvoiceBean>> getStoreSupportInvoiceInfo(@Field("storeId") String storeId);


    /**
     * 联系店铺客服
     */
    @FormUrlEncoded
    @POST("/auth/get/store/info")
    Flowable<BaseResponse<ImUserBean>>
    findUserAvatarList(@Field("personId") String systemAccountId, @Field("storeId") String storeId);

    /**
     * 获取待评价信息
     */
    @FormUrlEncoded
    @POST("/auth/person/order/come/comment")
    Flowable<BaseResponse<BeforeEvaluateDetailsBean>> getBeforEvaluateData(@Field("orderId") String id);

    /**
     * 提交申请加盟
     */
    @FormUrlEncoded
    @POST("/add/business/cooperation")
    Flowable<BaseResponse<Object>> applyCoor(@Field("name") String name,
                                             @Field("phone") String phone,
                                             @Field("region") String region,
                                             @Field("intention") String intention);

}
