/*
 * Wraps ShopApi for the rest of the app: one lazily created shared instance holds the Retrofit
 * proxy, and each public method turns its arguments into the form fields that endpoint expects and
 * returns the resulting Flowable. Beans such as AppointTimeBean and SubmitOrderReqBean are
 * flattened into string maps, with numbers converted by String.valueOf and lists JSON-encoded by
 * Gson, and several optional fields are added only when set. Every map except the one in
 * searchGoodsNearby goes through ParamsConverter.convert before the call. Every returned stream is
 * composed with ResponseTransformers.schedulerTransformer and pageResultTransformer.
 */
package app.distribution;

import android.text.TextUtils;

import app.coroutine.ParamsConverter;
import app.http.ApiClient;
import app.http.PageResult;
import app.http.ResponseTransformers;
import io.reactivex.Flowable;

import com.solvirio.and_user.bean.AfterSaleReqBean;
import com.solvirio.and_user.bean.AppointDetailBean;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.CartSubmitRespBean;
import com.solvirio.and_user.bean.EvaluateListBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.bean.MessageBean;
import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.SubmitOrderReqBean;
import com.solvirio.and_user.bean.UnreadMsgBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopRepository {
    /**
     * Built when the repository is constructed; because getInstance hands out one shared instance,
     * all callers going through it reuse this proxy.
     */
    public ShopApi api = ApiClient.createServiceDirect(ShopApi.class);
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to every thread.
     */
    public static volatile ShopRepository instance;

    /**
     * The unsynchronized first null test avoids taking the lock once initialised, and the second
     * test inside the lock stops two threads that both saw null from each constructing an
     * instance.
     */
    public static ShopRepository getInstance() {
        if (instance == null) {
            synchronized (ShopRepository .class) {
                if (instance == null) {
                    instance = new ShopRepository();
                }
            }
        }
        return instance;
    }

    public Flowable<PageResult<List<GoodsBean>>> searchGoodsNearby(double lng, double lat, String address, String search, int pageNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lng", String.valueOf(lng));
        map.put("lat", String.valueOf(lat));
        map.put("city", address);
        map.put("search", search);
        map.put("pageNum", String.valueOf(pageNo));

        // Here pageResultTransformer is composed before schedulerTransformer, the reverse of every
        // other method in this class.
        return api.searchGoodsByFilter(map)
                .compose(ResponseTransformers.pageResultTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * The cart ids go out as one JSON array string, e.g. ["a1","b2"]; an empty list sends [] and a
     * null list sends the text null, since Gson encodes null that way.
     */
    public Flowable<PageResult<CartSubmitRespBean>> getPlaceOrderData(ArrayList<String> cartIds) {
        return api.getPlaceOrderData(new Gson().toJson(cartIds))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<Object>> cancelCollectGoods(String goodsId, String storeId) {
        return api.cancelCollectGoods(goodsId, storeId)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }


    /**
     * Fabric fields are included only when TextUtils.isEmpty is false, meaning neither null nor
     * empty, and the DIY selections only when the list is non-empty, encoded as one JSON array
     * under goodsDiyParame; goodsNum is read from getGooodsNum.
     */
    public Flowable<PageResult<Object>> addToCart(AppointTimeBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", bean.getGoodsId());
        map.put("goodsNum", String.valueOf(bean.getGooodsNum()));
        map.put("storeId", bean.getStoreId());
        if (!TextUtils.isEmpty(bean.getFabricSpecId())) {
            map.put("fabricSpecId", bean.getFabricSpecId());
        }
        if (!TextUtils.isEmpty(bean.getFabricName())) {
            map.put("fabricName", bean.getFabricName());
        }
        if (bean.getDiySubmitBeans() != null && !bean.getDiySubmitBeans().isEmpty()) {
            map.put("goodsDiyParame", new Gson().toJson(bean.getDiySubmitBeans()));
        }
        // goodsShopType is always sent, but only type 1 adds the size and stock fields, so for any
        // other value those three keys are absent rather than empty.
        map.put("goodsShopType", String.valueOf(bean.getGoodsShopType()));
        if (bean.getGoodsShopType() == 1) {
            map.put("goodsSizeName", bean.getGoodsSizeName());
            map.put("goodsStockId", bean.getGoodsStockId());
            map.put("goodsStockName", bean.getGoodsStockName());
        }
        return api.addToCart(ParamsConverter.convert(map))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * Maps AfterSaleReqBean onto the server's field names, e.g. getStoreOrderDetailId goes out as
     * personOrderDetailId, and the image list is sent as a single JSON array string.
     */
    public Flowable<PageResult<Object>> addAfterSale(AfterSaleReqBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("personOrderDetailId", bean.getStoreOrderDetailId());
        map.put("applyReason", String.valueOf(bean.getType()));
        map.put("otherReasonDesc", bean.getOtherReason());
        map.put("applyType", String.valueOf(bean.getType()));
        map.put("problemDesc", bean.getDescri());
        map.put("images", new Gson().toJson(bean.getImages()));
        return api.addAfterSale(ParamsConverter.convert(map))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * Unlike addToCart, every field is put unconditionally, so null or empty bean values still
     * reach ParamsConverter.convert; reservationTime, goodsMoney and univalentMoney are
     * stringified with String.valueOf.
     */
    public Flowable<PageResult<Object>> addAppointment(AppointTimeBean bean) {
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
        return api.addAppointment(ParamsConverter.convert(map))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<Object>> cancelAppointment(String id, String msg) {
        return api.cancelAppointment(id, msg)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<Object>> collectGoods(String goodsId, String storeId) {
        return api.collectGoods(goodsId, storeId)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * Submits a cart order: shopCarIds and personPhysicistId are JSON-encoded lists, and the
     * balance flag is derived here rather than read from the bean.
     */
    public Flowable<PageResult<PayParamBean>> createOrder(SubmitOrderReqBean reqBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shopCarIds", new Gson().toJson(reqBean.getShopCarIds()));
        map.put("personAddressId", reqBean.getPersonAddressId());
        map.put("couponId", reqBean.getCouponId());
        map.put("personLeaveMsg", reqBean.getPersonLeaveMsg());
        map.put("payType", reqBean.getPayType());

        map.put("personPhysicistId", new Gson().toJson(reqBean.getPersonPhysicistId()));

        // isUseBalanceStr is 1 when a card balance id is present and 0 when it is null or empty,
        // e.g. cardBalanceId "77" yields 1 and "" yields 0, while cardBalanceId itself is sent as
        // given.
        boolean isUseBalance = !TextUtils.isEmpty(reqBean.getCardBalanceId());
        map.put("cardBalanceId", reqBean.getCardBalanceId());
        map.put("isUseBalanceStr", String.valueOf(isUseBalance ? 1 : 0));
        map.put("goodsId", reqBean.getGoodsId());

        map.put("goodsShopType", String.valueOf(reqBean.getGoodsShopType()));

        // As in addToCart, only goodsShopType 1 carries the size and stock fields.
        if (reqBean.getGoodsShopType() == 1) {
            map.put("goodsSizeName", reqBean.getGoodsSizeName());
            map.put("goodsStockId", reqBean.getGoodsStockId());
            map.put("goodsStockName", reqBean.getGoodsStockName());
        }

        return api.createOrder(ParamsConverter.convert(map))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * Builds the same conditional field set as addToCart, key for key, so the two maps stay
     * identical only if they are edited together.
     */
    public Flowable<PageResult<CartSubmitRespBean>> getImmediateOrderData(AppointTimeBean appointTimeBean) {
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
        return api.getImmediateOrderData(ParamsConverter.convert(map))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * Same JSON array encoding of cart ids as getPlaceOrderData.
     */
    public Flowable<PageResult<Object>> removeFromCart(List<String> cartIds) {
        return api.removeFromCart(new Gson().toJson(cartIds))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<AppointDetailBean>> getAppointmentDetails(String appointmentId) {
        return api.getAppointmentDetails(appointmentId)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * Single-item order: unlike createOrder it sends no shopCarIds, and goodsId is taken from the
     * measurement list or, for goodsShopType 1, from the bean itself.
     */
    public Flowable<PageResult<PayParamBean>> createImmediateOrder(SubmitOrderReqBean reqBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("personAddressId", reqBean.getPersonAddressId());
        map.put("couponId", reqBean.getCouponId());
        map.put("personLeaveMsg", reqBean.getPersonLeaveMsg());
        map.put("payType", reqBean.getPayType());


        boolean isUseBalance = !TextUtils.isEmpty(reqBean.getCardBalanceId());
        map.put("cardBalanceId", reqBean.getCardBalanceId());
        map.put("isUseBalanceStr", String.valueOf(isUseBalance ? 1 : 0));

        // goodsDiyParame is sent only for a non-null, non-empty list.
        if (reqBean.getGoodsDiyParame() != null && !reqBean.getGoodsDiyParame().isEmpty()) {
            map.put("goodsDiyParame", new Gson().toJson(reqBean.getGoodsDiyParame()));
        }

        map.put("fabricSpecId", reqBean.getFabricSpecId());
        map.put("fabricName", reqBean.getFabricName());
        map.put("storeId", reqBean.getStoreId());
        // Concatenating with "" turns the int count into text, e.g. 3 becomes "3", the same result
        // String.valueOf gives.
        map.put("goodsNum", "" + reqBean.getGoodsNum());

        // Only the first entry is inspected: if its personPhysicistId is non-null the whole list
        // is JSON-encoded, and its goodsId becomes the goodsId field either way; a null or empty
        // list adds neither key.
        List<SubmitOrderReqBean.MeasureBodyDataBean> personPhysicistId = reqBean.getPersonPhysicistId();
        if (personPhysicistId != null && personPhysicistId.size() > 0) {
            boolean b = personPhysicistId.get(0).getPersonPhysicistId() != null;
            if (b) {
                map.put("personPhysicistId", new Gson().toJson(personPhysicistId));
            }
            map.put("goodsId", personPhysicistId.get(0).getGoodsId());
        }

        map.put("goodsShopType", String.valueOf(reqBean.getGoodsShopType()));

        if (reqBean.getGoodsShopType() == 1) {
            map.put("goodsSizeName", reqBean.getGoodsSizeName());
            // HashMap.put replaces any goodsId set from the measurement list, so for type 1 the
            // bean's own goodsId is the one sent.
            map.put("goodsId", reqBean.getGoodsId());
            map.put("goodsStockId", reqBean.getGoodsStockId());
            map.put("goodsStockName", reqBean.getGoodsStockName());
        }

        return api.createImmediateOrder(ParamsConverter.convert(map))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<List<GoodsBean>>> getVoucherGoods(String cardTicketId) {
        return api.getVoucherGoods(cardTicketId)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * iscomment is forwarded as the column field.
     */
    public Flowable<PageResult<List<EvaluateListBean>>> getGoodsComments(String goodId, String storeId, int iscomment, int pageNum) {
        return api.getGoodsComments(goodId, storeId, iscomment, pageNum)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<List<GoodsBean>>> getGoodsByCategoryName(String name, int pageNo) {
        return api.getGoodsByCategoryName(name, pageNo)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<List<GoodsCategoryBean>>> getGoodsCategory() {
        return api.getAllCategories()
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<GoodsDetailsBean>> getGoodsDetails(String storeId, String goodsId) {
        return api.getGoodsDetails(storeId, goodsId)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * categoryId becomes twoCategoryId and categoryId2 becomes threeCategoryId, while low and high
     * are passed as minMoney and maxMoney exactly as given.
     */
    public Flowable<PageResult<List<GoodsBean>>> searchGoods(String categoryId, String categoryId2, String search,
                                                             String cityName, int orderBy, String low, String high, int type, int pageNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("twoCategoryId", categoryId);
        // The literal twoAll is replaced by an empty string, so that choice sends an empty
        // threeCategoryId; TextUtils.equals also accepts a null categoryId2, which is then put
        // into the map as null.
        if (TextUtils.equals("twoAll", categoryId2)) {
            categoryId2 = "";
        }
        map.put("threeCategoryId", categoryId2);
        map.put("pageNum", String.valueOf(pageNo));
        map.put("search", search);
        map.put("orderBy", String.valueOf(orderBy));
        map.put("minMoney", low);
        map.put("maxMoney", high);
        map.put("cityName", cityName);

        // goodsShopType is added only for positive types, e.g. type 2 sends goodsShopType=2 while
        // type 0 or a negative value leaves the key out entirely.
        if (type > 0) {
            map.put("goodsShopType", String.valueOf(type));
        }

        return api.searchGoods(ParamsConverter.convert(map))
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<List<MasterBean>>> getMasterList(String storeId) {
        return api.getMasterList(storeId)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * type is forwarded as the classify field.
     */
    public Flowable<PageResult<List<MessageBean>>> getMessages(int type, int pageNO) {
        return api.getMessages(type, pageNO)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<List<GoodsCategoryBean>>> getOrnamentCategories() {
        return api.getOrnamentCategories()
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * pageSize is passed through here, unlike the calls that send only a page number.
     */
    public Flowable<PageResult<List<GoodsBean>>> getOrnamentGoods(int pageNum, int pageSize, String categoryId) {
        return api.getOrnamentGoods(pageNum, pageSize, categoryId)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<List<GoodsBean>>> getSimilarGoods(String goodsId, int pageNo, int pageSize) {
        return api.getSimilarGoods(goodsId, pageNo, pageSize)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<UnreadMsgBean>> getUnreadCount() {
        return api.getUnreadCount()
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * orderBy is forwarded as an int form field next to the page number.
     */
    public Flowable<PageResult<List<GoodsBean>>> getScreenedGoods(int pageNo, int orderBy) {
        return api.getScreenedGoods(pageNo, orderBy)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * Forwards the message id unchanged; the response payload is untyped Object.
     */
    public Flowable<PageResult<Object>> markMessageRead(String id) {
        return api.markMessageRead(id)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * Takes the same goodsId and storeId pair as getGoodsDetails, but in the opposite argument
     * order.
     */
    public Flowable<PageResult<Object>> recordGoodsView(String goodsId, String storeId) {
        return api.recordGoodsView(goodsId, storeId)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

}
