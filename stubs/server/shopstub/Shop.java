package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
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
    private int nextId = 1;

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
        endpoints.put("/auth/get/invitationInfo", this::invitationInfo);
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

    private Object loginByCode(Call call) throws Refused {
        String phone = call.need("mobileNum");
        if (!call.need("mobileCode").equals(sentCodes.get(phone))) {
            throw new Refused(400, "验证码错误");
        }
        sentCodes.remove(phone);
        JsonObject user = find("users", "phoneNum", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("personId", "p" + nextId++);
            user.addProperty("phoneNum", phone);
            user.addProperty("nickName", "用户" + phone.substring(7));
            user.addProperty("sex", 0);
            list("users").add(user);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject bean = user.deepCopy();
        bean.addProperty("token", token);
        bean.addProperty("loginTimestamp", String.valueOf(System.currentTimeMillis()));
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
        info.addProperty("browseCount", mine("browse", id).count());
        info.add("integral", call.user.get("integral"));
        return info;
    }

    /** The user's membership (open while memberDate is ahead), earnings and the users they invited. */
    private Object invitationInfo(Call call) {
        String id = str(call.user, "personId");
        String memberDate = str(call.user, "memberDate");
        JsonObject info = new JsonObject();
        info.addProperty("currentTime", System.currentTimeMillis());
        info.addProperty("invitationCode", id.toUpperCase() + "INV");
        info.addProperty("invitedNum", all("users").filter(u -> id.equals(str(u, "invitedBy"))).count());
        info.addProperty("goodsRevenue", num(call.user, "goodsRevenue"));
        info.addProperty("invitedRevenue", num(call.user, "invitedRevenue"));
        info.addProperty("totalRevenue", num(call.user, "goodsRevenue") + num(call.user, "invitedRevenue"));
        info.addProperty("memberDate", memberDate == null ? "" : memberDate);
        info.addProperty("memberStatus", memberDate == null ? 1 : 0);
        info.addProperty("memberIsOverdue", memberDate != null && memberDate.compareTo(LocalDate.now().toString()) > 0 ? 1 : 0);
        info.addProperty("vipType", (int) num(call.user, "vipType"));
        info.add("serviceCharge", list("serviceCharges"));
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
        details.add("goodsInfo", priced(goods));
        details.add("goodsImgs", goods.get("goodsImgsList"));
        details.add("goodsImgTextList", goods.get("goodsImgTextList"));
        details.addProperty("isShouCangGoods", yes(mine("collects", personId).anyMatch(c -> goods.get("goodsId").equals(c.get("goodsId")))));
        details.addProperty("isGuanzhuStore", yes(mine("follows", personId).anyMatch(f -> store.get("storeId").equals(f.get("storeId")))));
        details.addProperty("isHaveLiangtiData", yes(mine("bodyData", personId).findAny().isPresent()));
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

    /** The user's cart lines, newest store first, one inner list a store, paged by store. */
    private Object cartPage(Call call) throws Refused {
        Map<String, JsonArray> byStore = new LinkedHashMap<>();
        mine("cart", str(call.user, "personId"))
                .sorted(Comparator.comparingDouble((JsonObject line) -> num(line, "joinDate")).reversed())
                .forEach(line -> byStore.computeIfAbsent(str(line, "storeId"), id -> new JsonArray()).add(cartBean(line)));
        return call.page(new ArrayList<>(byStore.values()));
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
        }
        return bean;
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
        bean.addProperty("juli", metres < 1000 ? String.valueOf(metres) : String.format("%.1f", metres / 1000.0));
        bean.addProperty("juliDanwei", metres < 1000 ? "m" : "km");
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
}
