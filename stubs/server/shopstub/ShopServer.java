package shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's backend server, the one that app.distribution.*Api and
 * com.solvirio.and_user.net.api.* call: it serves Shop's endpoints on the loopback address, takes
 * form-encoded POSTs with the header "Authorization: token <token>", and answers in the app's
 * PageResult envelope. Calls under /auth/ without a logged-in token get result code 102.
 * Standalone, from the project directory: java shopstub.ShopServer <port>
 */
public final class ShopServer {

    private static ShopServer shared;

    private final Shop shop;
    private final HttpServer http;

    private ShopServer(int port) throws IOException {
        shop = new Shop(Paths.get("stubs/shop-data.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        shop.fileAddress = baseUrl() + "qiniu/";
    }

    /** One server for this JVM, on a free port; the system property shop.base.url points at it. */
    public static synchronized ShopServer shared() {
        if (shared == null) {
            try {
                shared = new ShopServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("shop.base.url", shared.baseUrl());
            System.setProperty("qiniu.upload.host", URI.create(shared.baseUrl()).getAuthority());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        String baseUrl = new ShopServer(Integer.parseInt(args[0])).baseUrl();
        System.out.println("shop.base.url=" + baseUrl + "\nqiniu.upload.host=" + URI.create(baseUrl).getAuthority());
    }

    public String baseUrl() {
        InetAddress address = http.getAddress().getAddress();
        String host = address instanceof Inet6Address ? "[" + address.getHostAddress() + "]" : address.getHostAddress();
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    /** The last login code sent to the phone and not used yet: what its SMS inbox would show. */
    public String codeSentTo(String phone) {
        synchronized (shop) {
            return shop.sentCodes.get(phone);
        }
    }

    /** The bookings the user has made, as JSON: what the store sees of them. */
    public String bookingsOf(String personId) {
        synchronized (shop) {
            return shop.bookingsJson(personId);
        }
    }

    /** What Ping++'s paid notice and the store's shipping do to an order: it waits for receipt (status 3). */
    public void payAndShip(String personOrderId) {
        synchronized (shop) {
            shop.payAndShip(personOrderId);
        }
    }

    /** What Ping++'s paid notice does to a card purchase: the card's balance is the user's. */
    public void payCardPurchase(String personOrderId) {
        synchronized (shop) {
            shop.payCardPurchase(personOrderId);
        }
    }

    /** What a master's measuring does: the user's record of figures (bodyData fields), its personPhysicistId back. */
    public String measure(String personId, String physicistId, String figuresJson) {
        synchronized (shop) {
            return shop.measure(personId, physicistId, JsonParser.parseString(figuresJson).getAsJsonObject());
        }
    }

    /** What the store's taking the after-sale request refundId does. */
    public void acceptAfterSale(String refundId) {
        synchronized (shop) {
            shop.acceptAfterSale(refundId);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (qiniu(exchange, path)) {
            return;
        }
        Shop.Endpoint endpoint = shop.endpoints.get(path);
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject reply = new JsonObject();
        synchronized (shop) {
            Shop.Call call = new Shop.Call(form, shop.userOf(authorization == null ? null : authorization.replaceFirst("^token ", "")));
            try {
                if (path.startsWith("/auth/") && call.user == null) {
                    throw new Shop.Refused(102, "请重新登录");
                }
                reply.add("resultData", new Gson().toJsonTree(endpoint.call(call)));
                if (path.equals("/coupon/details")) {
                    // CouponDetailsBean reads the coupon details under resultDataMap.
                    reply.add("resultDataMap", reply.remove("resultData"));
                }
                reply.addProperty("resultCode", 200);
                reply.addProperty("success", true);
                reply.addProperty("resultMsg", "成功");
                if (call.pageSize > 0) {
                    reply.addProperty("currentPageNo", call.currentPageNo);
                    reply.addProperty("pages", call.pages);
                    reply.addProperty("pageSize", call.pageSize);
                }
                if (call.sumCount != null) {
                    reply.addProperty("sumCount", call.sumCount);
                }
            } catch (Shop.Refused refused) {
                reply.addProperty("resultCode", refused.code);
                reply.addProperty("success", false);
                reply.addProperty("resultMsg", refused.getMessage());
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Qiniu's side of the uploads, since its cloud can't be reached: the upload token with the link
     * address (GET /get/qiniu/token, the bean with no envelope), the form upload that Qiniu's SDK posts
     * to the host qiniu.upload.host names (POST /, multipart: token, key, file) and the files kept,
     * under the link address. False for the shop's own paths.
     */
    private boolean qiniu(HttpExchange exchange, String path) throws IOException {
        boolean upload = path.equals("/") && exchange.getRequestMethod().equals("POST");
        Map<String, byte[]> form = upload ? multipart(exchange) : null;
        byte[] body;
        String type = "application/json";
        int status = 200;
        synchronized (shop) {
            if (path.equals("/get/qiniu/token")) {
                JsonObject bean = new JsonObject();
                bean.addProperty("token", shop.qiniuToken());
                bean.addProperty("linkAddress", shop.fileAddress);
                body = bean.toString().getBytes(StandardCharsets.UTF_8);
            } else if (upload) {
                JsonObject reply;
                try {
                    reply = shop.qiniuUpload(text(form.get("token")), text(form.get("key")), form.get("file"));
                } catch (Shop.Refused refused) {
                    status = refused.code;
                    reply = new JsonObject();
                    reply.addProperty("error", refused.getMessage());
                }
                exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/qiniu/") && shop.uploads.containsKey(path.substring(7))) {
                body = shop.uploads.get(path.substring(7));
                type = URLConnection.guessContentTypeFromName(path);
            } else {
                return false;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headersEnd > 0 && name.find() && name.start() < headersEnd) {
                parts.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
