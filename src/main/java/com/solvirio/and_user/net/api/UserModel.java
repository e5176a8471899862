/*
 * Wraps a service interface obtained once from NetWorkBase in a lazily created singleton, so every
 * screen shares one userApi. Each public method forwards its arguments to the matching userApi
 * call and returns the resulting Flowable after composing XApi transformers. Some methods first
 * pack their arguments into a String map, build JSON text with Gson, or run the map through
 * ParamUtils.clearItemIsNull. Most chains apply XApi.getApiTransformer and then XApi.getScheduler.
 * The order actions from payOrder to remindDeliverOrder apply them in the reverse order, and
 * getCouponDetails, getBrowseHistory and getUserWardore apply only the scheduler. Callers reach it
 * through getInstance and subscribe to the returned Flowable.
 */
package com.solvirio.and_user.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.solvirio.and_user.bean.AddEvaluateReqBean;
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
import com.solvirio.and_user.net.NetWorkBase;
import com.solvirio.and_user.net.XApi;
import com.solvirio.and_user.utils.ParamUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allavex.lwunionlogin.bean.WxUserBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserModel {
    /**
     * Declared volatile so that double-checked locking in getInstance is sound: without it,
     * another thread could see a non-null reference before the constructor has finished assigning
     * userApi.
     */
    private static volatile UserModel instance;
    /**
     * Assigned once in the private constructor and never reassigned, so all methods share the same
     * service object.
     */
    private UserApi userApi;

    /**
     * Private so the only way to get an instance is getInstance, which keeps the single shared
     * userApi.
     */
    private UserModel() {
        userApi = NetWorkBase.getService(UserApi.class);
    }

    /**
     * The first null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each building a separate UserModel.
     */
    public static UserModel getInstance() {
        if (instance == null) {
            synchronized (UserModel.class) {
                if (instance == null) {
                    instance = new UserModel();
                }
            }
        }
        return instance;
    }

    /**
     * 验证码登录
     * 验证码获取
     * phone  手机号
     */
    public Flowable<BaseResponse<Object>> getLoginCode(String phone) {
        // Most methods below share this shape: compose applies XApi.getApiTransformer to the raw
        // call first and then XApi.getScheduler to that result.
        return userApi.getLoginCode(phone)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 验证码登录
     */
    public Flowable<BaseResponse<UserBean>> phoneLogin(String phone, String mobileCode, String registrationId, String muid) {
        // registrationId is forwarded in the second position and mobileCode in the third, which
        // differs from this method's own parameter order; keep the positions matched to
        // userApi.phoneLogin when changing either signature.
        return userApi.phoneLogin(phone, registrationId, mobileCode, muid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 微信登录
     */
    public Flowable<BaseResponse<UserBean>> wechatLogin(WxUserBean userBean, String registrationId, String muid) {
        // Each WeChat profile field is copied under a wx-prefixed key. A null userBean throws
        // NullPointerException at the first getter. This map is not passed through
        // ParamUtils.clearItemIsNull, so null values stay in it as they are.
        HashMap<String, String> map = new HashMap<>();
        map.put("wxHeadImg", userBean.getHeadimgurl());
        map.put("wxNickName", userBean.getNickname());
        map.put("wxOpenId", userBean.getOpenid());
        map.put("wxUnionId", userBean.getUnionid());
        map.put("wxCity", userBean.getCity());
        map.put("wxCountry", userBean.getCountry());
        map.put("wxProvince", userBean.getProvince());
        // String.valueOf turns the sex value into text, so a value of 1 is sent as "1".
        map.put("wxSex", String.valueOf(userBean.getSex()));
        map.put("registrationId", registrationId);
        map.put("muid", muid);
        return userApi.wechatLogin(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 个人中心详情
     */
    public Flowable<BaseResponse<PersonInfo>> getUserInfo() {
        return userApi.getUserInfo()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 绑定手机号-验证码获取
     */
    public Flowable<BaseResponse<Object>> getBindCode(String code) {
        return userApi.getBindCode(code)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 绑定手机号
     */
    public Flowable<BaseResponse<UserBean>> bindPhone(String phone, String code, WxUserBean userBean) {
        // Sends the same wx-prefixed profile fields as wechatLogin, plus the phone number and
        // code, but without registrationId and muid.
        HashMap<String, String> map = new HashMap<>();
        map.put("wxHeadImg", userBean.getHeadimgurl());
        map.put("wxNickName", userBean.getNickname());
        map.put("wxOpenId", userBean.getOpenid());
        map.put("wxUnionId", userBean.getUnionid());
        map.put("wxCity", userBean.getCity());
        map.put("wxCountry", userBean.getCountry());
        map.put("wxProvince", userBean.getProvince());
        map.put("wxSex", String.valueOf(userBean.getSex()));
        map.put("mobileNum", phone);
        map.put("mobileCode", code);
        return userApi.bindPhone(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取首页首页全部信息
     */
    public Flowable<BaseResponse<HomeBean>> getHomeData(double lng, double lat, String city) {
        // The coordinates become text through String.valueOf(double), so 120.5 is sent as "120.5";
        // city is put into the map even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("lng", String.valueOf(lng));
        map.put("lat", String.valueOf(lat));
        map.put("city", city);
        return userApi.getHomeData(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 更换手机号
     * mobileNum mobileCode
     */
    public Flowable<BaseResponse<Object>> changePhone(String mobileNum, String mobileCode) {
        return userApi.changePhone(mobileNum, mobileCode)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 更换手机号-验证码获取
     */
    public Flowable<BaseResponse<Object>> getChangePhoneCode(String mobileNum) {
        return userApi.getChangePhoneCode(mobileNum)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 修改用户昵称
     */
    public Flowable<BaseResponse<Object>> changeUserName(String nickName) {
        return userApi.changeUserName(nickName)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 修改用户性别
     */
    public Flowable<BaseResponse<Object>> changeUserGender(int sex) {
        return userApi.changeUserGender(sex)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 修改用户头像
     */
    public Flowable<BaseResponse<Object>> changeUserIvater(String url) {
        return userApi.changeUserIvater(url)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 添加地址
     */
    public Flowable<BaseResponse<Object>> addAddress(String consignee, String mobileNum, String province, String city, String area, String detailAddr) {
        return userApi.addAddress(consignee, mobileNum, province, city, area, detailAddr)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 地址列表
     */
    public Flowable<BaseResponse<List<AddressResBean>>> getUserAddress(int pageIndex) {
        return userApi.getUserAddress(pageIndex)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 我的预约
     */
    public Flowable<BaseResponse<List<AppointBean>>> getUserAppoint(int pageIndex) {
        return userApi.getUserAppoint(pageIndex)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 优惠券列表
     */
    public Flowable<BaseResponse<List<DiscountBean>>> getCouponList() {
        return userApi.getCouponList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 订单优惠券列表
     **/
    public Flowable<BaseResponse<List<OrderCouponBean>>> getOrderCouponList(List<String> mGoodsList, List<String> mGoodsCartList, String mStoreId, String mFabricSpecId, int num) {
        // Exactly one source of goods is sent. If the cart id list has entries, ["c1","c2"] goes
        // out as the JSON text ["c1","c2"] under shopCarIdList, and the goods list and
        // fabricSpecId are ignored. Otherwise only the first goods id is sent, so ["g1","g2"]
        // sends goodsId g1. If both lists are null or empty, only storeId and num are sent.
        Map<String, String> map = new HashMap<>();
        map.put("storeId", mStoreId);
        if (mGoodsCartList != null && !mGoodsCartList.isEmpty()) {
            map.put("shopCarIdList", new Gson().toJson(mGoodsCartList));
        } else {
            if (mGoodsList != null && !mGoodsList.isEmpty()) {
                map.put("goodsId", mGoodsList.get(0));
                // fabricSpecId is added only in the single-goods branch and only when it is
                // neither null nor empty.
                if (!TextUtils.isEmpty(mFabricSpecId)) {
                    map.put("fabricSpecId", mFabricSpecId);
                }
            }
        }
        // num is always sent, whichever branch ran, so num 2 goes out as "2".
        map.put("num", String.valueOf(num));

        return userApi.getOrderCouponList(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取优惠券详情
     */
    public Flowable<CouponDetailsBean> getCouponDetails(String couponId) {
        // Returns the bare CouponDetailsBean rather than a BaseResponse and skips
        // XApi.getApiTransformer; only the scheduler is applied.
        return userApi.getCouponDetails(couponId)
                .compose(XApi.getScheduler());
    }

    /**
     * 收藏的店铺
     */
    public Flowable<BaseResponse<List<StoreBean>>> getAttentionStore(int pageIndex, String lng, String lat) {
        // Takes longitude and latitude as strings and forwards them unchanged, unlike getHomeData,
        // which converts doubles.
        return userApi.getAttentionStore(pageIndex, lng, lat)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 收藏的商品
     */
    public Flowable<BaseResponse<List<GoodsBean>>> getAttentionGoods(int pageIndex) {
        return userApi.getAttentionGoods(pageIndex)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取订单列表
     */
    public Flowable<BaseResponse<List<OrderBean>>> getOrderList(int orderStatus, int pageIndex) {
        return userApi.getOrderList(orderStatus, pageIndex)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取订单详情
     */
    public Flowable<BaseResponse<OrderDetailsBean>> getOrderDetails(String orderId) {
        return userApi.getOrderDetails(orderId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取用户身材尺寸数据
     */
    public Flowable<BaseResponse<List<VolumeBodyBean>>> getVolumeBody() {
        return userApi.getVolumeBody()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 支付
     */
    public Flowable<BaseResponse<PayParamBean>> payOrder(String personOrderId, String payType) {
        // Both values go into the map and then through ParamUtils.clearItemIsNull before the
        // request.
        HashMap<String, String> map = new HashMap<>();
        map.put("payType", payType);
        map.put("personOrderId", personOrderId);
        // In this chain and the four that follow, the scheduler is composed before the API
        // transformer, the reverse of most other methods here.
        return userApi.payOrder(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 删除订单
     */
    public Flowable<BaseResponse<Object>> deleteOrder(String personOrderId) {
        return userApi.deleteOrder(personOrderId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 取消订单
     */
    public Flowable<BaseResponse<Object>> cancelOrder(String personOrderId) {
        return userApi.cancelOrder(personOrderId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 确认收货
     */
    public Flowable<BaseResponse<Object>> confirmReceivedOrder(String personOrderId) {
        return userApi.confirmReceivedOrder(personOrderId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 个人端 提醒发货
     */
    public Flowable<BaseResponse<Object>> remindDeliverOrder(String personOrderId, String storeId, String orderNo) {
        // Sends three identifiers for the order; all are forwarded as given.
        return userApi.remindDeliverOrder(personOrderId, storeId, orderNo)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer());
    }

    /**
     * 获取浏览历史
     */
    public Flowable<BaseResponse<List<BrowseBean>>> getBrowseHistory(String date, int pageIndex) {
        // Only the scheduler is composed, so the BaseResponse reaches subscribers without passing
        // through XApi.getApiTransformer.
        return userApi.getBrowseHistory(date, pageIndex)
                .compose(XApi.getScheduler());
    }

    /**
     * 获取用户衣橱
     */
    public Flowable<BaseResponse<List<WardrobeBean>>> getUserWardore(int modelType) {
        // Like getBrowseHistory, this composes only the scheduler and leaves the response
        // untransformed.
        return userApi.getUserWardore(modelType)
                .compose(XApi.getScheduler());
    }

    /**
     * 获取地址信息
     */
    public Flowable<BaseResponse<AddressResBean>> getAddress(String addressId) {
        return userApi.getAddress(addressId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 修改地址信息
     */
    public Flowable<BaseResponse<Object>> updateAddress(String consignee, String mobileNum, String province, String city, String area, String detailAddr, String addressId) {
        return userApi.updateAddress(consignee, mobileNum, province, city, area, detailAddr, addressId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 设置默认地址
     */
    public Flowable<BaseResponse<Object>> setDefaultAddress(String addressId) {
        // A fixed 0 is passed as the second argument to userApi.setDefaultAddress, so callers
        // cannot choose that value.
        return userApi.setDefaultAddress(addressId,0)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }


    /**
     * 删除地址
     */
    public Flowable<BaseResponse<Object>> deleteAddress(String addressId) {
        return userApi.deleteAddress(addressId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }


    /**
     * 领取优惠券
     */
    public Flowable<BaseResponse<Object>> getDiscount(String couponId, String manMoney, String jianMoney) {
        // The coupon id and both money values are forwarded as strings without parsing or
        // checking.
        return userApi.getDiscount(couponId, manMoney, jianMoney)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }


    /**
     * 获取售后详情
     */
    public Flowable<BaseResponse<AfterSalesDetailsBean>> getAfterSaleDetails(String personOrderId) {
        return userApi.getAfterSaleDetails(personOrderId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 客户退货物流
     */
    public Flowable<BaseResponse<Object>> sendReturnLogistics(String refundId, String expressCompanyCode, String logisticCode, String remarks) {
        return userApi.sendReturnLogistics(refundId, expressCompanyCode, logisticCode, remarks)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取物流列表
     */
    public Flowable<BaseResponse<List<LogisticCompanyBean>>> getLogisticCompanyList() {
        return userApi.getLogisticCompanyList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 查询物流
     */
    public Flowable<BaseResponse<LogisticsBean>> getLogistic(String personOrderId, String shipperCode, String expressNo, String phone) {
        return userApi.getLogistic(personOrderId, shipperCode, expressNo, phone)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }


    /**
     * 添加评论
     */
    public Flowable<BaseResponse<Object>> commentGoods(List<AddEvaluateReqBean> reqBeans) {

        // Two parallel JSON arrays get one object each per request bean, in the list's order:
        // personComments holds the goods reviews and vdCommentVOs the per-physicist reviews. With
        // two beans, each array holds two objects tied by the same personOrderDetailId. An empty
        // list sends "[]" for both, and a null list throws NullPointerException in the loop.
        HashMap<String, String> map = new HashMap<>();
        JsonArray jsonElements = new JsonArray();
        JsonArray jsonElements1 = new JsonArray();
        for (AddEvaluateReqBean reqBean : reqBeans) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("personOrderDetailId", reqBean.getGoodsInfo().getPersonOrderDetailId());
            // Integer.valueOf makes commentScore a JSON number; if the score getter returns a
            // String that is not a whole number, this throws NumberFormatException and no request
            // is made.
            jsonObject.addProperty("commentScore", Integer.valueOf(reqBean.getGoodsScore()));
            jsonObject.addProperty("commentMsg", reqBean.getGoodsContent());
            // The image list is serialized separately and stored as a string property, so the
            // server receives JSON text nested inside this object, not a nested array.
            jsonObject.addProperty("commentImgs", new Gson().toJson(reqBean.getCommentImgs()));
            jsonElements.add(jsonObject);
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("personOrderDetailId", reqBean.getGoodsInfo().getPersonOrderDetailId());
            // commentToVd carries the physicist id from the goods info, which links this second
            // review to the person who served the order item.
            jsonObject1.addProperty("commentToVd", reqBean.getGoodsInfo().getPhysicistId());
            jsonObject1.addProperty("commentScore", Integer.valueOf(reqBean.getMasterScore()));
            jsonObject1.addProperty("commentMsg", reqBean.getMasterContent());
            jsonElements1.add(jsonObject1);

        }
        // JsonArray.toString produces compact JSON text, which is what each form field carries.
        map.put("personComments", jsonElements.toString());
        map.put("vdCommentVOs", jsonElements1.toString());
        return userApi.commentGoods(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }


    /**
     * 获取约裁数据
     */
    public Flowable<BaseResponse<MassingDataResBean>> getMassingData(String personPhysicistId, String personOrderDetailId) {
        return userApi.getMassingData(personPhysicistId, personOrderDetailId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 申请开票
     */
    public Flowable<BaseResponse<Object>> applyInvoice(Map<String,String> params) {
        // The caller's map is forwarded as it is, without ParamUtils.clearItemIsNull, so callers
        // must build the full parameter set themselves.
        return userApi.applyInvoice(params)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取店铺开票信息
     */
    public Flowable<BaseResponse<StoreSupportInvoiceBean>> getStoreSupportInvoiceInfo(String storeId) {
        return userApi.getStoreSupportInvoiceInfo(storeId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取发票详情
     */
    public Flowable<BaseResponse<InvoiceDetailBean>> getInvoiceDetail(String orderId) {
        return userApi.getInvoiceDetail(orderId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 体型数据详情
     */
    public Flowable<BaseResponse<BodyDataBean>> BodyDataDetail(String personPhysicistId) {
        return userApi.BodyDataDetail(personPhysicistId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取约裁师傅数据
     */
    public Flowable<BaseResponse<MasterDetailsBean>> getMasterDetails(String physicistId) {
        // Writes the physicist id to the debug log under the tag "tag" before the request is made.
        Log.d("tag", "getMasterDetails: " + physicistId);
        return userApi.getMasterDetails(physicistId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取评价前信息
     */
    public Flowable<BaseResponse<BeforeEvaluateDetailsBean>> getBeforEvaluateData(String orderId) {
        // Forwards the order id unchanged; the result wraps a BeforeEvaluateDetailsBean, which
        // sits alongside getEvaluateDetail and commentGoods in the review steps.
        return userApi.getBeforEvaluateData(orderId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 申请合作
     */
    public Flowable<BaseResponse<Object>> applyCoor(String name, String phone, String region, String intention) {
        // All four fields are forwarded as separate arguments with no map or null filtering,
        // unlike appointGroup.
        return userApi.applyCoor(name, phone, region, intention)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 获取评价详情
     */
    public Flowable<BaseResponse<EvaluateDetailsBean>> getEvaluateDetail(String personOrderDetailId) {
        return userApi.getEvaluateDetail(personOrderDetailId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * 团体预约
     */
    public Flowable<BaseResponse<Object>> appointGroup(String name, String phone, String region, String type, String budget) {
        // All five fields go into one map, which passes through ParamUtils.clearItemIsNull before
        // the request, the same step payOrder and commentGoods use.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("region", region);
        map.put("type", type);
        map.put("budget", budget);
        return userApi.appointGroup(ParamUtils.clearItemIsNull(map))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    /**
     * Forwards personId and storeId unchanged and returns the ImUserBean wrapped in a
     * BaseResponse, using the usual transformer-then-scheduler order.
     */
    public Flowable<BaseResponse<ImUserBean>> findUserAvatarList(String personId, String storeId) {
        return userApi.findUserAvatarList(personId, storeId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }
}
