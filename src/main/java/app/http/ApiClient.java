/*
 * Configures the app's HTTP stack and builds Retrofit service proxies for one base URL. init gives
 * RxSchedulers an anonymous HttpConfig. Its request handler refuses calls while offline and
 * otherwise adds an Authorization header carrying the current user token. Its response handler
 * re-checks connectivity and logs the response, and its Gson converter turns empty or "null"
 * strings in primitive number fields into zero. The same config adds two interceptors and a 20 MiB
 * disk cache. Both service factories get their proxies from RxSchedulers for BASE_URL.
 */
package app.http;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.File;

import com.solvirio.and_user.net.interceptor.CommonParamInterceptor;

import common.AppConfig;
import session.UserSession;

import exception.NoNetworkException;

import interceptor.DefaultInterceptor;

import logger.HttpLogger;

import network.HttpConfig;
import network.RequestHandler;
import network.RxSchedulers;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    /**
     * Read once from AppConfig when this class is first initialised, so later changes to
     * AppConfig.BASE_URL are not seen here.
     */
    public static final String BASE_URL;

    static {
        // Set in the static initialiser, so it is in place before any method of this class,
        // including init, can run.
        HttpLogger.debug = false;
        BASE_URL = AppConfig.BASE_URL;
    }

    /**
     * Gets the Retrofit instance for BASE_URL from the RxSchedulers singleton and lets it build
     * the proxy for the interface cls.
     */
    public static <T> T createService(Class<T> cls) {
        return RxSchedulers.getInstance().getRetrofit(BASE_URL,false).create(cls);
    }

    /**
     * Builds the same kind of proxy through RxSchedulers' static createService helper instead of
     * the singleton's Retrofit.
     */
    public static <T> T createServiceDirect(Class<T> cls) {
        return RxSchedulers.createService(BASE_URL,cls);
    }

    /**
     * The context is captured by the config and read later in configureClient to choose the cache
     * directory.
     */
    public static void init(final Context context) {
        RxSchedulers.init(new HttpConfig() {
            @Override
            public RequestHandler getRequestHandler() {
                return new RequestHandler() {

                    @Override
                    public Request onRequest(Request request, Interceptor.Chain chain) {
                        // When NetworkUtils.isConnected() is false, the request is refused with ApiException and is
                        // never rebuilt.
                        if (!NetworkUtils.isConnected()) {
                            throw new ApiException("请检查您的网络连接");
                        }
                        // The header value is the literal prefix "token " followed by the token,
                        // so a token abc123 becomes "token abc123". A new request is returned and
                        // the original is left as it was.
                        return request
                                .newBuilder()
                                .addHeader("Authorization", "token " + UserSession.getUserToken())
                                .build();
                    }

                    @Override
                    public Response onResponse(Response response, Interceptor.Chain chain) {
                        // Same NetworkUtils.isConnected() check after the response arrives, but this one throws
                        // NoNetworkException rather than ApiException.
                        if (!NetworkUtils.isConnected()) {
                            throw new NoNetworkException();
                        }
                        // Only the response's toString summary is logged, and the body is not read
                        // here.
                        HttpLogger.log(response.toString());
                        return response;
                    }
                };
            }

            @Override
            public CookieJar getCookieJar() {
                return null;
            }

            @Override
            public long getReadTimeout() {
                return 5_000L;
            }

            @Override
            public long getConnectTimeout() {
                return 5_000L;
            }

            @Override
            public Converter.Factory getConverterFactory() {
                // Each adapter below is registered for a primitive type only, so boxed fields such
                // as Integer or Long keep Gson's default handling. For example, "" or the string
                // "null" in an int field becomes 0, while "42" becomes 42.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(int.class, (JsonDeserializer<Integer>) (json, typeOfT, context) -> {
                            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                                return 0;
                            } else {
                                return json.getAsInt();
                            }
                        })
                        .registerTypeAdapter(double.class, (JsonDeserializer<Double>) (json, typeOfT, context) -> {
                            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                                return 0.0;
                            } else {
                                return json.getAsDouble();
                            }
                        })
                        .registerTypeAdapter(float.class, (JsonDeserializer<Float>) (json, typeOfT, context) -> {
                            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                                return 0.0f;
                            } else {
                                return json.getAsFloat();
                            }
                        })
                        .registerTypeAdapter(long.class, (JsonDeserializer<Long>) (json, typeOfT, context) -> {
                            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                                return 0L;
                            } else {
                                return json.getAsLong();
                            }
                        })
                        //解析异常之后不闪退
                        .registerTypeAdapterFactory(new LenientAdapterFactory())
                        .create();

                return GsonConverterFactory.create(gson);
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public Interceptor[] getInterceptors() {
                // A new array is built on each call, with DefaultInterceptor listed before
                // CommonParamInterceptor.
                return new Interceptor[]{
                        new DefaultInterceptor(),
                        new CommonParamInterceptor()};
            }

            @Override
            public void configureClient(OkHttpClient.Builder builder) {
                if (builder == null) {
                    return;
                }

                File cacheDirectory;
                // Prefers the external cache directory and falls back to internal cache storage
                // when getExternalCacheDir returns null, as it does when shared storage is
                // unavailable.
                if (context.getExternalCacheDir() != null) {
                    cacheDirectory = new File(context.getExternalCacheDir(), "AgentBearHttpCache");
                } else {
                    cacheDirectory = new File(context.getCacheDir(), "AgentBearHttpCache");
                }
                // The limit is 1024 * 1024 * 20 = 20,971,520 bytes, or 20 MiB.
                builder.cache(new Cache(cacheDirectory, 1024 * 1024 * 20L));
            }
        });
    }


}
