/*
 * Wraps the store-related HTTP calls behind one shared repository. Each public method forwards its
 * arguments to a StoreApi proxy built by ApiClient, then composes
 * ResponseTransformers.schedulerTransformer and pageResultTransformer onto the returned Flowable
 * before handing it to the caller. Some methods pass their arguments straight through, while
 * others first pack them into a String map. getNearbyStores and payCardTicket pass that map
 * through ParamsConverter.convert, while searchNearbyStores and getStoreGoods pass it as is.
 * Callers reach the repository through getInstance, which creates it on the first call and returns
 * the same object afterwards, so they share one StoreApi proxy.
 */
package app.distribution;

import android.text.TextUtils;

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
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.coroutine.ParamsConverter;
import app.http.ApiClient;
import app.http.PageResult;
import app.http.ResponseTransformers;
import io.reactivex.Flowable;

public class StoreRepository {
    public StoreApi api;
    /**
     * Declared volatile so that a thread seeing it non-null in the unlocked first check of
     * getInstance also sees a fully constructed object; being public, it can also be written from
     * outside getInstance.
     */
    public static volatile StoreRepository instance;


    public StoreRepository() {
        // Every method below goes through this proxy, and it is built once per StoreRepository, so
        // each instance made directly with the public constructor builds its own proxy.
        api = ApiClient.createServiceDirect(StoreApi.class);
    }

    public static StoreRepository getInstance() {
        // The first check runs without locking, so calls made after the instance exists never
        // touch the monitor.
        if (instance == null) {
            // the lock is taken on CommonRepository's class, not on this one
            synchronized (CommonRepository.class) {
                // The second check, made inside the lock, stops two threads that both passed the
                // first check from each constructing an instance.
                if (instance == null) {
                    instance = new StoreRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取商家详情
     */
    public Flowable<PageResult<StoreDetailsBean>> getStoreDetails(String id) {
        // Every method here composes the same two transformers. This one applies the scheduler
        // transformer first, while getNearbyStores, searchNearbyStores and getDiyList apply
        // pageResultTransformer first.
        return api.getStoreDetails(id).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * 获取商家代金券列表
     */
    public Flowable<PageResult<List<StoreVoucherBean>>> getStoreVouchers(String storeId, int page, int pageSize) {
        return api.getStoreVouchers(storeId, page, pageSize).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * 获取商家可用的代金券
     */
    public Flowable<PageResult<List<UserVoucherBean>>> getUserVouchers(String id, List<String> ids) {
        // A fresh Gson serializes the id list into one JSON array string, so a list holding a and
        // b is sent as the single text ["a","b"] rather than as repeated parameters.
        return api.getUsableVouchers(id, new Gson().toJson(ids)).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * 查询当前用户已购买的优惠券(店铺)
     */
    public Flowable<PageResult<List<UserVoucherBean>>> getUserHasBuyVoucherList(int pageNum, int pageSize) {
        return api.getUserHasBuyVoucherList(pageNum, pageSize)
                .compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * 获取代金券的消费明细
     */
    public Flowable<PageResult<List<VoucherConsumeDetailsBean>>> getVoucherConsumeDetails(String storeId, String cardTicketId, int type, int page, int pageSize) {
        return api.getVoucherConsumeRecords(storeId, cardTicketId, type, page, pageSize).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * 代金券支付
     */
    public Flowable<PageResult<PayParamBean>> payCardTicket(StoreVoucherBean bean, String type) {
        // Every value is turned into a String before the map goes through ParamsConverter.convert.
        Map<String, String> params = new HashMap<>();
        params.put("cardTicketId", bean.getCardTicketId());
        params.put("payType", type);
        params.put("storeId", bean.getStoreId());
        // The key is spelled returnAmout, matching the bean getter, and is sent exactly as
        // written.
        params.put("returnAmout", String.valueOf(bean.getReturnAmout()));
        // cardTicketBalance is filled from the bean's recharge amount, not from a separate balance
        // field.
        params.put("cardTicketBalance", String.valueOf(bean.getRechargeAmount()));
        return api.purchaseVoucher(ParamsConverter.convert(params)).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * The payload is typed as Object, so no typed data comes back to the caller, only completion
     * or error; the same holds for unfollowStore and followStore.
     */
    public Flowable<PageResult<Object>> recordStoreView(String storeId) {
        return api.recordStoreView(storeId).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<Object>> unfollowStore(String storeId) {
        return api.unfollowStore(storeId).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    public Flowable<PageResult<Object>> followStore(String storeId) {
        return api.followStore(storeId).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * 附近的商家
     */
    public Flowable<PageResult<List<StoreBean>>> getNearbyStores(double lat, double lng, String city, String order_by, int pageNum) {
        // String.valueOf renders the coordinates as decimal text; for example, a latitude of 31.23
        // is sent as "31.23".
        HashMap<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        params.put("city", city);
        // The caller's order_by value is sent under the key orderby.
        params.put("orderby", order_by);
        params.put("pageNum", String.valueOf(pageNum));
        return api.getNearbyStores(ParamsConverter.convert(params))
                .compose(ResponseTransformers.pageResultTransformer()).compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * 条件检索附近的商家
     */
    public Flowable<PageResult<List<StoreBean>>> searchNearbyStores(double lng, double lat, String city, String region, int pageNum) {
        // Coordinates arrive as lng then lat, the reverse of getNearbyStores. The map goes to
        // searchStores directly, without ParamsConverter.convert.
        HashMap<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        params.put("city", city);
        // The region argument is sent under the key search.
        params.put("search", region);
        params.put("pageNum", String.valueOf(pageNum));
        return api.searchStores(params).compose(ResponseTransformers.pageResultTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * DIY列表
     */
    public Flowable<PageResult<List<DiyBean>>> getDiyList(String id) {
        return api.getDiyStyles(id).compose(ResponseTransformers.pageResultTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * 大神评价列表
     */
    public Flowable<PageResult<List<MasterEvaluateListBean>>> getMasterEvaluates(String masterId, int page, int pageSize) {
        return api.getMasterComments(masterId, page, pageSize).compose(ResponseTransformers.schedulerTransformer())
                .compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * 获取商家商品
     */
    public Flowable<PageResult<List<GoodsBean>>> getStoreGoods(String storeId, int page, String sortId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("pageNum", String.valueOf(page));
        // TextUtils.isEmpty is true for both null and "", so in either case goodsCategoryId is
        // left out of the map rather than sent empty.
        if (!TextUtils.isEmpty(sortId)) params.put("goodsCategoryId", sortId);
        return api.getStoreGoodsSorted(params)
                .compose(ResponseTransformers.schedulerTransformer()).compose(ResponseTransformers.pageResultTransformer());
    }

    /**
     * 获取店铺内量体师傅列表
     */
    public Flowable<PageResult<List<MeasureMasterListBean>>> getMeasureMasterInStore(String storeId) {
        return api.getMeasureMasterInStore(storeId)
                .compose(ResponseTransformers.schedulerTransformer()).compose(ResponseTransformers.pageResultTransformer());
    }
}
