/*
 * Wraps the remote user-account API behind one shared instance, and each method makes one call on
 * the api proxy and returns it as an RxJava Flowable. Most methods pass their arguments straight
 * through. A few first pack them into a string map, sometimes through ParamsConverter.convert, or
 * build JSON arrays from beans. Every method except getCouponDetails composes both
 * pageResultTransformer and schedulerTransformer, in one order or the other, while
 * getCouponDetails uses only the scheduler one. The methods keep no state between calls besides
 * the api field.
 */
package app.distribution;

import android.text.TextUtils;
import android.util.Log;

import app.http.ApiClient;
import app.http.PageResult;
import app.coroutine.ParamsConverter;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allavex.lwunionlogin.bean.WxUserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static app.http.ResponseTransformers.pageResultTransformer;
import static app.http.ResponseTransformers.schedulerTransformer;

public class UserRepository {
    /**
     * Volatile so that a thread reading a non-null value in getInstance's unlocked first check
     * sees a fully built object.
     */
    public static volatile UserRepository instance;
    /**
     * The service proxy is created once per UserRepository object, at construction, and every
     * method below calls through it.
     */
    public UserApi api = ApiClient.createServiceDirect(UserApi.class);

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the synchronized block stops two threads that both saw null from each
     * creating an object.
     */
    public static UserRepository getInstance() {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Forwards the coupon id and the two price strings unchanged, and the stream carries
     * PageResult<Object>, so callers get no typed payload.
     */
    public io.reactivex.Flowable<PageResult<Object>> receiveCoupon(String couponId, String conditionPrice, String amountPrice) {
        return api.receiveCoupon(couponId, conditionPrice, amountPrice)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取订单评论
     */
    public io.reactivex.Flowable<PageResult<EvaluateDetailsBean>> getEvaluateDetails(String orderDetailId) {
        return api.getEvaluateDetail(orderDetailId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取订单发票信息
     */
    public io.reactivex.Flowable<PageResult<InvoiceDetailBean>> getInvoiceDetail(String orderId) {
        return api.getInvoice(orderId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * Requests a code for the number passed in; no format check is made here, so an empty or null
     * number goes to the API as given.
     */
    public io.reactivex.Flowable<PageResult<Object>> sendLoginMobileCode(String mobileNum) {
        return api.sendLoginMobileCode(mobileNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 物流跟踪
     */
    public io.reactivex.Flowable<PageResult<LogisticsBean>> getLogistics(String orderId, String shipperCode, String expressNo, String phone) {
        return api.getLogistics(orderId, shipperCode, expressNo, phone)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }


    public io.reactivex.Flowable<PageResult<List<LogisticCompanyBean>>> getLogisticCompanies() {
        return api.getExpressCompanies()
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * Delegates to the API method named getVolumeData with both ids in the order received.
     */
    public io.reactivex.Flowable<PageResult<MassingDataResBean>> getMassingData(String physicistId, String orderDetailId) {
        return api.getVolumeData(physicistId, orderDetailId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 查询量体师详情
     */
    public io.reactivex.Flowable<PageResult<MasterDetailsBean>> getMasterDetails(String physicistId) {
        // Writes the id to the debug log under the tag "tag" on every call, before the request is
        // built.
        Log.d("tag", "getMasterDetails: " + physicistId);
        return api.getMasterDetails(physicistId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 查询可以使用的优惠券
     */
    public io.reactivex.Flowable<PageResult<List<OrderCouponBean>>> getUsableDiscountList(List<String> goodsId, List<String> shopCarIdList,
                                                                 String storeId, String personSpecId, int goodsCount) {
        // Builds the query as a string map: storeId and num are always put, and the other keys
        // depend on which of the two sources the caller filled.
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        // Cart ids take priority: when the list has at least one entry it is sent as one JSON
        // array string, for example the list a, b becomes the text ["a","b"], and goodsId and
        // personSpecId are then ignored.
        if (shopCarIdList != null && !shopCarIdList.isEmpty()) {
            map.put("shopCarIdList", com.blankj.utilcode.util.GsonUtils.toJson(shopCarIdList));
        } else if (goodsId != null && !goodsId.isEmpty()) {
            map.put("goodsId", goodsId.get(0));
            // The spec id travels under the key fabricSpecId and only on the single-goods path,
            // and an empty or null spec id is left out.
            if (!TextUtils.isEmpty(personSpecId)) {
                map.put("fabricSpecId", personSpecId);
            }
        }
        // goodsCount is sent as decimal text on every path, for example 3 becomes "3".
        map.put("num", String.valueOf(goodsCount));
        return api.getOrderCoupons(map)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取订单详情
     */
    public io.reactivex.Flowable<PageResult<OrderDetailsBean>> getOrderDetails(String orderId) {
        return api.getOrderDetail(orderId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取订单列表
     */
    public io.reactivex.Flowable<PageResult<List<OrderBean>>> getOrders(int status, int pageNum) {
        // status and pageNum are forwarded as ints with no range check here.
        return api.getOrderList(status, pageNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 查询店铺是否支持发票
     */
    public io.reactivex.Flowable<PageResult<StoreSupportInvoiceBean>> getStoreSupportInvoice(String storeId) {
        return api.isSupportInvoice(storeId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 查询收获地址列表
     */
    public io.reactivex.Flowable<PageResult<List<AddressResBean>>> getAddresses(int pageNum) {
        return api.getAddressList(pageNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 查询预约列表
     */
    public io.reactivex.Flowable<PageResult<List<AppointBean>>> getAppointments(int pageNum) {
        return api.getAppointments(pageNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取个人信息
     */
    public io.reactivex.Flowable<PageResult<PersonInfo>> getUserInfo() {
        return api.getPersonInfo()
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 查询衣柜列表
     */
    public io.reactivex.Flowable<PageResult<List<WardrobeBean>>> getWardrobes(int pageNum) {
        return api.getWardrobe(pageNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 查询体型参数选择
     */
    public io.reactivex.Flowable<PageResult<List<VolumeBodyBean>>> getCustomers() {
        return api.getVolumeBodyChoices()
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 支付订单
     */
    public io.reactivex.Flowable<PageResult<PayParamBean>> getPayParams(String personOrderId, String payType) {
        // Puts the pay type and order id in a map, which is handed to ParamsConverter.convert
        // rather than sent as separate fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("payType", payType);
        map.put("personOrderId", personOrderId);
        // Composes schedulerTransformer before pageResultTransformer, the reverse of most methods
        // here; remindOrder, cancelOrder, confirmReceipt and deleteOrder use the same order.
        return api.payPersonOrder(ParamsConverter.convert(map))
                .compose(schedulerTransformer())
                .compose(pageResultTransformer());
    }

    /**
     * 手机登录
     */
    public io.reactivex.Flowable<PageResult<UserBean>> loginByMobile(String mobileNum, String mobileCode, String registrationId, String muid) {
        // Arguments go in the API's order, with registrationId before mobileCode, which differs from
        // this method's own parameter order.
        return api.loginByMobile(mobileNum, registrationId, mobileCode, muid)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> remindOrder(String orderId, String storeId, String orderNo) {
        // Scheduler-first, like getPayParams, and the three ids go to the API in the order
        // received.
        return api.remindOrder(orderId, storeId, orderNo)
                .compose(schedulerTransformer())
                .compose(pageResultTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> sendReturnLogistics(String refundId, String company,
                                                      String logistic, String backDesc) {
        // Forwards the four return-shipment strings unchanged and in the same order.
        return api.sendReturnLogistics(refundId, company, logistic, backDesc)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> setDefaultAddress(String addressId) {
        // Only the address id varies, and the second API argument is always the constant 0.
        return api.setDefaultAddress(addressId, 0)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> editAddress(String consignee, String mobileNum,
                                              String province, String city, String area, String detailAddr,
                                              String addressId) {
        // addressId is the last argument both here and in the API call, after the six address
        // fields shared with addAddress.
        return api.editAddress(consignee, mobileNum, province, city, area, detailAddr, addressId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 微信用户登录
     */
    public io.reactivex.Flowable<PageResult<UserBean>> loginWithWechat(WxUserBean userInfo, String registrationId, String muid) {
        // Copies eight profile fields from userInfo into the map under wx-prefixed keys; userInfo
        // must not be null, or the first getter call throws NullPointerException.
        HashMap<String, String> map = new HashMap<>();
        map.put("wxHeadImg", userInfo.getHeadimgurl());
        map.put("wxNickName", userInfo.getNickname());
        map.put("wxOpenId", userInfo.getOpenid());
        map.put("wxUnionId", userInfo.getUnionid());
        map.put("wxCity", userInfo.getCity());
        map.put("wxCountry", userInfo.getCountry());
        map.put("wxProvince", userInfo.getProvince());
        // The sex value is turned into text with String.valueOf, so the map holds only strings.
        map.put("wxSex", String.valueOf(userInfo.getSex()));
        map.put("registrationId", registrationId);
        // muid (the OAID) is null on a device without one; a field map refuses nulls, so it is left
        // out then, as phone login's @Field leaves it out.
        if (muid != null) {
            map.put("muid", muid);
        }
        return api.weixinLogin(map)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<BodyDataBean>> getBodyData(String physicistId) {
        return api.getBodyData(physicistId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * Sends the same six fields as editAddress, without an address id.
     */
    public io.reactivex.Flowable<PageResult<Object>> addAddress(String consignee, String mobileNum, String province,
                                                    String city, String area, String detailAddr) {
        return api.addAddress(consignee, mobileNum, province, city, area, detailAddr)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> submitCooperation(String name, String phone, String region, String intention) {
        return api.submitCooperation(name, phone, region, intention)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> applyInvoice(Map<String, String> params) {
        // The caller builds the whole parameter map, and it is passed to the API as received, with
        // no checks here.
        return api.applyInvoice(params)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> submitCustomization(String name, String phone, String store,
                                                      String sex, String price) {
        // Parameter names do not match the keys sent: store goes out as region, sex as type and
        // price as budget. The map then goes through ParamsConverter.convert to the API method
        // named subscribeTeam.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("region", store);
        map.put("type", sex);
        map.put("budget", price);
        return api.subscribeTeam(ParamsConverter.convert(map))
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 手机号提交微信信息提交绑定
     */
    public io.reactivex.Flowable<PageResult<UserBean>> loginWithMobileAndWechat(String mobileNum, String mobileCode, WxUserBean userInfo) {
        // Uses the same eight profile keys as loginWithWechat, plus mobileNum and mobileCode;
        // unlike that method it sends no registrationId or muid.
        HashMap<String, String> map = new HashMap<>();
        map.put("wxHeadImg", userInfo.getHeadimgurl());
        map.put("wxNickName", userInfo.getNickname());
        map.put("wxOpenId", userInfo.getOpenid());
        map.put("wxUnionId", userInfo.getUnionid());
        map.put("wxCity", userInfo.getCity());
        map.put("wxCountry", userInfo.getCountry());
        map.put("wxProvince", userInfo.getProvince());
        map.put("wxSex", String.valueOf(userInfo.getSex()));
        map.put("mobileNum", mobileNum);
        map.put("mobileCode", mobileCode);
        return api.bindMobile(map)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> cancelOrder(String orderId) {
        // Scheduler-first, like getPayParams.
        return api.cancelOrder(orderId)
                .compose(schedulerTransformer())
                .compose(pageResultTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> updatePhone(String mobileNum, String smsCode) {
        return api.updatePhone(mobileNum, smsCode)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> updateSex(int sex) {
        // sex is sent as an int here, while the login maps carry the profile sex as text.
        return api.updateSex(sex)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> updateHeadImg(String headImg) {
        return api.updateHeadImg(headImg)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> updateNickName(String nickName) {
        return api.updateNickName(nickName)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 提交评价
     */
    public io.reactivex.Flowable<PageResult<Object>> submitEvaluations(List<AddEvaluateReqBean> evaluates) {
        // Builds two JSON arrays in one pass, each gaining exactly one object per evaluation, so
        // for two evaluations both arrays hold two objects in the same order. evaluates must not
        // be null, since the for-each loop would throw NullPointerException; an empty list sends
        // "[]" for both keys.
        HashMap<String, String> map = new HashMap<>();
        JsonArray jsonArray = new JsonArray();
        JsonArray masterJsonArray = new JsonArray();
        for (AddEvaluateReqBean evaluate : evaluates) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("personOrderDetailId", evaluate.getGoodsInfo().getPersonOrderDetailId());
            jsonObject.addProperty("commentScore", evaluate.getGoodsScore());
            jsonObject.addProperty("commentMsg", evaluate.getGoodsContent());
            // The image list is serialized to a JSON string first and stored as a string property,
            // so inside personComments it appears as escaped text rather than a nested array.
            jsonObject.addProperty("commentImgs", com.blankj.utilcode.util.GsonUtils.toJson(evaluate.getCommentImgs()));
            jsonArray.add(jsonObject);

            JsonObject masterJSONObject = new JsonObject();
            // The second object repeats the order detail id, which pairs it with the goods comment
            // above, and adds the physicist id under commentToVd with the separate master score
            // and text.
            masterJSONObject.addProperty("personOrderDetailId", evaluate.getGoodsInfo().getPersonOrderDetailId());
            masterJSONObject.addProperty("commentToVd", evaluate.getGoodsInfo().getPhysicistId());
            masterJSONObject.addProperty("commentScore", evaluate.getMasterScore());
            masterJSONObject.addProperty("commentMsg", evaluate.getMasterContent());
            masterJsonArray.add(masterJSONObject);
        }
        // Each array becomes a single JSON string value in the map before ParamsConverter.convert
        // is applied.
        map.put("personComments", jsonArray.toString());
        map.put("vdCommentVOs", masterJsonArray.toString());
        return api.commitComment(ParamsConverter.convert(map))
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> confirmReceipt(String orderId) {
        // Scheduler-first, as in getPayParams.
        return api.confirmReceipt(orderId)
                .compose(schedulerTransformer())
                .compose(pageResultTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> removeAddress(String id) {
        return api.removeAddress(id)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());

    }

    public io.reactivex.Flowable<PageResult<Object>> deleteOrder(String orderId) {
        // Scheduler-first, as in getPayParams.
        return api.deleteOrder(orderId)
                .compose(schedulerTransformer())
                .compose(pageResultTransformer());
    }

    /**
     * 获取商铺客服信息
     */
    public io.reactivex.Flowable<PageResult<ImUserBean>> getImUserInfo(String personId, String storeId) {
        // Passes both ids to the API method named getStoreInfo in the order received.
        return api.getStoreInfo(personId, storeId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取地址
     */
    public io.reactivex.Flowable<PageResult<AddressResBean>> getAddressById(String id) {
        return api.getAddress(id)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 查询售后明细
     */
    public io.reactivex.Flowable<PageResult<AfterSalesDetailsBean>> getAfterSalesDetails(String orderDetailId) {
        return api.getAfterSaleDetail(orderDetailId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }


    /**
     * 查询收藏商品列表
     */
    public io.reactivex.Flowable<PageResult<List<GoodsBean>>> getGoodsList(int pageNum) {
        // Delegates to the API method named getCollectedGoods with the page number.
        return api.getCollectedGoods(pageNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }


    /**
     * 查询关注店铺列表
     */
    public io.reactivex.Flowable<PageResult<List<StoreBean>>> getStores(int pageNum, String lat, String lng) {
        // Passes lng before lat, reversing this method's own parameter order, so callers still
        // supply latitude first here.
        return api.getFollowedStores(pageNum, lng, lat)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取售前明细
     */
    public io.reactivex.Flowable<PageResult<BeforeEvaluateDetailsBean>> getBeforeEvaluateDetails(String orderDetailId) {
        return api.getBeforeEvaluate(orderDetailId)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> sendBindMobileCode(String mobileNum) {
        return api.sendBindMobileCode(mobileNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取浏览历史
     */
    public io.reactivex.Flowable<PageResult<List<BrowseBean>>> getBrowseHistory(String date, int pageNum) {
        // The date string is forwarded as given, with no parsing or format check here.
        return api.getBrowseHistory(date, pageNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<Object>> sendPhoneCodeForUpdate(String mobileNum) {
        return api.sendPhoneCodeForUpdate(mobileNum)
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

    /**
     * 获取优惠券详情
     */
    public io.reactivex.Flowable<CouponDetailsBean> getCouponDetails(String id) {
        // The only method without pageResultTransformer, so the stream carries CouponDetailsBean
        // rather than a PageResult.
        return api.getCouponDetails(id)
                .compose(schedulerTransformer());
    }

    public io.reactivex.Flowable<PageResult<List<DiscountBean>>> getDiscounts() {
        // Delegates to the API method named getCouponList, and no filter or page number is sent.
        return api.getCouponList()
                .compose(pageResultTransformer())
                .compose(schedulerTransformer());
    }

}
