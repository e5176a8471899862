/*
 * Tests ApiClient's request path against a loopback HttpServer that records each request and
 * answers a fixed success body. setUp binds the server to a free port, stores the Authorization
 * header and the URL-decoded form body of every request, and initialises Utils and ApiClient with
 * the Robolectric application. api() points a Retrofit service built by RxSchedulers.createService
 * at that port. Each test sends one call through pageResultTransformer and checks either the
 * parsed result and the recorded request, or an error raised before anything is sent.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import network.RxSchedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * A single form-encoded POST with one goodsId field; typing the result as PageResult<Integer>
     * sends the empty resultData through the Integer adapter.
     */
    interface TestApi {
        @FormUrlEncoded
        @POST("/goods/test")
        Flowable<PageResult<Integer>> call(@Field("goodsId") String goodsId);
    }

    private HttpServer server;
    /**
     * The handler runs on the server's thread while the assertions run on the test thread; both
     * references stay null until a request arrives.
     */
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> auth = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and the backlog of 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            auth.set(exchange.getRequestHeaders().getFirst("Authorization"));
            body.set(URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8"));
            // resultData is an empty string, not a number, which is what the first test's null
            // result relies on.
            byte[] out = "{\"success\":true,\"resultCode\":200,\"resultData\":\"\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the body exactly, so the client reads the whole body and
            // the exchange can be closed.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApiClient.init(app);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once and frees its port for the next test.
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // transferTo copies until end of stream, so the whole form body is read before it is
        // decoded.
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private TestApi api() {
        // The base URL ends in "/", as Retrofit requires of a base URL.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return RxSchedulers.createService(url, TestApi.class);
    }

    @Test
    public void requestIsSignedAndParsed() {
        PageResult<Integer> r = api().call("g1").compose(ResponseTransformers.<Integer>pageResultTransformer())
                .blockingFirst();
        // an empty string reads as null through the lenient adapter
        assertEquals(null, r.getResults());
        // No login is set up here, and the header still goes out, reading "token null".
        assertEquals("token null", auth.get());
        assertTrue(body.get(), body.get().contains("goodsId=g1"));
        // The signature is exactly 32 uppercase hex digits.
        assertTrue(body.get(), body.get().matches(".*dataSign=[0-9A-F]{32}.*"));
        // split with limit -1 keeps empty trailing pieces, so pieces minus one counts the
        // occurrences; exactly 1 means dataSign is added once.
        assertEquals(body.get(), 1, body.get().split("dataSign=", -1).length - 1);
    }

    @Test
    public void noNetworkFailsBeforeSending() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the client reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Throwable t = api().call("g1").compose(ResponseTransformers.<Integer>pageResultTransformer())
                .test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
        assertTrue(t instanceof ApiException);
        assertEquals("请检查您的网络连接", t.getMessage());
        // The body was never recorded, so the call failed before any request reached the server.
        assertEquals(null, body.get());
    }
}
