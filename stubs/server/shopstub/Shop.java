package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the shop's backend: its state, seeded from stubs/shop-data.json and kept in memory,
 * and the work of each endpoint on it. Results use the field names of the app's beans
 * (com.solvirio.and_user.bean). ShopServer carries them over HTTP.
 */
final class Shop {

    /** The work of one endpoint: it returns the resultData, or throws Refused. */
    interface Endpoint {
        Object call(Call call) throws Refused;
    }

    static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its form fields, the user its token names (or null) and the page it gave. */
    static final class Call {
        final Map<String, String> form;
        final JsonObject user;
        int currentPageNo;
        int pages;
        int pageSize;
        /** The envelope's sumCount, when the endpoint gives one. */
        Integer sumCount;

        Call(Map<String, String> form, JsonObject user) {
            this.form = form;
            this.user = user;
        }

        String get(String name) {
            String value = form.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        String need(String name) throws Refused {
            String value = get(name);
            if (value == null) {
                throw new Refused(400, "缺少参数 " + name);
            }
            return value;
        }

        double number(String name, double fallback) throws Refused {
            try {
                return get(name) == null ? fallback : Double.parseDouble(get(name));
            } catch (NumberFormatException e) {
                throw new Refused(400, "参数错误 " + name);
            }
        }

        /** The page that pageNum (from 1) asks for; the paging fields go into the envelope. */
        <T> List<T> page(List<T> all) throws Refused {
            pageSize = PAGE_SIZE;
            currentPageNo = Math.max(1, (int) number("pageNum", 1));
            pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            int from = Math.min(all.size(), (currentPageNo - 1) * PAGE_SIZE);
            return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
        }
    }

    static final int PAGE_SIZE = 10;

    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final JsonObject data;
    private final Random random = new Random();
    private int nextId = 100;

    Shop(Path seed) throws IOException {
        data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        endpoints.put("/person/send/login/mobile/code", this::sendLoginCode);
        endpoints.put("/person/mobileNum/login", this::loginByCode);
        endpoints.put("/auth/person/centre", this::personCentre);
        endpoints.put("/store/homePage", this::homePage);
        endpoints.put("/store/get/everydayStore", call -> everydayStore());
        endpoints.put("/goods/two/category", call -> twoLevelCategories());
        endpoints.put("/store/recommendNewGoods", this::recommendNewGoods);
        endpoints.put("/goods/info", this::goodsInfo);
        endpoints.put("/auth/add/goodsShopCar", this::addToCart);
        endpoints.put("/auth/get/goodsShopCar", this::cartPage);
        // Goods details: view log, similar goods, collect
        endpoints.put("/goods/look/log", this::goodsLookLog);
        endpoints.put("/goods/get/similarGoods", this::similarGoods);
        endpoints.put("/auth/person/collect/goods", call -> collectGoods(call, true));
        endpoints.put("/auth/person/quxiao/shoucang/goods", call -> collectGoods(call, false));
        endpoints.put("/auth/update/goodsShopCar", this::updateCart);
        endpoints.put("/auth/delete/goodsShopCar", this::deleteFromCart);
        endpoints.put("/auth/get/stockPrice", this::stockPrice);

        // Member, referral and withdraw (MemberApi)
        endpoints.put("/auth/get/invitationInfo", this::invitationInfo);
        endpoints.put("/auth/member/page", this::memberDetailPage);
        endpoints.put("/auth/member/invitationRecord/page", call -> call.page(mine("invitationRecords", str(call.user, "personId"))
                .sorted(Comparator.comparingDouble((JsonObject r) -> num(r, "createDate")).reversed()).collect(Collectors.toList())));
        endpoints.put("/auth/member/applyWithdraw", call -> member(call));
        endpoints.put("/auth/member/settingReceiveAccount", this::settingReceiveAccount);
        endpoints.put("/auth/member/send/withdraw/code", this::sendLoginCode);
        endpoints.put("/auth/member/confirmWithdraw", this::confirmWithdraw);
        endpoints.put("/auth/member/withdrawPage", this::withdrawPage);
        endpoints.put("/auth/member/recharge", this::memberRecharge);
        // Store tab
        endpoints.put("/store/nearby", this::nearbyStores);
        endpoints.put("/auth/share//message/unread/count", this::unreadCount);
        endpoints.put("/store/info", this::storeInfo);
        endpoints.put("/store/look/log", this::storeViewed);
        endpoints.put("/store/goods/sort", this::storeGoods);
        endpoints.put("/store/follow", call -> follow(call, true));
        endpoints.put("/store/cancel/follow", call -> follow(call, false));
        // Orders and paying
        endpoints.put("/auth/get/placeOrderData", this::placeOrderData);
        endpoints.put("/auth/generate/personOrder", this::generateOrder);
        endpoints.put("/auth/cardTicket/get/cardTicketSumMoney", this::cardBalances);
        endpoints.put("/auth/pay/personOrder", this::payOrder);
        endpoints.put("/auth/get/personOrderList", this::orderList);
        endpoints.put("/auth/get/personOrderDetail", this::orderDetail);
        // messages
        endpoints.put("/auth/share/receive/message", this::receivedMessages);
        endpoints.put("/auth/share/message/read", this::readMessage);
        endpoints.put("/auth/get/store/info", this::imStoreInfo);
        // Addresses and bookings (Me)
        endpoints.put("/auth/person/shouhuo/address/data", call -> call.page(mine("addresses", str(call.user, "personId"))
                .sorted(Comparator.comparingDouble((JsonObject a) -> num(a, "personAddressIsmoren")).reversed()).collect(Collectors.toList())));
        endpoints.put("/auth/person/add/address/info", this::addAddress);
        endpoints.put("/auth/person/edit/address/info", this::editAddress);
        endpoints.put("/auth/person/one/address/info", call -> address(call));
        endpoints.put("/auth/person/remove/address", this::removeAddress);
        endpoints.put("/auth/person/edit/moren/address", this::defaultAddress);
        endpoints.put("/auth/get/person/reserevationList", call -> call.page(mine("bookings", str(call.user, "personId"))
                .sorted(Comparator.comparing((JsonObject b) -> str(b, "reservationTime")).reversed())
                .map(this::bookingBean).collect(Collectors.toList())));
        endpoints.put("/auth//person/subscribe/getReserevationDetails", call -> bookingBean(booking(call)));
        endpoints.put("/auth/person/subscribe/cancel/reserevation", this::cancelBooking);
        // Store page: vouchers on sale, coupons taken
        endpoints.put("/auth/cardTicket/page", this::storeVouchers);
        endpoints.put("/coupon/auth/add/person/receive", this::receiveCoupon);
        // Order actions and after-sales (order details screen)
        endpoints.put("/auth/order/remind", call -> orderStep(call, 2, -1));
        endpoints.put("/auth/cancel/personOrder", call -> orderStep(call, 1, 8));
        endpoints.put("/auth/confirm/receivingGoods", call -> orderStep(call, 3, 4));
        endpoints.put("/auth/delete/personOrder", this::deleteOrder);
        endpoints.put("/auth/add/personOrderAfterSale", this::addAfterSale);
        endpoints.put("/auth/get/personOrderAfterSale", this::afterSaleDetail);
        endpoints.put("/auth/get/all/express/company", call -> list("expressCompanies"));
        endpoints.put("/auth/add/sendReturnLogistics", this::sendReturnLogistics);
        // Checkout choices: the user's coupons, those an order can use, measurement records
        endpoints.put("/auth/get/person/couponList", this::personCoupons);
        endpoints.put("/auth/get/placeOrderCoupon", this::placeOrderCoupons);
        endpoints.put("/auth/choice/volumeBody", this::volumeBodyChoices);
        // Masters, bookings and voucher purchase
        endpoints.put("/auth/person/subscribe/getPhysicistList", this::storeMasters);
        endpoints.put("/auth/person/subscribe/getPhysicistDateil", this::masterDetail);
        endpoints.put("/auth/person/subscribe/getPhysicistCommentPage", this::masterComments);
        endpoints.put("/auth/person/subscribe/add", this::addBooking);
        endpoints.put("/auth/cardTicket/purchase/cardTicket", this::purchaseVoucher);
        endpoints.put("/goods/get/comment", this::goodsComments);
        endpoints.put("/auth/get/diyStyleData", call -> all("diyStyles")
                .filter(d -> call.get("goodsCategoryId") == null || call.get("goodsCategoryId").equals(str(d, "goodsCategoryId")))
                .collect(Collectors.toList()));
        endpoints.put("/auth//isSupport/invoice", this::storeInvoiceSupport);
        endpoints.put("/auth/apply/invoice", this::applyInvoice);
        endpoints.put("/auth/get/invoice", this::invoiceDetail);
        endpoints.put("/auth/person/order/come/comment", this::orderToReview);
        endpoints.put("/auth/person/order/commit/comment", this::commitComments);
        endpoints.put("/auth/person/order/comment/detail", this::commentDetail);
        endpoints.put("/auth/applet/sunlight/QRCode", this::appletQRCode);
        endpoints.put("/auth/see/volumeData", this::volumeData);
        endpoints.put("/auth/get/logistics", this::logistics);
        // Search, browse lists and promotions
        endpoints.put("/goods/search/goods", this::searchGoods);
        endpoints.put("/goods/search/store", this::searchStores);
        endpoints.put("/goods/home/goodsScreenClassify", call -> call.page(sortedGoods(onShelf(), (int) call.number("orderBy", 0))));
        endpoints.put("/goods/search/data", this::filterGoods);
        endpoints.put("/goods/all/category", call -> twoLevelCategories());
        endpoints.put("/goods/get/ornamentsCategory", call -> ornaments().collect(Collectors.toList()));
        endpoints.put("/goods/get/ornamentsPage", this::ornamentGoods);
        endpoints.put("/activity/store/page", this::activityStores);
        endpoints.put("/activity/goods/page", call -> call.page(activityGoods(store(call.need("storeId")).get("storeId").getAsString())
                .map(this::priced).collect(Collectors.toList())));
        endpoints.put("/auth/person/follow/store", this::followedStores);
        endpoints.put("/auth/person/collect/goods/data", this::collectedGoods);
        endpoints.put("/auth/person/browse/goods/history", this::browseHistory);
        endpoints.put("/auth/person/update/person/info", this::updatePersonInfo);
        endpoints.put("/auth/get/volumeBodyData", this::volumeBodyData);
        // orderflow
        endpoints.put("/auth/get/orderImmediately", this::orderImmediately);
        endpoints.put("/auth/immediately/order", call -> placeOrder(call, List.of(buyNowLine(call))));
        // meservices
        endpoints.put("/auth/person/update/phone/send/code", this::sendLoginCode);
        endpoints.put("/auth/person/update/phone", this::updatePhone);
        endpoints.put("/coupon/details", this::couponDetails);
        endpoints.put("/auth/cardTicket/get/consumeRecord", this::cardRecords);
        // login: WeChat login and binding a phone to it
        endpoints.put("/person/weixin/login", this::wechatLogin);
        endpoints.put("/person/send/bind/mobile/code", this::sendLoginCode);
        endpoints.put("/person/save/bind/mobileNum", this::bindMobile);
        endpoints.put("/auth/person/have/clothes", this::wardrobe);
        // goods
        endpoints.put("/store/category/name", this::goodsOfCategoryName);
        // store
        endpoints.put("/auth/cardTicket/get/cardTicketAppointGoods", this::voucherGoods);
        endpoints.put("/person/getPhysicistList", this::storeMeasureMasters);
        endpoints.put("/add/subscribe/team", call -> request(call, "teamRequests", "name", "phone", "region", "type", "budget"));
        endpoints.put("/add/business/cooperation", call -> request(call, "cooperationRequests", "name", "phone", "region", "intention"));
        // allproducts
        endpoints.put("/auth/cardTicket/get/personCardList", this::personCards);
    }

    JsonObject userOf(String token) {
        return token == null ? null : sessions.get(token);
    }

    private Object sendLoginCode(Call call) throws Refused {
        String phone = call.need("mobileNum");
        if (!phone.matches("1\\d{10}")) {
            throw new Refused(400, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        sentCodes.put(phone, code);
        System.out.println("shop: login code for " + phone + " is " + code);
        return null;
    }

    /** Refuses a mobileCode other than the code last sent to the phone. */
    private void checkCode(Call call, String phone) throws Refused {
        if (!call.need("mobileCode").equals(sentCodes.get(phone))) {
            throw new Refused(400, "验证码错误");
        }
    }

    private Object loginByCode(Call call) throws Refused {
        String phone = call.need("mobileNum");
        checkCode(call, phone);
        sentCodes.remove(phone);
        JsonObject user = find("users", "phoneNum", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("personId", "p" + nextId++);
            user.addProperty("phoneNum", phone);
            user.addProperty("nickName", "用户" + phone.substring(7));
            user.addProperty("sex", 2);
            list("users").add(user);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject bean = user.deepCopy();
        bean.addProperty("token", token);
        bean.addProperty("loginTimestamp", String.valueOf(System.currentTimeMillis()));
        // The app shows the login bean's sex as it comes and sends the codes of its picker (0 女, 1 男).
        bean.addProperty("sex", new String[] {"女", "男", ""}[(int) num(user, "sex")]);
        return bean;
    }

    private Object personCentre(Call call) {
        String id = str(call.user, "personId");
        JsonObject info = new JsonObject();
        info.addProperty("daiPayCount", orders(id, 1));
        info.addProperty("daiFahuoCount", orders(id, 2));
        info.addProperty("daiShouhuoCount", orders(id, 3));
        info.addProperty("daiCommentCount", orders(id, 4));
        info.addProperty("couponCount", mine("couponReceipts", id).filter(r -> num(r, "couponUse") == 0).count());
        info.addProperty("yuYueCount", mine("bookings", id).count());
        info.addProperty("volumeCount", mine("bodyData", id).count());
        info.addProperty("browseCount", mine("lookLogs", id).count());
        info.add("integral", call.user.get("integral"));
        return info;
    }

    private long orders(String personId, int status) {
        return mine("orders", personId).filter(o -> num(o, "status") == status).count();
    }

    /** The banners, and the best-rated stores of the city with their distance from lng, lat. */
    private Object homePage(Call call) throws Refused {
        double lng = call.number("lng", 0);
        double lat = call.number("lat", 0);
        JsonObject home = new JsonObject();
        home.add("bannerList", list("banners"));
        home.add("popularityStore", toArray(all("stores")
                .filter(store -> inCity(store, call.get("city")))
                .sorted(Comparator.comparingDouble((JsonObject store) -> num(store, "pingfen")).reversed())
                .limit(5)
                .map(store -> withDistance(store, lng, lat))));
        return home;
    }

    /** The store of the day: the stores take turns, one a day. */
    private Object everydayStore() throws Refused {
        List<JsonObject> stores = all("stores").collect(Collectors.toList());
        if (stores.isEmpty()) {
            throw new Refused(400, "暂无店铺");
        }
        return str(stores.get(LocalDate.now().getDayOfYear() % stores.size()), "storeId");
    }

    private Object twoLevelCategories() {
        return all("categories")
                .filter(top -> num(top, "goodsCategoryLevel") == 1)
                .sorted(Comparator.comparingDouble(top -> num(top, "goodsCategoryOrderBy")))
                .map(top -> {
                    JsonObject bean = top.deepCopy();
                    bean.add("categoryVOList", toArray(all("categories")
                            .filter(sub -> Objects.equals(str(sub, "goodsCategoryParentId"), str(top, "goodsCategoryId")))
                            .sorted(Comparator.comparingDouble(sub -> num(sub, "goodsCategoryOrderBy")))));
                    return bean;
                })
                .collect(Collectors.toList());
    }

    /** Goods on shelf, newest first, of the category (or its sub-categories) and the city. */
    private Object recommendNewGoods(Call call) throws Refused {
        String category = call.get("goodsCategoryId");
        return call.page(all("goods")
                .filter(goods -> bool(goods, "shangJia"))
                .filter(goods -> category == null || category.equals(str(goods, "goodsCategoryId"))
                        || category.equals(str(find("categories", "goodsCategoryId", str(goods, "goodsCategoryId")), "goodsCategoryParentId")))
                .filter(goods -> inCity(find("stores", "storeId", str(goods, "storeId")), call.get("city")))
                .sorted(Comparator.comparingDouble((JsonObject goods) -> num(goods, "goodsNo")).reversed())
                .map(this::priced)
                .collect(Collectors.toList()));
    }

    private Object goodsInfo(Call call) throws Refused {
        JsonObject goods = goods(call.need("goodsId"));
        JsonObject store = find("stores", "storeId", str(goods, "storeId"));
        String personId = call.user == null ? null : str(call.user, "personId");
        List<JsonObject> comments = all("comments").filter(c -> goods.get("goodsId").equals(c.get("goodsId"))).collect(Collectors.toList());
        JsonObject details = new JsonObject();
        details.add("goodsId", goods.get("goodsId"));
        for (String key : new String[]{"storeId", "storeName", "storeDesc", "storeZhuyingYewu"}) {
            details.add(key, store.get(key));
        }
        details.add("storeZhengMian", store.get("storeZhengmianImg"));
        JsonObject info = priced(goods);
        // The goods ship at the freight of their store.
        info.addProperty("expressCost", BigDecimal.valueOf(num(store, "expressCost")).stripTrailingZeros().toPlainString());
        info.add("monthlySales", goods.get("xiaoliang"));
        details.add("goodsInfo", info);
        details.add("goodsImgs", goods.get("goodsImgsList"));
        details.add("goodsImgTextList", goods.get("goodsImgTextList"));
        details.addProperty("isShouCangGoods", yes(mine("collects", personId).anyMatch(c -> goods.get("goodsId").equals(c.get("goodsId")))));
        details.addProperty("isGuanzhuStore", yes(mine("follows", personId).anyMatch(f -> store.get("storeId").equals(f.get("storeId")))));
        details.addProperty("isHaveLiangtiData", yes(mine("bodyData", personId).findAny().isPresent()));
        // A user with body data buys made-to-measure goods at once; others book a measuring first.
        details.addProperty("isSubscribe", mine("bodyData", personId).findAny().isPresent());
        details.addProperty("personCommentCount", comments.size());
        details.addProperty("goodsCommentTotalScore", comments.stream().mapToDouble(c -> num(c, "score")).average().orElse(0));
        return details;
    }

    /**
     * A cart line of the user. Goods of type 1 (ready-made) need a stock and size of theirs; a
     * line the same in goods, kind, stock, size, fabric and DIY choice as one in the cart adds to it.
     */
    private Object addToCart(Call call) throws Refused {
        JsonObject goods = goods(call.need("goodsId"));
        if (!bool(goods, "shangJia")) {
            throw new Refused(400, "商品已下架");
        }
        int count = (int) call.number("goodsNum", 1);
        if (count < 1) {
            throw new Refused(400, "数量不正确");
        }
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", str(goods, "goodsId"));
        line.addProperty("goodsShopType", (int) call.number("goodsShopType", 0));
        for (String key : new String[]{"goodsStockId", "goodsStockName", "goodsSizeName", "fabricSpecId", "fabricName", "goodsDiyParame"}) {
            line.addProperty(key, call.get(key));
        }
        if (num(line, "goodsShopType") == 1 && size(goods, str(line, "goodsStockId"), str(line, "goodsSizeName")) == null) {
            throw new Refused(400, "请选择规格");
        }
        if (call.get("fabricSpecId") != null && fabric(goods, call.get("fabricSpecId")) == null) {
            throw new Refused(400, "面料不存在");
        }
        String personId = str(call.user, "personId");
        JsonObject same = mine("cart", personId).filter(old -> Stream.of("goodsId", "goodsShopType", "goodsStockId", "goodsSizeName", "fabricSpecId", "goodsDiyParame")
                .allMatch(key -> Objects.equals(old.get(key), line.get(key)))).findFirst().orElse(null);
        if (same != null) {
            same.addProperty("goodsNum", (int) num(same, "goodsNum") + count);
            return null;
        }
        line.addProperty("personShopCarId", "car" + nextId++);
        line.addProperty("personId", personId);
        line.addProperty("storeId", str(goods, "storeId"));
        line.addProperty("goodsNum", count);
        line.addProperty("joinDate", System.currentTimeMillis());
        list("cart").add(line);
        return null;
    }

    /** A new count for a line of the user's cart; for goods of type 1 also a new stock and size of theirs. */
    private Object updateCart(Call call) throws Refused {
        String id = call.need("shopCarId");
        JsonObject line = mine("cart", str(call.user, "personId")).filter(old -> id.equals(str(old, "personShopCarId")))
                .findFirst().orElseThrow(() -> new Refused(400, "购物车不存在"));
        int count = (int) call.number("goodsNum", 0);
        if (count < 1) {
            throw new Refused(400, "数量不正确");
        }
        if (num(line, "goodsShopType") == 1) {
            JsonObject goods = goods(str(line, "goodsId"));
            if (size(goods, call.get("goodsStockId"), call.get("goodsSizeName")) == null) {
                throw new Refused(400, "请选择规格");
            }
            for (String key : new String[]{"goodsStockId", "goodsStockName", "goodsSizeName"}) {
                line.addProperty(key, call.get(key));
            }
        }
        line.addProperty("goodsNum", count);
        return null;
    }

    /** Takes the lines whose ids shopCarIds lists (a JSON array) out of the user's cart. */
    private Object deleteFromCart(Call call) throws Refused {
        JsonArray ids;
        try {
            ids = JsonParser.parseString(call.need("shopCarIds")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused(400, "参数错误 shopCarIds");
        }
        String personId = str(call.user, "personId");
        list("cart").asList().removeIf(line -> personId.equals(str(line.getAsJsonObject(), "personId"))
                && ids.contains(line.getAsJsonObject().get("personShopCarId")));
        return null;
    }

    /** The goods' colours, each with its sizes, their prices and stock. */
    private Object stockPrice(Call call) throws Refused {
        return each(priced(goods(call.need("goodsId"))), "goodsStockVOList");
    }

    /** The user's cart lines, newest store first, one inner list a store, paged by store. */
    private Object cartPage(Call call) throws Refused {
        Map<String, JsonArray> byStore = new LinkedHashMap<>();
        mine("cart", str(call.user, "personId"))
                .sorted(Comparator.comparingDouble((JsonObject line) -> num(line, "joinDate")).reversed())
                .forEach(line -> byStore.computeIfAbsent(str(line, "storeId"), id -> new JsonArray()).add(cartBean(line)));
        return call.page(new ArrayList<>(byStore.values()));
    }

    // ---- Orders and paying: an order is made from cart lines of one store at today's prices ----

    /** The cart lines named by shopCarIds (a JSON array), with their goods sum, postage and the default address. */
    private Object placeOrderData(Call call) throws Refused {
        String personId = str(call.user, "personId");
        List<JsonObject> lines = orderLines(personId, call.need("shopCarIds"));
        JsonObject bean = new JsonObject();
        JsonArray rows = new JsonArray();
        double sum = 0;
        for (JsonObject line : lines) {
            JsonObject row = cartBean(line);
            row.add("goodsImgs", find("goods", "goodsId", str(line, "goodsId")).get("goodsImgsList"));
            row.addProperty("totalMoney", num(row, "goodsMoney") * num(line, "goodsNum"));
            sum += num(row, "totalMoney");
            rows.add(row);
        }
        JsonObject store = find("stores", "storeId", str(lines.get(0), "storeId"));
        bean.add("shopCarQueryList", rows);
        bean.addProperty("sumGoodsMoney", sum);
        bean.addProperty("expressCostMoney", num(store, "expressCost"));
        bean.addProperty("couponCount", mine("couponReceipts", personId).filter(r -> usableCoupon(r, str(store, "storeId"), 0, goodsIds(lines)) != null).count());
        bean.add("personAddresses", mine("addresses", personId)
                .max(Comparator.comparingDouble(a -> num(a, "personAddressIsmoren"))).orElse(null));
        return bean;
    }

    /**
     * An unpaid order of the cart lines: goods at today's prices, less the coupon (couponId is the
     * receipt id) when the sum reaches its threshold, plus postage; a card balance then pays what
     * it can. The lines leave the cart. Nothing left to pay marks it paid (payStatus -1).
     */
    private Object generateOrder(Call call) throws Refused {
        return placeOrder(call, orderLines(str(call.user, "personId"), call.need("shopCarIds")));
    }

    /** The order of cart lines or of a buy-now line; a custom line takes the user's measurement record it names. */
    private Object placeOrder(Call call, List<JsonObject> lines) throws Refused {
        String personId = str(call.user, "personId");
        JsonObject address = mine("addresses", personId)
                .filter(a -> Objects.equals(str(a, "personAddressId"), call.get("personAddressId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "请选择收货地址"));
        String payType = call.need("payType");
        JsonObject store = find("stores", "storeId", str(lines.get(0), "storeId"));
        JsonObject order = new JsonObject();
        String orderId = "o" + nextId++;
        order.addProperty("personOrderId", orderId);
        order.addProperty("personOrderNo", String.format("%d%04d", System.currentTimeMillis(), nextId));
        order.addProperty("personId", personId);
        order.addProperty("status", 1);
        order.addProperty("personOrderToStoreId", str(store, "storeId"));
        order.addProperty("storeName", str(store, "storeName"));
        order.addProperty("personOrderCreateDate", System.currentTimeMillis());
        order.addProperty("personOrderLeaveAMsg", call.get("personLeaveMsg"));
        order.addProperty("personOrderPayFangshi", payType);
        order.add("personOrderToPersonName", address.get("personAddressShoujianren"));
        order.add("personOrderToPersonPhone", address.get("personAddressShoujianrenPhone"));
        order.add("personOrderToPersonProvince", address.get("personAddressProvince"));
        order.add("personOrderToPersonCity", address.get("personAddressCity"));
        order.add("personOrderToPersonQu", address.get("personAddressQu"));
        order.add("personOrderToAddress", address.get("personAddressInfo"));
        JsonArray details = new JsonArray();
        double sum = 0;
        for (JsonObject line : lines) {
            JsonObject row = cartBean(line);
            JsonObject detail = new JsonObject();
            detail.addProperty("personOrderDetailId", "d" + nextId++);
            detail.add("personOrderDetailGoodsId", line.get("goodsId"));
            detail.add("personOrderDetailGoodsTitle", row.get("goodsName"));
            detail.add("personOrderDetailGoodsImgs", row.get("goodsImg"));
            detail.add("personOrderDetailDanjiaMoney", row.get("goodsMoney"));
            detail.add("personOrderDetailNum", line.get("goodsNum"));
            for (String key : new String[]{"goodsShopType", "goodsStockId", "goodsStockName", "goodsSizeName", "storeName"}) {
                detail.add(key, row.get(key));
            }
            if (num(line, "goodsShopType") == 2) {
                String bodyData = bodyDataFor(call, str(line, "goodsId"));
                detail.addProperty("personPhysicistId", bodyData);
                // The master who took the measurements, whom the order's review can rate (commentToVd).
                JsonObject master = find("masters", "physicistId", str(find("bodyData", "personPhysicistId", bodyData), "physicistId"));
                for (String key : new String[]{"physicistId", "physicistName", "physicistImg"}) {
                    detail.add(key, master == null ? null : master.get(key));
                }
                JsonObject fabric = fabric(find("goods", "goodsId", str(line, "goodsId")), str(line, "fabricSpecId"));
                detail.add("fabricName", fabric == null ? null : fabric.get("fabricName"));
            }
            sum += num(row, "goodsMoney") * num(line, "goodsNum");
            details.add(detail);
        }
        order.add("orderDetailList", details);
        double coupon = 0;
        if (call.get("couponId") != null) {
            JsonObject receipt = mine("couponReceipts", personId)
                    .filter(r -> call.get("couponId").equals(str(r, "couponReceiveId"))).findFirst().orElse(null);
            JsonObject usable = receipt == null ? null : usableCoupon(receipt, str(store, "storeId"), sum, goodsIds(lines));
            if (usable == null) {
                throw new Refused(400, "优惠券不可用");
            }
            coupon = Math.min(sum, num(usable, "couponJianMoney"));
            receipt.addProperty("couponUse", 1);
        }
        double total = sum - coupon + num(store, "expressCost");
        double card = 0;
        if ("1".equals(call.get("isUseBalanceStr"))) {
            JsonObject balance = mine("cardBalances", personId)
                    .filter(b -> Objects.equals(str(b, "cardBalanceId"), call.get("cardBalanceId"))
                            && Objects.equals(str(b, "storeId"), str(store, "storeId"))
                            && forGoods(find("cardTickets", "cardTicketId", str(b, "cardTicketId")), "appointGoods", goodsIds(lines))).findFirst()
                    .orElseThrow(() -> new Refused(400, "卡券不可用"));
            card = Math.min(total, num(balance, "sumCardTicketAmout"));
            balance.addProperty("sumCardTicketAmout", num(balance, "sumCardTicketAmout") - card);
        }
        order.addProperty("detailGoodsMoney", sum);
        order.addProperty("totalMoney", sum);
        order.addProperty("expressCost", num(store, "expressCost"));
        order.addProperty("couponReceiveMoney", coupon);
        order.addProperty("personOrderDiscountMoney", coupon);
        order.addProperty("consumeMoney", card);
        order.addProperty("personOrderPayMoney", total - card);
        list("orders").add(order);
        JsonArray cart = list("cart");
        for (int i = cart.size() - 1; i >= 0; i--) {
            if (lines.contains(cart.get(i).getAsJsonObject())) {
                cart.remove(i);
            }
        }
        if (num(order, "personOrderPayMoney") <= 0) {
            markPaid(order);
        }
        return payParams(order, payType);
    }

    /** The user's card balances at storeId with something left, whose card may pay for each of goodsIds (a JSON array). */
    private Object cardBalances(Call call) throws Refused {
        String storeId = call.need("storeId");
        List<String> goodsIds = new ArrayList<>();
        JsonParser.parseString(call.need("goodsIds")).getAsJsonArray().forEach(id -> goodsIds.add(id.getAsString()));
        return mine("cardBalances", str(call.user, "personId"))
                .filter(b -> storeId.equals(str(b, "storeId")) && num(b, "sumCardTicketAmout") > 0
                        && forGoods(find("cardTickets", "cardTicketId", str(b, "cardTicketId")), "appointGoods", goodsIds))
                .collect(Collectors.toList());
    }

    /** A new charge for an unpaid order of the user. */
    private Object payOrder(Call call) throws Refused {
        JsonObject order = order(call);
        if (num(order, "status") != 1) {
            throw new Refused(400, "订单无需支付");
        }
        String payType = call.need("payType");
        order.addProperty("personOrderPayFangshi", payType);
        return payParams(order, payType);
    }

    /** The user's orders of a status (-1 all), newest first. */
    private Object orderList(Call call) throws Refused {
        int status = (int) call.number("status", -1);
        return call.page(mine("orders", str(call.user, "personId"))
                .filter(o -> status == -1 || num(o, "status") == status)
                .sorted(Comparator.comparingDouble((JsonObject o) -> num(o, "personOrderCreateDate")).reversed())
                .map(Shop::orderBean)
                .collect(Collectors.toList()));
    }

    private Object orderDetail(Call call) throws Refused {
        return orderBean(order(call));
    }

    private JsonObject order(Call call) throws Refused {
        String id = call.need("personOrderId");
        return mine("orders", str(call.user, "personId")).filter(o -> id.equals(str(o, "personOrderId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "订单不存在"));
    }

    private static JsonObject orderBean(JsonObject order) {
        JsonObject bean = order.deepCopy();
        bean.add("personOrderStatus", order.get("status"));
        return bean;
    }

    /** The cart lines of shopCarIds: the user's, of one store, on shelf and in stock. */
    private List<JsonObject> orderLines(String personId, String shopCarIds) throws Refused {
        List<String> ids = new ArrayList<>();
        try {
            JsonParser.parseString(shopCarIds).getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
        } catch (RuntimeException e) {
            throw new Refused(400, "参数错误 shopCarIds");
        }
        List<JsonObject> lines = mine("cart", personId).filter(line -> ids.contains(str(line, "personShopCarId")))
                .collect(Collectors.toList());
        if (lines.isEmpty() || lines.size() != ids.size()) {
            throw new Refused(400, "购物车商品不存在");
        }
        if (lines.stream().map(line -> str(line, "storeId")).distinct().count() > 1) {
            throw new Refused(400, "请选择同一店铺的商品");
        }
        for (JsonObject line : lines) {
            JsonObject row = cartBean(line);
            if (num(row, "goodsStatus") != 0 || num(row, "fabricStatus") != 0) {
                throw new Refused(400, "商品已下架");
            }
            if (num(row, "stockStatus") != 1) {
                throw new Refused(400, "库存不足");
            }
        }
        return lines;
    }

    /** The coupon of an unused receipt, if it is valid now at storeId for goodsIds and sum reaches its threshold. */
    private JsonObject usableCoupon(JsonObject receipt, String storeId, double sum, List<String> goodsIds) {
        JsonObject coupon = find("coupons", "couponId", str(receipt, "couponId"));
        long now = System.currentTimeMillis();
        if (coupon == null || num(receipt, "couponUse") != 0 || !Objects.equals(str(coupon, "storeId"), storeId)
                || now < num(coupon, "startDate") || now > num(coupon, "outDate") || sum < num(coupon, "couponManMoney")
                || !forGoods(coupon, "goodsIds", goodsIds)) {
            return null;
        }
        return coupon;
    }

    /** Whether a coupon or card is for all goods of its store (useGoods 0) or names (under key) each of goodsIds. */
    private static boolean forGoods(JsonObject limited, String key, List<String> goodsIds) {
        return num(limited, "useGoods") != 1 || goodsIds.stream().allMatch(id -> limited.getAsJsonArray(key).contains(new JsonPrimitive(id)));
    }

    private static List<String> goodsIds(List<JsonObject> lines) {
        return lines.stream().map(line -> str(line, "goodsId")).collect(Collectors.toList());
    }

    private void markPaid(JsonObject order) {
        order.addProperty("status", 2);
        order.addProperty("personOrderPayDate", System.currentTimeMillis());
    }

    /** What the app hands to Ping++: a charge of the amount left to pay, in cents. */
    private JsonObject payParams(JsonObject order, String payType) {
        JsonObject params = new JsonObject();
        params.add("personOrderId", order.get("personOrderId"));
        params.addProperty("payStatus", num(order, "status") == 1 ? 0 : -1);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + nextId++);
        charge.addProperty("object", "charge");
        charge.add("order_no", order.get("personOrderNo"));
        charge.addProperty("channel", "wx".equals(payType) ? "wx" : "alipay");
        charge.addProperty("amount", Math.round(num(order, "personOrderPayMoney") * 100));
        charge.addProperty("currency", "cny");
        charge.addProperty("paid", false);
        params.add("charge", charge);
        return params;
    }

    /**
     * A cart line with its goods, store, price now and whether the stock covers it; made-to-measure
     * lines tell whether the user has body data (subscribeType 1).
     */
    /** The user's messages of one classify, newest first. */
    private Object receivedMessages(Call call) throws Refused {
        int classify = (int) call.number("classify", 0);
        return call.page(mine("messages", str(call.user, "personId"))
                .filter(message -> num(message, "classify") == classify)
                .sorted(Comparator.comparing((JsonObject message) -> str(message, "createTime")).reversed())
                .collect(Collectors.toList()));
    }

    private Object readMessage(Call call) throws Refused {
        String id = call.need("messageId");
        JsonObject message = mine("messages", str(call.user, "personId"))
                .filter(m -> id.equals(str(m, "massageId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "消息不存在"));
        message.addProperty("status", 1);
        return null;
    }

    /**
     * The name and picture a store shows under in chat. A store's chat account is its store id,
     * which the chat service keeps in lower case and the app caches in upper case.
     */
    private Object imStoreInfo(Call call) throws Refused {
        String id = call.need("storeId");
        JsonObject store = all("stores").filter(s -> id.equalsIgnoreCase(str(s, "storeId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "店铺不存在"));
        JsonObject info = new JsonObject();
        info.addProperty("storeId", id.toUpperCase());
        info.add("storeName", store.get("storeName"));
        info.add("storeImg", store.get("storeZhengmianImg"));
        return info;
    }

    /** A cart line with its goods, store, price now and whether the stock covers it. */
    private JsonObject cartBean(JsonObject line) {
        JsonObject goods = find("goods", "goodsId", str(line, "goodsId"));
        JsonObject store = find("stores", "storeId", str(goods, "storeId"));
        JsonObject bean = line.deepCopy();
        bean.add("goodsName", goods.get("goodsMaxLengthTitle"));
        bean.add("goodsImg", goods.get("goodsImgs"));
        bean.add("storeName", store.get("storeName"));
        bean.add("storeZhengMianImg", store.get("storeZhengmianImg"));
        bean.addProperty("goodsStatus", bool(goods, "shangJia") ? 0 : 1);
        if (num(line, "goodsShopType") == 1) {
            JsonObject size = size(goods, str(line, "goodsStockId"), str(line, "goodsSizeName"));
            bean.add("goodsMoney", size.get("goodsStockMoney"));
            bean.addProperty("stockStatus", num(size, "goodsStockNum") >= num(line, "goodsNum") ? 1 : 0);
        } else {
            JsonObject fabric = fabric(goods, str(line, "fabricSpecId"));
            bean.add("goodsMoney", fabric == null ? goods.get("goodsMoney") : fabric.get("price"));
            bean.addProperty("fabricStatus", fabric == null ? 0 : (int) num(fabric, "fabricStatus"));
            bean.addProperty("stockStatus", 1);
            bean.addProperty("subscribeType", mine("bodyData", str(line, "personId")).findAny().isPresent() ? 1 : 0);
        }
        return bean;
    }

    /**
     * The stores of the city with their distance from lng, lat and their three newest goods on
     * shelf: best rated first (orderby pingfen), best selling this month first (xiaoliang) or
     * nearest first (juli).
     */
    private Object nearbyStores(Call call) throws Refused {
        double lng = call.number("lng", 0);
        double lat = call.number("lat", 0);
        String order = call.get("orderby") == null ? "pingfen" : call.get("orderby");
        Comparator<JsonObject> by;
        switch (order) {
            case "pingfen":
                by = Comparator.comparingDouble((JsonObject store) -> num(store, "pingfen")).reversed();
                break;
            case "xiaoliang":
                by = Comparator.comparingDouble((JsonObject store) -> num(store, "yueXiaoliang")).reversed();
                break;
            case "juli":
                by = Comparator.comparingDouble(store -> num(store, "juliMi"));
                break;
            default:
                throw new Refused(400, "参数错误 orderby");
        }
        return call.page(all("stores")
                .filter(store -> inCity(store, call.get("city")))
                .map(store -> {
                    JsonObject bean = withDistance(store, lng, lat);
                    bean.add("goodsInfoVOList", toArray(all("goods")
                            .filter(goods -> bool(goods, "shangJia") && store.get("storeId").equals(goods.get("storeId")))
                            .sorted(Comparator.comparingDouble((JsonObject goods) -> num(goods, "goodsNo")).reversed())
                            .limit(3)));
                    return bean;
                })
                .sorted(by)
                .collect(Collectors.toList()));
    }

    /** How many of the user's messages are unread (status 0), in the envelope's sumCount. */
    private Object unreadCount(Call call) {
        call.sumCount = (int) mine("messages", str(call.user, "personId")).filter(m -> num(m, "status") == 0).count();
        return null;
    }

    /**
     * The store page: the store (its rating in whole stars, month's sales and own bookings), the categories of its goods on shelf,
     * its coupons (whether the user has taken each) and whether the user follows it.
     */
    private Object storeInfo(Call call) throws Refused {
        JsonObject store = store(call.need("storeId"));
        String personId = call.user == null ? null : str(call.user, "personId");
        JsonObject info = store.deepCopy();
        info.addProperty("pingfen", Math.round(num(store, "pingfen")));
        info.addProperty("storeMonthlySales", (int) num(store, "yueXiaoliang"));
        // The store's own bookings: those that name it as the measurer.
        info.addProperty("reservationNumber", all("bookings").filter(b -> store.get("storeId").equals(b.get("physicistId"))).count());
        JsonObject details = new JsonObject();
        details.add("storeInfo", info);
        details.add("storeGoodsCate", toArray(all("goods")
                .filter(goods -> bool(goods, "shangJia") && store.get("storeId").equals(goods.get("storeId")))
                .map(goods -> str(goods, "goodsCategoryId")).distinct()
                .map(id -> find("categories", "goodsCategoryId", id))));
        details.add("couponVOList", toArray(all("coupons")
                .filter(coupon -> store.get("storeId").equals(coupon.get("storeId")))
                .map(coupon -> {
                    JsonObject bean = coupon.deepCopy();
                    bean.add("money", coupon.get("couponJianMoney"));
                    bean.add("manMoney", coupon.get("couponManMoney"));
                    bean.addProperty("outDate", dateTime(num(coupon, "outDate")));
                    bean.addProperty("couponIsReceive", mine("couponReceipts", personId).anyMatch(r -> coupon.get("couponId").equals(r.get("couponId"))) ? 1 : 0);
                    return bean;
                })));
        details.addProperty("isGuanzhuStore", mine("follows", personId).anyMatch(f -> store.get("storeId").equals(f.get("storeId"))));
        return details;
    }

    /** A time in milliseconds as the app's beans parse it: "yyyy-MM-dd HH:mm:ss" in this machine's zone. */
    private static String dateTime(double millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .format(java.time.Instant.ofEpochMilli((long) millis).atZone(java.time.ZoneId.systemDefault()));
    }

    /** Counts a look at the store page. */
    private Object storeViewed(Call call) throws Refused {
        JsonObject store = store(call.need("storeId"));
        store.addProperty("lookCount", (int) num(store, "lookCount") + 1);
        return null;
    }

    /** The store's goods on shelf, newest first, of the category (or its sub-categories) if one is given. */
    private Object storeGoods(Call call) throws Refused {
        String storeId = store(call.need("storeId")).get("storeId").getAsString();
        String category = call.get("goodsCategoryId");
        return call.page(all("goods")
                .filter(goods -> bool(goods, "shangJia") && storeId.equals(str(goods, "storeId")))
                .filter(goods -> category == null || category.equals(str(goods, "goodsCategoryId"))
                        || category.equals(str(find("categories", "goodsCategoryId", str(goods, "goodsCategoryId")), "goodsCategoryParentId")))
                .sorted(Comparator.comparingDouble((JsonObject goods) -> num(goods, "goodsNo")).reversed())
                .map(this::priced)
                .collect(Collectors.toList()));
    }

    /** Follows the store, or stops following it; the user must be logged in. */
    private Object follow(Call call, boolean on) throws Refused {
        if (call.user == null) {
            throw new Refused(102, "请重新登录");
        }
        String storeId = store(call.need("storeId")).get("storeId").getAsString();
        String personId = str(call.user, "personId");
        boolean following = mine("follows", personId).anyMatch(f -> storeId.equals(str(f, "storeId")));
        if (on == following) {
            throw new Refused(400, on ? "已关注该店铺" : "未关注该店铺");
        }
        if (on) {
            JsonObject follow = new JsonObject();
            follow.addProperty("personId", personId);
            follow.addProperty("storeId", storeId);
            list("follows").add(follow);
        } else {
            list("follows").asList().removeIf(f -> personId.equals(str(f.getAsJsonObject(), "personId"))
                    && storeId.equals(str(f.getAsJsonObject(), "storeId")));
        }
        return null;
    }

    private JsonObject store(String storeId) throws Refused {
        JsonObject store = find("stores", "storeId", storeId);
        if (store == null) {
            throw new Refused(400, "店铺不存在");
        }
        return store;
    }

    /** A copy of the goods with its lowest and highest price and the stock of each colour. */
    private JsonObject priced(JsonObject goods) {
        JsonObject bean = goods.deepCopy();
        List<Double> prices = new ArrayList<>();
        for (JsonObject stock : each(bean, "goodsStockVOList")) {
            stock.addProperty("goodsStockSumNum", each(stock, "goodsSizeVOList").stream().mapToInt(s -> (int) num(s, "goodsStockNum")).sum());
            each(stock, "goodsSizeVOList").forEach(s -> prices.add(num(s, "goodsStockMoney")));
        }
        each(bean, "fabricSpec").forEach(f -> prices.add(num(f, "price")));
        bean.addProperty("minSpecMoney", prices.stream().min(Double::compare).orElse(num(goods, "goodsMoney")));
        bean.addProperty("maxSpecMoney", prices.stream().max(Double::compare).orElse(num(goods, "goodsMoney")));
        return bean;
    }

    private JsonObject goods(String goodsId) throws Refused {
        JsonObject goods = find("goods", "goodsId", goodsId);
        if (goods == null) {
            throw new Refused(400, "商品不存在");
        }
        return goods;
    }

    private static JsonObject size(JsonObject goods, String stockId, String sizeName) {
        return each(goods, "goodsStockVOList").stream().filter(s -> Objects.equals(str(s, "goodsStockId"), stockId))
                .flatMap(s -> each(s, "goodsSizeVOList").stream())
                .filter(s -> Objects.equals(str(s, "goodsSizeName"), sizeName)).findFirst().orElse(null);
    }

    private static JsonObject fabric(JsonObject goods, String fabricSpecId) {
        return each(goods, "fabricSpec").stream()
                .filter(f -> Objects.equals(str(f, "fabricSpecId"), fabricSpecId)).findFirst().orElse(null);
    }

    private static boolean inCity(JsonObject store, String city) {
        return city == null || store != null && String.valueOf(str(store, "storeToCity")).replaceFirst("市$", "").equals(city.replaceFirst("市$", ""));
    }

    private static JsonObject withDistance(JsonObject store, double lng, double lat) {
        double dLat = Math.toRadians(num(store, "storeAddressWeidu") - lat);
        double dLng = Math.toRadians(num(store, "storeAddressJingdu") - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(num(store, "storeAddressWeidu"))) * Math.pow(Math.sin(dLng / 2), 2);
        long metres = Math.round(2 * 6_371_000 * Math.asin(Math.sqrt(h)));
        JsonObject bean = store.deepCopy();
        bean.addProperty("juliMi", String.valueOf(metres));
        // In km: the store tab's card shows juli with "km" after it, whatever juliDanwei says.
        bean.addProperty("juli", String.format("%.1f", metres / 1000.0));
        bean.addProperty("juliDanwei", "km");
        return bean;
    }

    // ---- Store page: vouchers and coupons ----

    /** The store's vouchers on sale (releaseStatus 1), newest first, pageSize of them a page. */
    private Object storeVouchers(Call call) throws Refused {
        String storeId = store(call.need("storeId")).get("storeId").getAsString();
        int size = Math.max(1, (int) call.number("pageSize", PAGE_SIZE));
        int page = Math.max(1, (int) call.number("page", 1));
        return all("cardTickets")
                .filter(ticket -> storeId.equals(str(ticket, "storeId")) && num(ticket, "releaseStatus") == 1)
                .sorted(Comparator.comparingDouble((JsonObject ticket) -> num(ticket, "createDate")).reversed())
                .skip((long) (page - 1) * size).limit(size)
                .collect(Collectors.toList());
    }

    /** The user takes the coupon, once; it must not have run out. */
    private Object receiveCoupon(Call call) throws Refused {
        if (call.user == null) {
            throw new Refused(102, "请重新登录");
        }
        JsonObject coupon = find("coupons", "couponId", call.need("couponId"));
        if (coupon == null) {
            throw new Refused(400, "优惠券不存在");
        }
        String personId = str(call.user, "personId");
        if (mine("couponReceipts", personId).anyMatch(r -> coupon.get("couponId").equals(r.get("couponId")))) {
            throw new Refused(400, "已领取该优惠券");
        }
        if (coupon.has("outDate") && num(coupon, "outDate") < System.currentTimeMillis()) {
            throw new Refused(400, "优惠券已过期");
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("couponReceiveId", "cr" + nextId++);
        receipt.addProperty("couponId", str(coupon, "couponId"));
        receipt.addProperty("personId", personId);
        receipt.addProperty("couponUse", 0);
        receipt.addProperty("couponReceiveDate", System.currentTimeMillis());
        list("couponReceipts").add(receipt);
        return null;
    }

    // ---- Search, browse lists and promotions ----

    static final String ORNAMENTS = "30";

    private Stream<JsonObject> onShelf() {
        return all("goods").filter(goods -> bool(goods, "shangJia"));
    }

    private static boolean named(JsonObject o, String keyword, String... keys) {
        for (String key : keys) {
            if (String.valueOf(str(o, key)).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** orderBy 1 price up, 2 price down, 3 best sellers, 4 newest; else as stored. */
    private List<JsonObject> sortedGoods(Stream<JsonObject> goods, int orderBy) throws Refused {
        Comparator<JsonObject> by;
        switch (orderBy) {
            case 1:
                by = Comparator.comparingDouble(g -> num(g, "goodsMoney"));
                break;
            case 2:
                by = Comparator.comparingDouble((JsonObject g) -> num(g, "goodsMoney")).reversed();
                break;
            case 3:
                by = Comparator.comparingDouble((JsonObject g) -> num(g, "xiaoliang")).reversed();
                break;
            case 4:
                by = Comparator.comparingDouble((JsonObject g) -> num(g, "goodsNo")).reversed();
                break;
            case 0:
                by = (a, b) -> 0;
                break;
            default:
                throw new Refused(400, "参数错误 orderBy");
        }
        return goods.sorted(by).map(this::priced).collect(Collectors.toList());
    }

    /** Goods on shelf in the city whose title holds the keyword, newest first. */
    private Object searchGoods(Call call) throws Refused {
        String keyword = call.need("search");
        return call.page(sortedGoods(onShelf()
                .filter(goods -> named(goods, keyword, "goodsMaxLengthTitle", "goodsMinLengthTitle"))
                .filter(goods -> inCity(find("stores", "storeId", str(goods, "storeId")), call.get("city"))), 4));
    }

    /** Stores in the city whose name or business holds the keyword, nearest first. */
    private Object searchStores(Call call) throws Refused {
        String keyword = call.need("search");
        double lng = call.number("lng", 0);
        double lat = call.number("lat", 0);
        return call.page(all("stores")
                .filter(store -> inCity(store, call.get("city")) && named(store, keyword, "storeName", "storeZhuyingYewu"))
                .map(store -> withDistance(store, lng, lat))
                .sorted(Comparator.comparingDouble(store -> num(store, "juliMi")))
                .collect(Collectors.toList()));
    }

    /** The category screen: second or third level category, keyword, price range, shop type and order. */
    private Object filterGoods(Call call) throws Refused {
        String two = call.get("twoCategoryId");
        String three = call.get("threeCategoryId");
        String keyword = call.get("search");
        String type = call.get("goodsShopType");
        double min = call.number("minMoney", 0);
        double max = call.number("maxMoney", Double.MAX_VALUE);
        return call.page(sortedGoods(onShelf()
                .filter(goods -> three == null ? two == null || two.equals(str(goods, "goodsCategoryId"))
                        || two.equals(str(find("categories", "goodsCategoryId", str(goods, "goodsCategoryId")), "goodsCategoryParentId"))
                        : three.equals(str(goods, "goodsCategoryId")))
                .filter(goods -> keyword == null || named(goods, keyword, "goodsMaxLengthTitle", "goodsMinLengthTitle"))
                .filter(goods -> type == null || type.equals(str(goods, "goodsShopType")))
                .filter(goods -> num(goods, "goodsMoney") >= min && num(goods, "goodsMoney") <= max),
                (int) call.number("orderBy", 0)));
    }

    /** Goods on shelf of the accessory categories, or of one of them. */
    private Object ornamentGoods(Call call) throws Refused {
        String category = call.get("categoryId");
        return call.page(sortedGoods(onShelf()
                .filter(goods -> category == null ? ornaments().anyMatch(c -> Objects.equals(str(c, "goodsCategoryId"), str(goods, "goodsCategoryId")))
                        : category.equals(str(goods, "goodsCategoryId"))), 4));
    }

    /** The accessory categories: those under ORNAMENTS, which is no top category of the goods tree. */
    private Stream<JsonObject> ornaments() {
        return all("categories").filter(c -> ORNAMENTS.equals(str(c, "goodsCategoryParentId")))
                .sorted(Comparator.comparingDouble(c -> num(c, "goodsCategoryOrderBy")));
    }

    /** Goods on shelf of the store that take part in the promotion. */
    private Stream<JsonObject> activityGoods(String storeId) {
        return onShelf().filter(goods -> storeId.equals(str(goods, "storeId"))
                && list("activityGoods").contains(goods.get("goodsId")));
    }

    /** Stores of the city with promotion goods, the linked store first, then by the order asked. */
    private Object activityStores(Call call) throws Refused {
        Comparator<JsonObject> by;
        switch (call.need("orderby")) {
            case "pingfen":
                by = Comparator.comparingDouble((JsonObject store) -> num(store, "pingfen")).reversed();
                break;
            case "xiaoliang":
                by = Comparator.comparingDouble((JsonObject store) -> num(store, "yueXiaoliang")).reversed();
                break;
            case "juli":
                by = Comparator.comparingDouble(store -> num(store, "juliMi"));
                break;
            default:
                throw new Refused(400, "参数错误 orderby");
        }
        String linked = call.get("linkStoreId");
        double lng = call.number("lng", 0);
        double lat = call.number("lat", 0);
        return call.page(all("stores")
                .filter(store -> inCity(store, call.get("city")) && activityGoods(str(store, "storeId")).findAny().isPresent())
                .map(store -> {
                    JsonObject bean = withDistance(store, lng, lat);
                    bean.addProperty("storeGoodsCount", activityGoods(str(store, "storeId")).count());
                    return bean;
                })
                .sorted(Comparator.comparing((JsonObject store) -> !Objects.equals(linked, str(store, "storeId"))).thenComparing(by))
                .collect(Collectors.toList()));
    }

    // ---- Member, referral and withdraw ----

    /** The member account of the user: balance, revenue, VIP state and receiving accounts. */
    private JsonObject member(Call call) throws Refused {
        JsonObject member = find("members", "personId", str(call.user, "personId"));
        if (member == null) {
            throw new Refused(400, "未开通会员");
        }
        return member;
    }

    /** A user who has not opened membership gets the unopened status (1) and no earnings. */
    private Object invitationInfo(Call call) {
        JsonObject member = find("members", "personId", str(call.user, "personId"));
        JsonObject info = member == null ? new JsonObject() : member.deepCopy();
        if (member == null) {
            info.addProperty("invitationCode", "");
            for (String zero : new String[] {"totalRevenue", "goodsRevenue", "invitedRevenue", "memberIsOverdue", "vipType"}) {
                info.addProperty(zero, 0);
            }
            info.addProperty("memberDate", "");
            info.addProperty("memberStatus", 1);
        }
        info.addProperty("currentTime", System.currentTimeMillis());
        info.addProperty("invitedNum", mine("invitationRecords", str(call.user, "personId")).count());
        info.add("serviceCharge", list("vipCharges"));
        return info;
    }

    /** The rows of the user's list in the month that starts at searchDate (yyyy-MM-dd), newest first. */
    private List<JsonObject> inMonth(String list, String timeKey, Call call) throws Refused {
        LocalDate start;
        try {
            start = LocalDate.parse(call.need("searchDate")).withDayOfMonth(1);
        } catch (java.time.format.DateTimeParseException e) {
            throw new Refused(400, "参数错误 searchDate");
        }
        long from = start.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long to = start.plusMonths(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return mine(list, str(call.user, "personId"))
                .filter(row -> num(row, timeKey) >= from && num(row, timeKey) < to)
                .sorted(Comparator.comparingDouble((JsonObject row) -> num(row, timeKey)).reversed())
                .collect(Collectors.toList());
    }

    /** Rebates of the month; type 1 goods rebates, 2 invitation rebates, -1 all; monthMoney is their sum. */
    private Object memberDetailPage(Call call) throws Refused {
        int type = (int) call.number("type", -1);
        List<JsonObject> rows = inMonth("memberDetails", "createDate", call).stream()
                .filter(row -> type == -1 || (type == 1) == (num(row, "detailedType") == 1))
                .map(JsonObject::deepCopy).collect(Collectors.toList());
        double sum = rows.stream().mapToDouble(row -> num(row, "rebateAmount")).sum();
        rows.forEach(row -> row.addProperty("monthMoney", sum));
        return call.page(rows);
    }

    private Object settingReceiveAccount(Call call) throws Refused {
        JsonObject member = member(call);
        for (String key : new String[]{"alipayRealName", "alipayAccount", "bankRealName", "bankAccount", "bankName", "subbranchName"}) {
            member.addProperty(key, call.get(key) == null ? "" : call.get(key));
        }
        return null;
    }

    /** Takes the money off the balance with the code sent to the phone; the withdrawal waits (status 0) for review. */
    private Object confirmWithdraw(Call call) throws Refused {
        JsonObject member = member(call);
        String phone = call.need("personPhone");
        checkCode(call, phone);
        double money = call.number("money", 0);
        if (money <= 0) {
            throw new Refused(400, "提现金额不正确");
        }
        if (money > num(member, "storeBalance")) {
            throw new Refused(400, "余额不足");
        }
        if (str(member, "alipayAccount") == null || str(member, "alipayAccount").isEmpty()) {
            throw new Refused(400, "请先设置提现账户");
        }
        sentCodes.remove(phone);
        member.addProperty("storeBalance", num(member, "storeBalance") - money);
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("withdrawId", "w" + nextId++);
        withdrawal.addProperty("withdrawNo", System.currentTimeMillis());
        withdrawal.addProperty("personId", str(call.user, "personId"));
        withdrawal.addProperty("account", str(member, "alipayAccount"));
        withdrawal.addProperty("realName", str(member, "alipayRealName"));
        withdrawal.addProperty("money", money);
        withdrawal.addProperty("createTime", System.currentTimeMillis());
        withdrawal.addProperty("status", 0);
        withdrawal.addProperty("type", (int) call.number("type", 0));
        withdrawal.addProperty("withdrawType", (int) call.number("applyType", 2));
        list("withdrawals").add(withdrawal);
        return null;
    }

    private Object withdrawPage(Call call) throws Refused {
        List<JsonObject> rows = inMonth("withdrawals", "createTime", call).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        double sum = rows.stream().mapToDouble(row -> num(row, "money")).sum();
        rows.forEach(row -> row.addProperty("monthMoney", sum));
        return call.page(rows);
    }

    /** A Ping++-style charge for the VIP plan, unpaid; the membership changes only once it is paid. */
    private Object memberRecharge(Call call) throws Refused {
        int vipType = (int) call.number("vipType", 0);
        JsonObject plan = all("vipCharges").filter(c -> num(c, "vipType") == vipType).findFirst()
                .orElseThrow(() -> new Refused(400, "会员类型不存在"));
        String channel = call.need("payType").equals("wx") ? "wx" : "alipay";
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + nextId++);
        charge.addProperty("object", "charge");
        charge.addProperty("channel", channel);
        charge.addProperty("amount", Math.round(num(plan, "vipAmount") * 100));
        charge.addProperty("paid", false);
        JsonObject recharge = new JsonObject();
        recharge.add("charge", charge);
        recharge.addProperty("memberId", str(call.user, "personId"));
        return recharge;
    }

    /** A new address of the user; the user's first one is the default. */
    private Object addAddress(Call call) throws Refused {
        String personId = str(call.user, "personId");
        JsonObject address = new JsonObject();
        address.addProperty("personAddressId", "a" + nextId++);
        address.addProperty("personId", personId);
        address.addProperty("personAddressIsmoren", mine("addresses", personId).findAny().isPresent() ? 0 : 1);
        fillAddress(address, call);
        list("addresses").add(address);
        return str(address, "personAddressId");
    }

    private Object editAddress(Call call) throws Refused {
        fillAddress(address(call), call);
        return null;
    }

    private void fillAddress(JsonObject address, Call call) throws Refused {
        address.addProperty("personAddressShoujianren", call.need("consignee"));
        address.addProperty("personAddressShoujianrenPhone", call.need("mobileNum"));
        address.addProperty("personAddressProvince", call.need("province"));
        address.addProperty("personAddressCity", call.get("city"));
        address.addProperty("personAddressQu", call.get("area"));
        address.addProperty("personAddressInfo", call.need("detailAddr"));
    }

    /** The user's address that addressId names. */
    private JsonObject address(Call call) throws Refused {
        String id = call.need("addressId");
        return mine("addresses", str(call.user, "personId")).filter(a -> id.equals(str(a, "personAddressId")))
                .findFirst().orElseThrow(() -> new Refused(400, "地址不存在"));
    }

    private Object removeAddress(Call call) throws Refused {
        list("addresses").remove(address(call));
        return null;
    }

    /** The address becomes the user's only default one. */
    private Object defaultAddress(Call call) throws Refused {
        JsonObject address = address(call);
        mine("addresses", str(call.user, "personId")).forEach(a -> a.addProperty("personAddressIsmoren", a == address ? 1 : 0));
        return address;
    }

    /** The user's booking that physicistReservationId names. */
    private JsonObject booking(Call call) throws Refused {
        String id = call.need("physicistReservationId");
        return mine("bookings", str(call.user, "personId")).filter(b -> id.equals(str(b, "physicistReservationId")))
                .findFirst().orElseThrow(() -> new Refused(400, "预约不存在"));
    }

    /** A booking with its store, master and place, as AppointBean and AppointDetailBean read it. */
    private JsonObject bookingBean(JsonObject booking) {
        JsonObject bean = booking.deepCopy();
        JsonObject store = find("stores", "storeId", str(booking, "storeId"));
        JsonObject master = find("masters", "physicistId", str(booking, "physicistId"));
        bean.add("storeName", store.get("storeName"));
        bean.add("storeZhengMianImg", store.get("storeZhengmianImg"));
        // A booking with the store itself (physicistId is its storeId) has the store answer for it.
        bean.add("physicistName", master == null ? store.get("storeName") : master.get("physicistName"));
        bean.add("physicistPhone", master == null ? store.get("fuzerenPhone") : master.get("physicistPhone"));
        bean.add("physicistImg", master == null ? store.get("storeZhengmianImg") : master.get("physicistImg"));
        if (num(booking, "resevationType") != 0) {
            // A store visit takes place at the store's address.
            bean.addProperty("address", str(store, "storeToProvince") + str(store, "storeToCity") + str(store, "storeToQu") + str(store, "storeInfoAddress"));
        }
        return bean;
    }

    /** Only a booking waiting for the store (0) or for its measuring (1) can be cancelled; it becomes 4. */
    private Object cancelBooking(Call call) throws Refused {
        JsonObject booking = booking(call);
        if (num(booking, "resevationStatus") > 1) {
            throw new Refused(400, "该预约不能取消");
        }
        booking.addProperty("resevationStatus", 4);
        booking.addProperty("cancelReservationReason", call.get("reservationCancelMsg"));
        return null;
    }

    /** Records that the user (if any) looked at a goods item. */
    private Object goodsLookLog(Call call) throws Refused {
        JsonObject goods = goods(call.need("goodsId"));
        if (call.user != null) {
            JsonObject log = new JsonObject();
            log.addProperty("personId", str(call.user, "personId"));
            log.addProperty("goodsId", str(goods, "goodsId"));
            log.addProperty("storeId", str(goods, "storeId"));
            log.addProperty("lookDate", System.currentTimeMillis());
            list("lookLogs").add(log);
        }
        return null;
    }

    /** Goods on sale in the same category as the given one, itself left out. */
    private Object similarGoods(Call call) throws Refused {
        JsonObject goods = goods(call.need("goodsId"));
        return call.page(all("goods")
                .filter(g -> bool(g, "shangJia") && !g.get("goodsId").equals(goods.get("goodsId"))
                        && Objects.equals(str(g, "goodsCategoryId"), str(goods, "goodsCategoryId")))
                .map(this::priced)
                .collect(Collectors.toList()));
    }

    private Object collectGoods(Call call, boolean collect) throws Refused {
        JsonObject goods = goods(call.need("goodsId"));
        String personId = str(call.user, "personId");
        boolean collected = mine("collects", personId).anyMatch(c -> goods.get("goodsId").equals(c.get("goodsId")));
        if (collect && !collected) {
            JsonObject entry = new JsonObject();
            entry.addProperty("personId", personId);
            entry.addProperty("goodsId", str(goods, "goodsId"));
            entry.addProperty("storeId", str(goods, "storeId"));
            entry.addProperty("collectDate", System.currentTimeMillis());
            list("collects").add(entry);
        } else if (!collect) {
            list("collects").asList().removeIf(c -> personId.equals(str(c.getAsJsonObject(), "personId"))
                    && goods.get("goodsId").equals(c.getAsJsonObject().get("goodsId")));
        }
        return null;
    }

    /**
     * Moves one of the user's orders on from status from to status to (-1: a reminder, which only
     * marks it); any other status is refused.
     */
    private Object orderStep(Call call, int from, int to) throws Refused {
        JsonObject order = order(call);
        if (num(order, "status") != from) {
            throw new Refused(400, "订单状态已变更");
        }
        long now = System.currentTimeMillis();
        if (to == -1) {
            order.addProperty("remindOrder", 1);
        } else if (to == 4) {
            order.addProperty("status", 4);
            order.addProperty("personOrderShouhuoDate", now);
        } else {
            order.addProperty("status", to);
            order.addProperty("personOrderCompleteDate", now);
        }
        return null;
    }

    /** Only closed orders (8, 9) can be deleted. */
    private Object deleteOrder(Call call) throws Refused {
        JsonObject order = order(call);
        if (num(order, "status") != 8 && num(order, "status") != 9) {
            throw new Refused(400, "订单未关闭");
        }
        list("orders").remove(order);
        return null;
    }

    /** The user's order holding the line personOrderDetailId, and that line. */
    private JsonObject[] orderLine(Call call) throws Refused {
        String detailId = call.need("personOrderDetailId");
        for (JsonObject order : mine("orders", str(call.user, "personId")).collect(Collectors.toList())) {
            for (JsonObject detail : each(order, "orderDetailList")) {
                if (detailId.equals(str(detail, "personOrderDetailId"))) {
                    return new JsonObject[]{order, detail};
                }
            }
        }
        throw new Refused(400, "订单不存在");
    }

    /**
     * An after-sale request for one line of a received order (status 4 to 7), at most one a line;
     * it waits for the store (status 0) and puts the order in after-sales (5). The store's address
     * takes the return.
     */
    private Object addAfterSale(Call call) throws Refused {
        JsonObject[] found = orderLine(call);
        int status = (int) num(found[0], "status");
        if (status < 4 || status > 7 || str(found[1], "refundId") != null) {
            throw new Refused(400, "该商品不能申请售后");
        }
        JsonObject store = find("stores", "storeId", str(found[0], "personOrderToStoreId"));
        JsonObject refund = new JsonObject();
        refund.addProperty("refundId", "r" + nextId++);
        refund.addProperty("personId", str(call.user, "personId"));
        refund.add("orderId", found[0].get("personOrderId"));
        refund.add("orderDetailId", found[1].get("personOrderDetailId"));
        refund.add("storeId", found[0].get("personOrderToStoreId"));
        refund.addProperty("status", 0);
        refund.addProperty("type", (int) call.number("applyType", 0));
        refund.addProperty("dealWay", (int) call.number("dealWay", 0));
        refund.addProperty("otherReason", call.get("otherReasonDesc"));
        refund.addProperty("descri", call.get("problemDesc"));
        refund.add("imgList", call.get("images") == null ? new JsonArray() : JsonParser.parseString(call.get("images")));
        refund.addProperty("createTime", System.currentTimeMillis());
        refund.add("backReceiveProvince", store.get("storeToProvince"));
        refund.add("backReceiveCity", store.get("storeToCity"));
        refund.add("backReceiveQu", store.get("storeToQu"));
        refund.add("backAddress", store.get("storeInfoAddress"));
        refund.add("backReceiveName", store.get("fuzeren"));
        refund.add("backMobile", store.get("fuzerenPhone"));
        list("refunds").add(refund);
        found[1].add("refundId", refund.get("refundId"));
        found[0].addProperty("status", 5);
        return null;
    }

    /** The request of one order line, with that line. */
    private Object afterSaleDetail(Call call) throws Refused {
        JsonObject[] found = orderLine(call);
        JsonObject refund = find("refunds", "refundId", str(found[1], "refundId"));
        if (refund == null) {
            throw new Refused(400, "售后单不存在");
        }
        JsonObject line = found[1].deepCopy();
        line.add("orderNo", found[0].get("personOrderNo"));
        line.add("personOrderId", found[0].get("personOrderId"));
        line.add("personOrderDetailCreateDate", found[0].get("personOrderCreateDate"));
        JsonObject bean = new JsonObject();
        bean.add("personOrderVO", line);
        bean.add("refundVO", refund);
        return bean;
    }

    /** The return parcel of a request the store accepted (1); the store then awaits it (2). */
    private Object sendReturnLogistics(Call call) throws Refused {
        JsonObject refund = mine("refunds", str(call.user, "personId"))
                .filter(r -> Objects.equals(str(r, "refundId"), call.get("refundId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "售后单不存在"));
        if (num(refund, "status") != 1) {
            throw new Refused(400, "售后单状态已变更");
        }
        JsonObject company = find("expressCompanies", "expressCompanyCode", call.need("expressCompanyCode"));
        if (company == null) {
            throw new Refused(400, "快递公司不存在");
        }
        refund.add("backShipperCode", company.get("expressCompanyCode"));
        refund.add("backCompany", company.get("expressCompanyName"));
        refund.addProperty("backLogisticCode", call.need("logisticCode"));
        refund.addProperty("backDescri", call.get("backDescri"));
        refund.addProperty("status", 2);
        return null;
    }

    // ---- Checkout choices: coupons and measurement records ----

    /** The coupons the user has taken, usable ones first (couponUse 0; 2 once expired), newest first. */
    private Object personCoupons(Call call) {
        long now = System.currentTimeMillis();
        return mine("couponReceipts", str(call.user, "personId"))
                .map(receipt -> {
                    JsonObject bean = find("coupons", "couponId", str(receipt, "couponId")).deepCopy();
                    bean.add("couponReceiveId", receipt.get("couponReceiveId"));
                    bean.add("couponReceiveDate", receipt.get("couponReceiveDate"));
                    bean.addProperty("couponUse", num(receipt, "couponUse") == 0 && now > num(bean, "outDate") ? 2 : (int) num(receipt, "couponUse"));
                    return bean;
                })
                .sorted(Comparator.comparingDouble((JsonObject c) -> num(c, "couponUse") == 0 ? 0 : 1)
                        .thenComparing(Comparator.comparingDouble((JsonObject c) -> num(c, "couponReceiveDate")).reversed()))
                .collect(Collectors.toList());
    }

    /**
     * The user's unused, unexpired coupons of the store for the order's goods, for an order of cart lines (shopCarIdList)
     * or of num pieces of one goods (goodsId, fabricSpecId); isFullReduction 0 when the order's sum
     * reaches the threshold, 1 when it does not.
     */
    private Object placeOrderCoupons(Call call) throws Refused {
        String personId = str(call.user, "personId");
        String storeId = call.need("storeId");
        double sum = 0;
        List<String> goodsIds = new ArrayList<>();
        if (call.get("shopCarIdList") != null) {
            for (JsonObject line : orderLines(personId, call.get("shopCarIdList"))) {
                sum += num(cartBean(line), "goodsMoney") * num(line, "goodsNum");
                goodsIds.add(str(line, "goodsId"));
            }
        } else if (call.get("goodsId") != null) {
            goodsIds.add(call.get("goodsId"));
            JsonObject goods = find("goods", "goodsId", call.get("goodsId"));
            if (goods == null) {
                throw new Refused(400, "商品不存在");
            }
            double price = num(goods, "goodsMoney");
            if (goods.get("fabricSpec") != null && goods.get("fabricSpec").isJsonArray()) {
                for (JsonObject spec : each(goods, "fabricSpec")) {
                    if (Objects.equals(str(spec, "fabricSpecId"), call.get("fabricSpecId"))) {
                        price = num(spec, "price");
                    }
                }
            }
            sum = price * call.number("num", 1);
        }
        double orderSum = sum;
        long now = System.currentTimeMillis();
        return mine("couponReceipts", personId)
                .filter(receipt -> num(receipt, "couponUse") == 0)
                .map(receipt -> {
                    JsonObject coupon = find("coupons", "couponId", str(receipt, "couponId"));
                    if (coupon == null || !storeId.equals(str(coupon, "storeId")) || now < num(coupon, "startDate") || now > num(coupon, "outDate")
                            || !forGoods(coupon, "goodsIds", goodsIds)) {
                        return null;
                    }
                    JsonObject bean = coupon.deepCopy();
                    bean.add("couponReceiveId", receipt.get("couponReceiveId"));
                    bean.add("money", coupon.get("couponJianMoney"));
                    bean.add("manMoney", coupon.get("couponManMoney"));
                    bean.addProperty("couponUse", 0);
                    bean.addProperty("isFullReduction", orderSum >= num(coupon, "couponManMoney") ? 0 : 1);
                    return bean;
                })
                .filter(Objects::nonNull)
                .sorted(Comparator.comparingDouble((JsonObject c) -> num(c, "isFullReduction")))
                .collect(Collectors.toList());
    }

    /**
     * The user's measurement records ("bodyData": personPhysicistId, physicistId, personName,
     * personSex, personHeight, personWeight, updateTime), one entry a master, latest first.
     */
    private Object volumeBodyChoices(Call call) {
        Map<String, List<JsonObject>> byMaster = mine("bodyData", str(call.user, "personId"))
                .collect(Collectors.groupingBy(r -> String.valueOf(str(r, "physicistId")), LinkedHashMap::new, Collectors.toList()));
        return byMaster.entrySet().stream().map(entry -> {
            JsonObject master = find("masters", "physicistId", entry.getKey());
            JsonObject bean = new JsonObject();
            bean.addProperty("physicistName", str(master, "physicistName"));
            bean.addProperty("physicistImg", str(master, "physicistImg"));
            bean.addProperty("createTime", (long) entry.getValue().stream().mapToDouble(r -> num(r, "updateTime")).max().orElse(0));
            bean.add("physicistList", toArray(entry.getValue().stream().map(JsonObject::deepCopy)));
            return bean;
        }).sorted(Comparator.comparingDouble((JsonObject b) -> num(b, "createTime")).reversed()).collect(Collectors.toList());
    }

    // ---- Masters, bookings and voucher purchase ----

    /** A master as MasterBean reads it: its name, photo and whether it takes bookings ("0") or rests. */
    private static JsonObject masterBean(JsonObject master) {
        JsonObject bean = new JsonObject();
        bean.add("physicistId", master.get("physicistId"));
        bean.add("storeName", master.get("physicistName"));
        bean.add("storeZhengmianImg", master.get("physicistImg"));
        bean.add("storeZhuyingYewu", master.get("physicistDesc"));
        bean.add("isStoreStaff", master.get("isStoreStaff"));
        bean.add("reservationNumber", master.get("reservationNumber"));
        bean.addProperty("storeIsSubscribe", bool(master, "resting") ? "1" : "0");
        return bean;
    }

    /** The masters of the store. */
    private Object storeMasters(Call call) throws Refused {
        String storeId = store(call.need("storeId")).get("storeId").getAsString();
        return all("masters").filter(m -> storeId.equals(str(m, "storeId"))).map(Shop::masterBean).collect(Collectors.toList());
    }

    private JsonObject master(String physicistId) throws Refused {
        JsonObject master = find("masters", "physicistId", physicistId);
        if (master == null) {
            throw new Refused(400, "量体师不存在");
        }
        return master;
    }

    /** One master's profile: its store's address, phone and the sum of its comments' scores. */
    private Object masterDetail(Call call) throws Refused {
        JsonObject master = master(call.need("physicistId"));
        JsonObject store = store(str(master, "storeId"));
        JsonObject bean = masterBean(master);
        bean.addProperty("addressInfo", str(store, "storeToCity") + str(store, "storeToQu") + str(store, "storeInfoAddress"));
        bean.add("storeEmpInfoPhone", master.get("physicistPhone"));
        bean.add("storeBusinessImg", master.get("physicistCertImg"));
        bean.addProperty("commentTotalScore", (int) all("masterComments")
                .filter(c -> master.get("physicistId").equals(c.get("commentToVd"))).mapToDouble(c -> num(c, "commentScore")).sum());
        return bean;
    }

    /** The reviews of the master (commentToVd) that physicistId names, newest first, with their writers' names and pictures. */
    private Object masterComments(Call call) throws Refused {
        return call.page(all("masterComments")
                .filter(c -> call.get("physicistId") != null && call.get("physicistId").equals(str(c, "commentToVd")))
                .sorted(Comparator.comparingDouble((JsonObject c) -> num(c, "commentDate")).reversed())
                .map(c -> withWriter(c, "personImg"))
                .collect(Collectors.toList()));
    }

    /** A copy of a review with its writer's name (personNickName) and picture (under pictureKey). */
    private JsonObject withWriter(JsonObject comment, String pictureKey) {
        JsonObject bean = comment.deepCopy();
        JsonObject user = find("users", "personId", str(comment, "personId"));
        bean.add("personNickName", user == null ? null : user.get("nickName"));
        bean.add(pictureKey, user == null ? null : user.get("headImg"));
        return bean;
    }

    /**
     * Books a measuring with a master of the store, or with the store itself (physicistId is then
     * the storeId), at a time still to come; the booking waits for the store (status 0).
     */
    private Object addBooking(Call call) throws Refused {
        if (call.user == null) {
            throw new Refused(102, "请重新登录");
        }
        JsonObject store = store(call.need("storeId"));
        String physicistId = call.need("physicistId");
        if (!physicistId.equals(str(store, "storeId"))) {
            JsonObject master = master(physicistId);
            if (!store.get("storeId").equals(master.get("storeId"))) {
                throw new Refused(400, "量体师不属于该店铺");
            }
            if (bool(master, "resting")) {
                throw new Refused(400, "量体师休息中");
            }
            master.addProperty("reservationNumber", (int) num(master, "reservationNumber") + 1);
        }
        long time = (long) call.number("reservationTime", 0);
        if (time <= System.currentTimeMillis()) {
            throw new Refused(400, "请选择以后的预约时间");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("physicistReservationId", "b" + nextId++);
        booking.addProperty("personId", str(call.user, "personId"));
        booking.add("storeId", store.get("storeId"));
        booking.addProperty("physicistId", physicistId);
        booking.add("personName", call.user.get("nickName"));
        booking.addProperty("reservationPhone", call.get("reservationPhone"));
        booking.addProperty("reservationTime", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                .format(java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault())));
        booking.addProperty("resevationType", (int) call.number("reservationType", 0));
        booking.addProperty("resevationStatus", 0);
        booking.addProperty("address", call.get("address"));
        booking.addProperty("remarks", call.get("remarks"));
        booking.addProperty("goodsId", call.get("goodsId"));
        booking.addProperty("goodsName", call.get("personOrderDetailGoodsTitle"));
        list("bookings").add(booking);
        return null;
    }

    /** An unpaid charge for a voucher on sale at its store; the user's card balance grows only once it is paid. */
    private Object purchaseVoucher(Call call) throws Refused {
        if (call.user == null) {
            throw new Refused(102, "请重新登录");
        }
        JsonObject ticket = find("cardTickets", "cardTicketId", call.need("cardTicketId"));
        if (ticket == null || num(ticket, "releaseStatus") != 1) {
            throw new Refused(400, "卡券不存在或已下架");
        }
        JsonObject purchase = new JsonObject();
        purchase.addProperty("personOrderId", "cp" + nextId++);
        purchase.addProperty("personId", str(call.user, "personId"));
        purchase.add("cardTicketId", ticket.get("cardTicketId"));
        purchase.add("storeId", ticket.get("storeId"));
        purchase.addProperty("paid", false);
        list("cardPurchases").add(purchase);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + nextId++);
        charge.addProperty("object", "charge");
        charge.addProperty("channel", "wx".equals(call.get("payType")) ? "wx" : "alipay");
        charge.addProperty("amount", Math.round(num(ticket, "rechargeAmount") * 100));
        charge.addProperty("currency", "cny");
        charge.addProperty("paid", false);
        JsonObject params = new JsonObject();
        params.add("personOrderId", purchase.get("personOrderId"));
        params.addProperty("payStatus", 0);
        params.add("charge", charge);
        return params;
    }

    /** The user's bookings as JSON, for ShopServer.bookingsOf. */
    String bookingsJson(String personId) {
        return toArray(mine("bookings", personId)).toString();
    }

    /** Evaluations of a goods item: column 1 all, 2 those with pictures, 3 those scored below 3. */
    private Object goodsComments(Call call) throws Refused {
        JsonObject goods = goods(call.need("goodsId"));
        int column = (int) call.number("column", 1);
        return call.page(all("comments")
                .filter(c -> goods.get("goodsId").equals(c.get("goodsId")))
                .filter(c -> column != 2 || c.has("commentImgLit") && c.getAsJsonArray("commentImgLit").size() > 0)
                .filter(c -> column != 3 || num(c, "score") < 3)
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "commentDate")).reversed())
                .map(c -> {
                    JsonObject bean = withWriter(c, "personHeadImg");
                    bean.add("commentScore", c.get("score"));
                    bean.add("commentImgs", c.get("commentImgLit"));
                    return bean;
                })
                .collect(Collectors.toList()));
    }

    void payAndShip(String personOrderId) {
        JsonObject order = find("orders", "personOrderId", personOrderId);
        markPaid(order);
        order.addProperty("status", 3);
        order.addProperty("personOrderFahuoDate", System.currentTimeMillis());
        order.addProperty("shipperCode", "SF");
        order.addProperty("logisticCode", "SF" + nextId++);
    }

    /** Which invoices a store issues: a kind (common, VAT) and a way (paper by mail, electronic). */
    private Object storeInvoiceSupport(Call call) throws Refused {
        JsonObject store = find("stores", "storeId", call.need("storeId"));
        if (store == null) {
            throw new Refused(400, "店铺不存在");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("invoiceSettingId", "is-" + str(store, "storeId"));
        bean.add("storeId", store.get("storeId"));
        for (String key : new String[]{"isSupportCommonInvoice", "isSupportVatInvoice", "isSupportPaperInvoiceMail", "isSupportElectronInvoice"}) {
            bean.addProperty(key, (int) num(store, key));
        }
        return bean;
    }

    /**
     * One invoice for a received order (status 4 to 7) of the user, of a kind and way its store
     * issues; paper needs a consignee, electronic a mailbox, a unit title or a VAT invoice the unit
     * and its taxpayer number, a personal title a name. It waits to be issued (invoiceState 0).
     */
    private Object applyInvoice(Call call) throws Refused {
        String orderNo = call.need("orderNo");
        JsonObject order = mine("orders", str(call.user, "personId")).filter(o -> orderNo.equals(str(o, "personOrderNo")))
                .findFirst().orElseThrow(() -> new Refused(400, "订单不存在"));
        if (num(order, "status") < 4 || num(order, "status") > 7 || num(order, "invoiceStatus") != 0) {
            throw new Refused(400, "该订单不能申请开票");
        }
        JsonObject store = find("stores", "storeId", str(order, "personOrderToStoreId"));
        int invoiceType = (int) call.number("invoiceType", 0);
        int deliveryType = (int) call.number("deliveryType", 0);
        boolean unit = invoiceType == 1 || "1".equals(call.get("invoicePayable"));
        if (num(store, invoiceType == 1 ? "isSupportVatInvoice" : "isSupportCommonInvoice") != 1
                || num(store, deliveryType == 1 ? "isSupportElectronInvoice" : "isSupportPaperInvoiceMail") != 1) {
            throw new Refused(400, "商家不支持该发票");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceId", "i" + nextId++);
        invoice.addProperty("personId", str(call.user, "personId"));
        invoice.add("orderId", order.get("personOrderId"));
        invoice.add("orderNo", order.get("personOrderNo"));
        invoice.add("storeName", store.get("storeName"));
        invoice.add("invoiceMoney", order.get("detailGoodsMoney"));
        invoice.addProperty("invoiceState", 0);
        invoice.addProperty("invoiceType", invoiceType);
        invoice.addProperty("invoicePayable", unit ? "单位" : "个人");
        if (deliveryType == 1) {
            invoice.addProperty("invoiceSendEmail", call.need("mailboxAddress"));
        } else {
            invoice.addProperty("consigneeName", call.need("consigneeName"));
            invoice.addProperty("invoiceDeliveryAdress", call.need("consigneeAddress"));
            invoice.addProperty("consigneePhone", call.need("consigneePhone"));
        }
        if (unit) {
            invoice.addProperty("unitName", call.need("unitName"));
            invoice.addProperty("taxpayerNumber", call.need("taxpayerNumber"));
            for (String key : new String[]{"unitAddress", "phone", "openingBank", "bankAccount"}) {
                invoice.addProperty(key, call.get(key));
            }
        } else {
            invoice.addProperty("personalName", call.need("personalName"));
        }
        list("invoices").add(invoice);
        order.addProperty("invoiceStatus", 1);
        return null;
    }

    /** A received order (status 4 to 7) of the user, with its lines, to review. */
    private Object orderToReview(Call call) throws Refused {
        String id = call.need("orderId");
        JsonObject order = mine("orders", str(call.user, "personId")).filter(o -> id.equals(str(o, "personOrderId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "订单不存在"));
        if (num(order, "status") < 4 || num(order, "status") > 7) {
            throw new Refused(400, "订单未收货");
        }
        return orderBean(order);
    }

    /**
     * One review a line of a received order, with a score of 1 to 5, and one for its measuring
     * master when the line names one; the order's goods get the review.
     */
    private Object commitComments(Call call) throws Refused {
        List<JsonObject> goodsComments = new ArrayList<>();
        List<JsonObject> masterComments = new ArrayList<>();
        try {
            JsonParser.parseString(call.need("personComments")).getAsJsonArray().forEach(e -> goodsComments.add(e.getAsJsonObject()));
            if (call.get("vdCommentVOs") != null) {
                JsonParser.parseString(call.get("vdCommentVOs")).getAsJsonArray().forEach(e -> masterComments.add(e.getAsJsonObject()));
            }
        } catch (RuntimeException e) {
            throw new Refused(400, "参数错误 personComments");
        }
        for (JsonObject comment : goodsComments) {
            JsonObject[] found = orderLine(new Call(Map.of("personOrderDetailId", String.valueOf(str(comment, "personOrderDetailId"))), call.user));
            int score = (int) num(comment, "commentScore");
            if (num(found[0], "status") < 4 || num(found[0], "status") > 7 || num(found[1], "commentStatus") != 0 || score < 1 || score > 5) {
                throw new Refused(400, "该商品不能评价");
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("commentId", "c" + nextId++);
            saved.addProperty("personId", str(call.user, "personId"));
            saved.add("goodsId", found[1].get("personOrderDetailGoodsId"));
            saved.add("personOrderDetailId", found[1].get("personOrderDetailId"));
            saved.addProperty("score", score);
            saved.addProperty("commentScore", score);
            saved.add("commentMsg", comment.get("commentMsg"));
            saved.add("commentImgLit", str(comment, "commentImgs") == null ? new JsonArray() : JsonParser.parseString(str(comment, "commentImgs")));
            saved.addProperty("commentDate", LocalDate.now().toString());
            saved.add("personNickName", call.user.get("nickName"));
            saved.add("personHeadImg", call.user.get("headImg"));
            list("comments").add(saved);
            found[1].addProperty("commentStatus", 1);
            for (JsonObject master : masterComments) {
                if (Objects.equals(str(master, "personOrderDetailId"), str(saved, "personOrderDetailId")) && str(master, "commentToVd") != null) {
                    JsonObject vd = master.deepCopy();
                    vd.addProperty("commentId", "c" + nextId++);
                    vd.addProperty("personId", str(call.user, "personId"));
                    vd.addProperty("commentDate", System.currentTimeMillis());
                    vd.add("personNickName", call.user.get("nickName"));
                    list("masterComments").add(vd);
                }
            }
        }
        return null;
    }

    /** The review of one of the user's order lines, with its order, and the master's review if any. */
    private Object commentDetail(Call call) throws Refused {
        JsonObject[] found = orderLine(call);
        String detailId = str(found[1], "personOrderDetailId");
        JsonObject comment = all("comments").filter(c -> detailId.equals(str(c, "personOrderDetailId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "评价不存在"));
        JsonObject person = comment.deepCopy();
        person.add("personOrdeNo", found[0].get("personOrderNo"));
        for (String key : new String[]{"personOrderId", "personOrderPayDate", "personOrderPayMoney", "storeName"}) {
            person.add(key, found[0].get(key));
        }
        for (String key : new String[]{"personOrderDetailGoodsTitle", "personOrderDetailGoodsImgs", "personOrderDetailNum"}) {
            person.add(key, found[1].get(key));
        }
        person.add("personOrderDetailDanJiaMoney", found[1].get("personOrderDetailDanjiaMoney"));
        JsonObject bean = new JsonObject();
        bean.add("personComment", person);
        all("masterComments").filter(c -> detailId.equals(str(c, "personOrderDetailId"))).findFirst()
                .ifPresent(vd -> bean.add("volumedivisionComment", vd));
        return bean;
    }

    /** The invoice of one of the user's orders. */
    private Object invoiceDetail(Call call) throws Refused {
        String orderId = call.need("orderId");
        return mine("invoices", str(call.user, "personId")).filter(i -> orderId.equals(str(i, "orderId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "发票不存在"));
    }

    /**
     * The mini-program code for a page and scene (the invitation code). WeChat draws the code; this
     * stand-in keeps a plain picture of its own instead (a grid of squares from the page and scene,
     * not a scannable code) with the uploads, and answers its address on this server.
     */
    private Object appletQRCode(Call call) throws Refused {
        member(call);
        String page = call.need("page");
        String scene = call.need("scene");
        String key = "applet/" + Integer.toHexString((page + "?scene=" + scene).hashCode()) + ".png";
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(168, 168, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random modules = new java.util.Random((page + scene).hashCode());
        java.awt.Graphics2D pen = picture.createGraphics();
        pen.setColor(java.awt.Color.WHITE);
        pen.fillRect(0, 0, 168, 168);
        pen.setColor(java.awt.Color.BLACK);
        for (int cell = 0; cell < 21 * 21; cell++) {
            if (modules.nextBoolean()) {
                pen.fillRect(cell % 21 * 8, cell / 21 * 8, 8, 8);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(picture, "png", png);
        } catch (java.io.IOException e) {
            throw new Refused(500, e.getMessage());
        }
        uploads.put(key, png.toByteArray());
        JsonObject code = new JsonObject();
        code.addProperty("QRCodePath", fileAddress + key);
        code.addProperty("scene", scene);
        return code;
    }

    /**
     * The user's measurement record personPhysicistId (with its master's name and photo) and the
     * order line personOrderDetailId it was made for.
     */
    private Object volumeData(Call call) throws Refused {
        String recordId = call.need("personPhysicistId");
        JsonObject record = mine("bodyData", str(call.user, "personId"))
                .filter(r -> recordId.equals(str(r, "personPhysicistId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "暂无量体数据"));
        JsonObject[] found = orderLine(call);
        JsonObject person = record.deepCopy();
        JsonObject master = find("masters", "physicistId", str(record, "physicistId"));
        person.addProperty("physicistName", str(master, "physicistName"));
        person.addProperty("physicistImg", str(master, "physicistImg"));
        JsonObject line = found[1].deepCopy();
        line.add("orderNo", found[0].get("personOrderNo"));
        line.add("personOrderId", found[0].get("personOrderId"));
        JsonObject bean = new JsonObject();
        bean.add("personDataVO", person);
        bean.add("personOrderDetailVO", line);
        return bean;
    }

    /** What a master's measuring leaves: a record of the user's figures, which orders may name. */
    String measure(String personId, String physicistId, JsonObject figures) {
        JsonObject record = figures.deepCopy();
        String id = "pp" + nextId++;
        record.addProperty("personPhysicistId", id);
        record.addProperty("personId", personId);
        record.addProperty("physicistId", physicistId);
        record.addProperty("updateTime", System.currentTimeMillis());
        list("bodyData").add(record);
        return id;
    }

    /**
     * The parcel of one of the user's orders: its carrier and tracking number, with the trace the
     * carrier reported (none here, as no carrier is asked: state 0).
     */
    private Object logistics(Call call) throws Refused {
        JsonObject order = order(call);
        if (str(order, "logisticCode") == null || !str(order, "logisticCode").equals(call.get("expressNo"))) {
            throw new Refused(400, "暂无物流信息");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("state", 0);
        bean.add("expressCompany", find("expressCompanies", "expressCompanyCode", str(order, "shipperCode")));
        bean.add("logisticCode", order.get("logisticCode"));
        bean.add("tracesList", new JsonArray());
        return bean;
    }

    /** The stores the user follows, each with its distance from lng, lat, last followed first. */
    private Object followedStores(Call call) throws Refused {
        double lng = call.number("lng", 0);
        double lat = call.number("lat", 0);
        List<JsonObject> stores = new ArrayList<>();
        mine("follows", str(call.user, "personId")).forEach(f -> {
            JsonObject store = find("stores", "storeId", str(f, "storeId"));
            if (store != null) {
                stores.add(0, withDistance(store, lng, lat));
            }
        });
        return call.page(stores);
    }

    /** The goods the user has collected, last collected first. */
    private Object collectedGoods(Call call) throws Refused {
        return call.page(mine("collects", str(call.user, "personId"))
                .sorted(Comparator.comparingDouble((JsonObject c) -> num(c, "collectDate")).reversed())
                .map(c -> find("goods", "goodsId", str(c, "goodsId")))
                .filter(Objects::nonNull)
                .map(this::priced)
                .collect(Collectors.toList()));
    }

    /** The goods the user looked at on date (yyyy-MM-dd, this machine's zone), latest first. */
    private Object browseHistory(Call call) throws Refused {
        LocalDate day;
        try {
            day = LocalDate.parse(call.need("date"), java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (java.time.format.DateTimeParseException e) {
            throw new Refused(400, "参数错误 date");
        }
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        long from = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long to = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        return call.page(mine("lookLogs", str(call.user, "personId"))
                .filter(log -> num(log, "lookDate") >= from && num(log, "lookDate") < to)
                .sorted(Comparator.comparingDouble((JsonObject log) -> num(log, "lookDate")).reversed())
                .map(log -> {
                    JsonObject goods = find("goods", "goodsId", str(log, "goodsId"));
                    JsonObject bean = new JsonObject();
                    bean.add("goodsId", log.get("goodsId"));
                    bean.add("goodsToStoreId", log.get("storeId"));
                    bean.add("lookDate", log.get("lookDate"));
                    bean.addProperty("lookUserId", str(log, "personId"));
                    if (goods != null) {
                        bean.add("goodsName", goods.get("goodsMaxLengthTitle"));
                        bean.add("goodsImg", goods.get("goodsImgs"));
                        bean.add("goodsMoney", goods.get("goodsMoney"));
                        bean.add("goodsCategory", goods.get("goodsCategoryId"));
                    }
                    return bean;
                })
                .collect(Collectors.toList()));
    }

    /** Sets the fields given (headImg, nickName, sex 1 or 2) on the user. */
    private Object updatePersonInfo(Call call) throws Refused {
        if (call.get("sex") != null && !call.get("sex").matches("[012]")) {
            throw new Refused(400, "参数错误 sex");
        }
        for (String field : new String[]{"headImg", "nickName"}) {
            if (call.get(field) != null) {
                call.user.addProperty(field, call.get(field));
            }
        }
        if (call.get("sex") != null) {
            call.user.addProperty("sex", Integer.parseInt(call.get("sex")));
        }
        return null;
    }

    /** One of the user's measurement records, with its master's name and picture. */
    private Object volumeBodyData(Call call) throws Refused {
        String id = call.need("personPhysicistId");
        JsonObject record = mine("bodyData", str(call.user, "personId"))
                .filter(r -> id.equals(str(r, "personPhysicistId"))).findFirst()
                .orElseThrow(() -> new Refused(400, "量体数据不存在"));
        JsonObject bean = record.deepCopy();
        JsonObject master = find("masters", "physicistId", str(record, "physicistId"));
        bean.addProperty("physicistName", str(master, "physicistName"));
        bean.addProperty("physicistImg", str(master, "physicistImg"));
        return bean;
    }

    private JsonObject find(String list, String key, String value) {
        return all(list).filter(o -> value != null && value.equals(str(o, key))).findFirst().orElse(null);
    }

    private Stream<JsonObject> mine(String list, String personId) {
        return all(list).filter(o -> personId != null && personId.equals(str(o, "personId")));
    }

    private Stream<JsonObject> all(String list) {
        return each(data, list).stream();
    }

    private JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static List<JsonObject> each(JsonObject o, String key) {
        List<JsonObject> items = new ArrayList<>();
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(e -> items.add(e.getAsJsonObject()));
        }
        return items;
    }

    private static JsonArray toArray(Stream<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String yes(boolean value) {
        return value ? "YES" : "NO";
    }

    // meservices
    /** Moves the user to a new phone, with the code sent to that phone; a phone another user holds is refused. */
    private Object updatePhone(Call call) throws Refused {
        String phone = call.need("mobileNum");
        checkCode(call, phone);
        if (find("users", "phoneNum", phone) != null) {
            throw new Refused(400, "该手机号已注册");
        }
        sentCodes.remove(phone);
        call.user.addProperty("phoneNum", phone);
        return null;
    }

    /** A coupon's terms and the goods on sale it may be used on (all the store's when useGoods is 0). */
    private Object couponDetails(Call call) throws Refused {
        JsonObject coupon = find("coupons", "couponId", call.need("couponId"));
        if (coupon == null) {
            throw new Refused(400, "优惠券不存在");
        }
        JsonObject info = coupon.deepCopy();
        info.add("money", coupon.get("couponJianMoney"));
        info.add("manMoney", coupon.get("couponManMoney"));
        info.addProperty("outDate", java.time.Instant.ofEpochMilli((long) num(coupon, "outDate"))
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString());
        List<String> only = new ArrayList<>();
        if (num(coupon, "useGoods") == 1) {
            coupon.getAsJsonArray("goodsIds").forEach(id -> only.add(id.getAsString()));
        }
        JsonObject details = new JsonObject();
        details.add("conponInfoVO", info);
        details.add("couponGoodsInfoList", toArray(all("goods")
                .filter(goods -> bool(goods, "shangJia") && coupon.get("storeId").equals(goods.get("storeId")))
                .filter(goods -> only.isEmpty() || only.contains(str(goods, "goodsId")))
                .map(this::priced)));
        return details;
    }

    /** Ping++'s paid notice for a card purchase: the user holds the recharge and its return at the store. */
    void payCardPurchase(String personOrderId) {
        JsonObject purchase = find("cardPurchases", "personOrderId", personOrderId);
        JsonObject ticket = find("cardTickets", "cardTicketId", str(purchase, "cardTicketId"));
        JsonObject store = find("stores", "storeId", str(purchase, "storeId"));
        purchase.addProperty("paid", true);
        JsonObject balance = new JsonObject();
        balance.addProperty("cardBalanceId", "cb" + nextId++);
        balance.addProperty("buyingCardId", personOrderId);
        balance.add("personId", purchase.get("personId"));
        balance.add("cardTicketId", ticket.get("cardTicketId"));
        balance.add("storeId", purchase.get("storeId"));
        balance.add("factoryName", store.get("storeName"));
        balance.addProperty("sumCardTicketAmout", num(ticket, "rechargeAmount") + num(ticket, "returnAmout"));
        balance.add("useGoods", ticket.get("useGoods"));
        list("cardBalances").add(balance);
        purchase.addProperty("purchaseDate", System.currentTimeMillis());
    }

    /**
     * A store card's records, newest first, by page and pageSize: type 0 what the user's orders at
     * the store paid by card (consumeStatus 0), type 1 the user's paid purchases of the card
     * (consumeStatus 1).
     */
    private Object cardRecords(Call call) throws Refused {
        String personId = str(call.user, "personId");
        String storeId = call.need("storeId");
        String ticketId = call.need("cardTicketId");
        Stream<JsonObject> rows;
        if (call.number("type", 0) == 0) {
            rows = mine("orders", personId)
                    .filter(o -> storeId.equals(str(o, "personOrderToStoreId")) && num(o, "consumeMoney") > 0)
                    .map(o -> {
                        JsonObject row = new JsonObject();
                        row.addProperty("consumeStatus", 0);
                        row.add("consumeMoney", o.get("consumeMoney"));
                        row.add("orderNo", o.get("personOrderNo"));
                        row.add("purchaseDate", o.get("personOrderCreateDate"));
                        return row;
                    });
        } else {
            JsonObject ticket = find("cardTickets", "cardTicketId", ticketId);
            rows = mine("cardPurchases", personId)
                    .filter(p -> bool(p, "paid") && ticketId.equals(str(p, "cardTicketId")) && storeId.equals(str(p, "storeId")))
                    .map(p -> {
                        JsonObject row = new JsonObject();
                        row.addProperty("consumeStatus", 1);
                        row.add("rechargeAmount", ticket.get("rechargeAmount"));
                        row.add("returnAmout", ticket.get("returnAmout"));
                        row.addProperty("rechargeMoney", num(ticket, "rechargeAmount") + num(ticket, "returnAmout"));
                        row.add("effectiveDate", ticket.get("effectiveDate"));
                        row.add("purchaseDate", p.get("purchaseDate"));
                        return row;
                    });
        }
        List<JsonObject> all = rows.sorted(Comparator.comparingDouble((JsonObject r) -> num(r, "purchaseDate")).reversed())
                .collect(Collectors.toList());
        int size = Math.max(1, (int) call.number("pageSize", 20));
        int from = Math.min(all.size(), (Math.max(1, (int) call.number("page", 1)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // login

    /** The user the WeChat account (wxOpenId) belongs to, made on its first login without a phone. */
    private Object wechatLogin(Call call) throws Refused {
        return signIn(wechatUser(call));
    }

    private JsonObject wechatUser(Call call) throws Refused {
        String openId = call.need("wxOpenId");
        JsonObject user = find("users", "openId", openId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("personId", "p" + nextId++);
            user.addProperty("openId", openId);
            user.addProperty("nickName", call.get("wxNickName"));
            user.addProperty("headImg", call.get("wxHeadImg"));
            // WeChat's sex (1 male, 2 female) as the app's code (0 女, 1 男, 2 not given)
            user.addProperty("sex", "1".equals(call.get("wxSex")) ? 1 : "2".equals(call.get("wxSex")) ? 0 : 2);
            list("users").add(user);
        }
        return user;
    }

    /** Binds the phone the code was sent to to the WeChat account; a user of that phone takes the account over. */
    private Object bindMobile(Call call) throws Refused {
        String phone = call.need("mobileNum");
        checkCode(call, phone);
        sentCodes.remove(phone);
        JsonObject wechatUser = wechatUser(call);
        JsonObject user = find("users", "phoneNum", phone);
        if (user == null) {
            user = wechatUser;
            user.addProperty("phoneNum", phone);
        } else if (wechatUser != user) {
            list("users").remove(wechatUser);
            user.add("openId", wechatUser.get("openId"));
        }
        return signIn(user);
    }

    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject bean = user.deepCopy();
        bean.addProperty("token", token);
        bean.addProperty("loginTimestamp", String.valueOf(System.currentTimeMillis()));
        bean.addProperty("sex", new String[] {"女", "男", ""}[(int) num(user, "sex")]);
        return bean;
    }

    // orderflow

    /** What the store's taking an after-sale request does: it waits for the return parcel (status 1). */
    void acceptAfterSale(String refundId) {
        find("refunds", "refundId", refundId).addProperty("status", 1);
    }

    /** The one line a buy-now orders, checked as a cart line is; it is not kept in the cart. */
    private JsonObject buyNowLine(Call call) throws Refused {
        JsonObject goods = goods(call.need("goodsId"));
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", str(goods, "goodsId"));
        line.addProperty("personId", str(call.user, "personId"));
        line.addProperty("storeId", str(goods, "storeId"));
        line.addProperty("goodsNum", (int) call.number("goodsNum", 1));
        line.addProperty("goodsShopType", (int) call.number("goodsShopType", 0));
        for (String key : new String[]{"goodsStockId", "goodsStockName", "goodsSizeName", "fabricSpecId", "fabricName", "goodsDiyParame"}) {
            line.addProperty(key, call.get(key));
        }
        if (num(line, "goodsNum") < 1) {
            throw new Refused(400, "数量不正确");
        }
        if (num(line, "goodsShopType") == 1 && size(goods, str(line, "goodsStockId"), str(line, "goodsSizeName")) == null) {
            throw new Refused(400, "请选择规格");
        }
        JsonObject row = cartBean(line);
        if (num(row, "goodsStatus") != 0 || num(row, "fabricStatus") != 0) {
            throw new Refused(400, "商品已下架");
        }
        if (num(row, "stockStatus") != 1) {
            throw new Refused(400, "库存不足");
        }
        return line;
    }

    /** What a buy-now shows before the order: the goods at today's price, postage and the default address. */
    private Object orderImmediately(Call call) throws Refused {
        JsonObject line = buyNowLine(call);
        JsonObject row = cartBean(line);
        JsonObject store = find("stores", "storeId", str(line, "storeId"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"goodsId", "storeId", "goodsShopType", "goodsStockId", "goodsStockName", "goodsSizeName", "goodsMoney", "goodsImg"}) {
            info.add(key, row.get(key));
        }
        info.add("goodsMaxLengthTitle", row.get("goodsName"));
        info.addProperty("expressCost", num(store, "expressCost"));
        JsonObject bean = new JsonObject();
        bean.add("goodsInfo", info);
        bean.add("shopCarQueryList", new JsonArray());
        bean.addProperty("sumGoodsMoney", num(row, "goodsMoney") * num(line, "goodsNum"));
        bean.addProperty("expressCostMoney", num(store, "expressCost"));
        bean.add("personAddresses", mine("addresses", str(call.user, "personId"))
                .max(Comparator.comparingDouble(a -> num(a, "personAddressIsmoren"))).orElse(null));
        return bean;
    }

    /** The user's measurement record that personPhysicistId (a JSON list of records and goods) names for goodsId. */
    private String bodyDataFor(Call call, String goodsId) throws Refused {
        String chosen = call.get("personPhysicistId");
        try {
            for (JsonElement e : chosen == null ? new JsonArray() : JsonParser.parseString(chosen).getAsJsonArray()) {
                String id = str(e.getAsJsonObject(), "personPhysicistId");
                if (goodsId.equals(str(e.getAsJsonObject(), "goodsId"))
                        && mine("bodyData", str(call.user, "personId")).anyMatch(r -> Objects.equals(id, str(r, "personPhysicistId")))) {
                    return id;
                }
            }
        } catch (RuntimeException e) {
            throw new Refused(400, "参数错误 personPhysicistId");
        }
        throw new Refused(400, "请选择量体数据");
    }

    /** The clothes of the user's paid orders (status 2 to 7), newest first; sumCount counts them all. */
    private Object wardrobe(Call call) throws Refused {
        List<JsonObject> clothes = new ArrayList<>();
        mine("orders", str(call.user, "personId"))
                .filter(o -> num(o, "status") >= 2 && num(o, "status") <= 7)
                .sorted(Comparator.comparingDouble((JsonObject o) -> num(o, "personOrderCreateDate")).reversed())
                .forEach(o -> each(o, "orderDetailList").forEach(line -> {
                    JsonObject goods = find("goods", "goodsId", str(line, "personOrderDetailGoodsId"));
                    JsonObject row = new JsonObject();
                    row.add("goodsMaxLengthTitle", goods.get("goodsMaxLengthTitle"));
                    row.add("goodsImgs", goods.get("goodsImgs"));
                    row.add("threeCategoryName", find("categories", "goodsCategoryId", str(goods, "goodsCategoryId")).get("goodsCategoryName"));
                    clothes.add(row);
                }));
        call.sumCount = clothes.size();
        return call.page(clothes);
    }
    // goods

    /** Goods on shelf of the category named (or of its sub-categories), best sellers first. */
    private Object goodsOfCategoryName(Call call) throws Refused {
        String name = call.need("categoryName");
        List<String> ids = all("categories")
                .filter(c -> name.equals(str(c, "goodsCategoryName"))
                        || name.equals(str(find("categories", "goodsCategoryId", str(c, "goodsCategoryParentId")), "goodsCategoryName")))
                .map(c -> str(c, "goodsCategoryId"))
                .collect(Collectors.toList());
        return call.page(all("goods")
                .filter(goods -> bool(goods, "shangJia") && ids.contains(str(goods, "goodsCategoryId")))
                .sorted(Comparator.comparingDouble((JsonObject goods) -> num(goods, "xiaoliang")).reversed())
                .map(this::priced)
                .collect(Collectors.toList()));
    }

    // ---- store ----

    /** A request form (team custom-making, joining as a partner) kept for the shop's staff; name and phone are needed. */
    private Object request(Call call, String kind, String... fields) throws Refused {
        call.need("name");
        call.need("phone");
        JsonObject request = new JsonObject();
        for (String field : fields) {
            request.addProperty(field, call.get(field));
        }
        list(kind).add(request);
        return null;
    }

    /** The masters of a store as its page lists them: in-store staff are typed as such. */
    private Object storeMeasureMasters(Call call) throws Refused {
        List<JsonObject> masters = new ArrayList<>();
        for (Object m : (List<?>) storeMasters(call)) {
            JsonObject bean = (JsonObject) m;
            bean.addProperty("type", "true".equals(str(bean, "isStoreStaff")) ? "店内员工" : "");
            masters.add(bean);
        }
        return masters;
    }

    /** The goods a store voucher may be spent on, when it names any. */
    private Object voucherGoods(Call call) throws Refused {
        JsonObject ticket = find("cardTickets", "cardTicketId", call.need("cardTicketId"));
        if (ticket == null) {
            throw new Refused(400, "卡券不存在或已下架");
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : ticket.has("appointGoods") ? ticket.getAsJsonArray("appointGoods") : new JsonArray()) {
            goods.add(priced(goods(id.getAsString())));
        }
        if (goods.isEmpty()) {
            throw new Refused(400, "暂无卡券指定商品");
        }
        return goods;
    }

    // upload

    /** The files uploaded through Qiniu's form upload, by key: what the link address serves. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Where the server serves the uploads: its own address, set when it starts. */
    String fileAddress = "";
    /** This server's Qiniu access key and secret key, made at its start. */
    private final String qiniuAccessKey = UUID.randomUUID().toString();
    private final byte[] qiniuSecretKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /** An upload token as Qiniu makes one: access key, signature, and the put policy (bucket, deadline in an hour). */
    String qiniuToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "shop");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return qiniuAccessKey + ":" + qiniuSign(encoded) + ":" + encoded;
    }

    /** Keeps the file under its key when the token is one this server signed and has not expired. */
    JsonObject qiniuUpload(String token, String key, byte[] file) throws Refused {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(qiniuAccessKey) || !parts[1].equals(qiniuSign(parts[2]))) {
            throw new Refused(401, "bad token");
        }
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        if (JsonParser.parseString(policy).getAsJsonObject().get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new Refused(401, "expired token");
        }
        uploads.put(key, file);
        JsonObject reply = new JsonObject();
        // The reply gives only the key, while Qiniu's form upload by default also answers with the
        // file's hash.
        reply.addProperty("key", key);
        return reply;
    }

    private String qiniuSign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniuSecretKey, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // allproducts

    /** The store cards the user has bought (paid), page by page and pageSize. */
    private Object personCards(Call call) throws Refused {
        int size = Math.max(1, (int) call.number("pageSize", PAGE_SIZE));
        int page = Math.max(1, (int) call.number("page", 1));
        return mine("cardBalances", str(call.user, "personId"))
                .skip((long) (page - 1) * size).limit(size)
                .collect(Collectors.toList());
    }
}
