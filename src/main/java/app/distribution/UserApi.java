/*
 * Declares the login, profile, address, order, logistics, invoice, coupon and review endpoints as
 * a Retrofit service interface; each method maps to one POST path and returns an RxJava Flowable
 * of the decoded body. Methods annotated @FormUrlEncoded send their @Field or @FieldMap arguments
 * as a form body. The four methods that take no arguments omit that annotation, which Retrofit
 * requires, since it rejects a form-encoded method without fields. updateHeadImg, updateSex and
 * updateNickName post to the same path, each sending a single field. Every method except
 * getCouponDetails wraps its payload in PageResult; getCouponDetails decodes the body straight
 * into CouponDetailsBean.
 */
package app.distribution;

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

import java.util.List;
import java.util.Map;

import app.http.PageResult;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Flowable;

public interface UserApi {

    //微信登录
    @FormUrlEncoded
    @POST("/person/weixin/login")
    Flowable<PageResult<UserBean>> weixinLogin(
            @FieldMap Map<String, String> map
    );

    //手机号登录
    @FormUrlEncoded
    @POST("/person/mobileNum/login")
    Flowable<PageResult<UserBean>> loginByMobile(
            @Field("mobileNum") String mobileNum,
            @Field("registrationId") String registrationId,
            @Field("mobileCode") String mobileCode,
            @Field("muid") String muid
    );

    //获取手机验证码
    @FormUrlEncoded
    @POST("/person/send/login/mobile/code")
    Flowable<PageResult<Object>> sendLoginMobileCode(@Field("mobileNum") String mobileNum);

    //绑定手机
    @FormUrlEncoded
    @POST("/person/save/bind/mobileNum")
    Flowable<PageResult<UserBean>> bindMobile(@FieldMap Map<String, String> map);

    //获取绑定手机的验证码
    @FormUrlEncoded
    @POST("/person/send/bind/mobile/code")
    Flowable<PageResult<Object>> sendBindMobileCode(@Field("mobileNum") String mobileNum);

    //获取个人中心信息
    @POST("/auth/person/centre")
    Flowable<PageResult<PersonInfo>> getPersonInfo();

    //获取验证码
    @FormUrlEncoded
    @POST("/auth/person/update/phone/send/code")
    Flowable<PageResult<Object>> sendPhoneCodeForUpdate(@Field("mobileNum") String mobileNum);


    //更换手机号码
    @FormUrlEncoded
    @POST("/auth/person/update/phone")
    Flowable<PageResult<Object>> updatePhone(@Field("mobileNum") String mobileNum,
                                               @Field("mobileCode") String smsCode);

    //修改个人信息
    @FormUrlEncoded
    @POST("/auth/person/update/person/info")
    Flowable<PageResult<Object>> updateHeadImg(@Field("headImg") String headImg);

    //修改个人信息
    @FormUrlEncoded
    @POST("/auth/person/update/person/info")
    Flowable<PageResult<Object>> updateSex(@Field("sex") int sex);

    //修改个人信息
    @FormUrlEncoded
    @POST("/auth/person/update/person/info")
    Flowable<PageResult<Object>> updateNickName(@Field("nickName") String nickName);

    //获取收获地址列表
    @FormUrlEncoded
    @POST("/auth/person/shouhuo/address/data")
    Flowable<PageResult<List<AddressResBean>>> getAddressList(@Field("pageNum") int pageNum);

    //添加收获地址
    @FormUrlEncoded
    @POST("/auth/person/add/address/info")
    Flowable<PageResult<Object>> addAddress(@Field("consignee") String consignee,
                                              @Field("mobileNum") String mobileNum,
                                              @Field("province") String province,
                                              @Field("city") String city,
                                              @Field("area") String area,
                                              @Field("detailAddr") String detailAddr);

    //修改收获地址
    @FormUrlEncoded
    @POST("/auth/person/edit/address/info")
    Flowable<PageResult<Object>> editAddress(@Field("consignee") String consignee,
                                               @Field("mobileNum") String mobileNum,
                                               @Field("province") String province,
                                               @Field("city") String city,
                                               @Field("area") String area,
                                               @Field("detailAddr") String detailAddr,
                                               @Field("addressId") String addressId);

    //获取某个的收获地址信息
    @FormUrlEncoded
    @POST("/auth/person/one/address/info")
    Flowable<PageResult<AddressResBean>> getAddress(@Field("addressId") String addressId);

    //删除某个收货地址
    @FormUrlEncoded
    @POST("/auth/person/remove/address")
    Flowable<PageResult<Object>> removeAddress(@Field("addressId") String addressId);

    //设置某个默认的地址
    @FormUrlEncoded
    @POST("/auth/person/edit/moren/address")
    Flowable<PageResult<Object>> setDefaultAddress(@Field("addressId") String addressId, @Field("status") int status);

    //获取订单列表
    @FormUrlEncoded
    @POST("/auth/get/personOrderList")
    Flowable<PageResult<List<OrderBean>>> getOrderList(
            @Field("status") int status,
            @Field("pageNum") int pageNum);

    //获取订单详情
    @FormUrlEncoded
    @POST("/auth/get/personOrderDetail")
    Flowable<PageResult<OrderDetailsBean>> getOrderDetail(@Field("personOrderId") String orderId);


    //支付订单
    @FormUrlEncoded
    @POST("/auth/pay/personOrder")
    Flowable<PageResult<PayParamBean>> payPersonOrder(@FieldMap Map<String, String> params);

    // 提醒发货
    @FormUrlEncoded
    @POST("/auth/order/remind")
    Flowable<PageResult<Object>> remindOrder(@Field("personOrderId") String orderId,
                                               @Field("storeId") String shopId,
                                               @Field("orderNo") String orderNo);

    //寄回退货物流
    @FormUrlEncoded
    @POST("/auth/add/sendReturnLogistics")
    Flowable<PageResult<Object>> sendReturnLogistics(@Field("refundId") String orderId,
                                                       @Field("expressCompanyCode") String company,
                                                       @Field("logisticCode") String logistic,
                                                       @Field("backDescri") String backDesc);


    //获取所有的物流公司
    @POST("/auth/get/all/express/company")
    Flowable<PageResult<List<LogisticCompanyBean>>> getExpressCompanies();

    //获取物流信息
    @FormUrlEncoded
    @POST("/auth/get/logistics")
    Flowable<PageResult<LogisticsBean>> getLogistics(@Field("personOrderId") String orderId,
                                                       @Field("shipperCode") String shipperCode,
                                                       @Field("expressNo") String expressNo,
                                                       @Field("phone") String phone);

    //删除订单
    @FormUrlEncoded
    @POST("/auth/delete/personOrder")
    Flowable<PageResult<Object>> deleteOrder(@Field("personOrderId") String orderId);

    //取消订单
    @FormUrlEncoded
    @POST("/auth/cancel/personOrder")
    Flowable<PageResult<Object>> cancelOrder(@Field("personOrderId") String orderId);

    //获取衣橱信息
    @FormUrlEncoded
    @POST("/auth/person/have/clothes")
    Flowable<PageResult<List<WardrobeBean>>> getWardrobe(@Field("pageNum") int pageNum);

    //获取量体数据
    @FormUrlEncoded
    @POST("/auth/get/volumeBodyData")
    Flowable<PageResult<BodyDataBean>> getBodyData(@Field("personPhysicistId") String id);

    //获取量体选项
    @POST("/auth/choice/volumeBody")
    Flowable<PageResult<List<VolumeBodyBean>>> getVolumeBodyChoices();

    //申请开发票
    @FormUrlEncoded
    @POST("/auth/apply/invoice")
    Flowable<PageResult<Object>> applyInvoice(@FieldMap Map<String, String> map);

    //获取开票信息
    @FormUrlEncoded
    @POST("/auth/get/invoice")
    Flowable<PageResult<InvoiceDetailBean>> getInvoice(@Field("orderId") String id);

    //关注的店铺列表
    @FormUrlEncoded
    @POST("/auth/person/follow/store")
    Flowable<PageResult<List<StoreBean>>> getFollowedStores(@Field("pageNum") int pageNum,
                                                              @Field("lng") String lng,
                                                              @Field("lat") String lat);


    //收藏商品列表
    @FormUrlEncoded
    @POST("/auth/person/collect/goods/data")
    Flowable<PageResult<List<GoodsBean>>> getCollectedGoods(@Field("pageNum") int pageNum);

    //浏览足迹
    @FormUrlEncoded
    @POST("/auth/person/browse/goods/history")
    Flowable<PageResult<List<BrowseBean>>> getBrowseHistory(@Field("date") String date, @Field("pageNum") int pageNum);

    /**
     * Posts the caller's whole map as the form body to a path with no /auth prefix; the result
     * payload is typed as Object, so no typed data comes back.
     */
    @FormUrlEncoded
    @POST("/add/subscribe/team")
    Flowable<PageResult<Object>> subscribeTeam(@FieldMap Map<String, String> map);

    //获取大神详情
    @FormUrlEncoded
    @POST("/auth/person/subscribe/getPhysicistDateil")
    Flowable<PageResult<MasterDetailsBean>> getMasterDetails(@Field("physicistId") String id);

    //获取优惠券详情
    @FormUrlEncoded
    @POST("/coupon/details")
    Flowable<CouponDetailsBean> getCouponDetails(@Field("couponId") String id);

    //商家合作
    @FormUrlEncoded
    @POST("/add/business/cooperation")
    Flowable<PageResult<Object>> submitCooperation(@Field("name") String name,
                                                     @Field("phone") String phone,
                                                     @Field("region") String region,
                                                     @Field("intention") String intention);

    //判断是否可以开发票
    @FormUrlEncoded
    @POST("/auth//isSupport/invoice")
    Flowable<PageResult<StoreSupportInvoiceBean>> isSupportInvoice(@Field("storeId") String storeId);

    //获取大师预约记录
    @FormUrlEncoded
    @POST("/auth/get/person/reserevationList")
    Flowable<PageResult<List<AppointBean>>> getAppointments(@Field("pageNum") int pageNum);

    //确认收货
    @FormUrlEncoded
    @POST("/auth/confirm/receivingGoods")
    Flowable<PageResult<Object>> confirmReceipt(@Field("personOrderId") String id);

    //前去评价
    @FormUrlEncoded
    @POST("/auth/person/order/come/comment")
    Flowable<PageResult<BeforeEvaluateDetailsBean>> getBeforeEvaluate(@Field("orderId") String id);

    //获取优惠券列表
    @POST("/auth/get/person/couponList")
    Flowable<PageResult<List<DiscountBean>>> getCouponList();

    //领取优惠券
    @FormUrlEncoded
    @POST("/coupon/auth/add/person/receive")
    Flowable<PageResult<Object>> receiveCoupon(@Field("couponId") String id,
                                                 @Field("manMoney") String conditionPrice,
                                                 @Field("jianMoney") String amountPrice);

    //进行评分并提交评论
    @FormUrlEncoded
    @POST("/auth/person/order/commit/comment")
    Flowable<PageResult<Object>> commitComment(@FieldMap Map<String, String> params);

    //获取评价商品详情
    @FormUrlEncoded
    @POST("/auth/person/order/comment/detail")
    Flowable<PageResult<EvaluateDetailsBean>> getEvaluateDetail(@Field("personOrderDetailId") String id);

    //获取im里的用户信息
    @FormUrlEncoded
    @POST("/auth/get/store/info")
    Flowable<PageResult<ImUserBean>> getStoreInfo(@Field("personId") String id,
                                                    @Field("storeId") String storeId);

    //获取订单使用的优惠券
    @FormUrlEncoded
    @POST("/auth/get/placeOrderCoupon")
    Flowable<PageResult<List<OrderCouponBean>>> getOrderCoupons(@FieldMap Map<String, String> map);

    //获取某一个单品的尺码数据
    @FormUrlEncoded
    @POST("/auth/see/volumeData")
    Flowable<PageResult<MassingDataResBean>> getVolumeData(@Field("personPhysicistId") String physicistId,
                                                             @Field("personOrderDetailId") String orderDetailId);

    //获取单品售后详情
    @FormUrlEncoded
    @POST("/auth/get/personOrderAfterSale")
    Flowable<PageResult<AfterSalesDetailsBean>> getAfterSaleDetail(@Field("personOrderDetailId") String detailId);
}
