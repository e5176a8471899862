/*
 * Configures the shared XApi networking layer and hands out Retrofit service proxies bound to one
 * host. initNetConf must run before getService or getCoroutinesService. Only then does the
 * registered provider supply interceptors, the disk cache, the auth header, connectivity checks,
 * lenient Gson parsing and timeouts to the clients XApi builds.
 */
package com.solvirio.and_user.net;

import android.content.Context;

import com.solvirio.and_user.config.Config;
import session.UserSession;
import com.solvirio.and_user.net.interceptor.CommonParamInterceptor;
import com.solvirio.and_user.net.interceptor.LwNetWorkInterceptor;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.allavex.net.Interceptor.NetWorkInterceptor;
import com.allavex.net.NetError;
import com.allavex.net.NetProvider;
import com.allavex.net.RequestHandler;
import com.allavex.net.XApi;
import com.allavex.net.exception.NoNetException;
import com.allavex.net.log.XLog;

import java.io.File;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetWorkBase {

    /**
     * Every service path is resolved against this host, which is read from Config when the class
     * loads.
     */
    public static final String BASE_URL = Config.HOST;

    public static <T> T getService(Class<T> clazz) {
        return XApi.get(BASE_URL, clazz);
    }

    /**
     * Builds the proxy directly from XApi's Retrofit instance for BASE_URL, passing false as
     * getRetrofit's second argument, whereas getService goes through XApi.get.
     */
    public static <T> T getCoroutinesService(Class<T> clazz) {
        return XApi.getInstance()
                .getRetrofit(BASE_URL, false)
                .create(clazz);
    }

    /**
     * The provider captures the context and reads it only later, when configHttps runs, to pick a
     * cache directory.
     */
    public static void initNetConf(Context context) {
        XApi.registerProvider(new NetProvider() {
            @Override
            public Interceptor[] configInterceptors() {
                NetWorkInterceptor netWorkInterceptor = new NetWorkInterceptor();
                LwNetWorkInterceptor lwNetWorkInterceptor = new LwNetWorkInterceptor();
                CommonParamInterceptor commonParamInterceptor = new CommonParamInterceptor();
                return new Interceptor[]{
                        netWorkInterceptor,
                        lwNetWorkInterceptor,
                        commonParamInterceptor
                };
            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {
                if (builder == null) {
                    return;
                }
                //allow 20M http cache
                File cacheFile;
                // External cache storage can be unavailable, so the app-private cache directory is
                // the fallback; both branches use the same folder name.
                if (context.getExternalCacheDir() != null) {
                    cacheFile = new File(context.getExternalCacheDir(), "AgentBearHttpCache");
                } else {
                    cacheFile = new File(context.getCacheDir(), "AgentBearHttpCache");
                }
                // The cap is 1024 * 1024 * 20 = 20,971,520 bytes; OkHttp evicts older entries once
                // the cache grows past it.
                builder.cache(new Cache(cacheFile, 1024 * 1024 * 20));
            }


            @Override
            public RequestHandler configHandler() {
                return new RequestHandler() {
                    @Override
                    public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                        // Fails fast before anything is sent; the unchecked NetworkException
                        // carries a user-facing prompt rather than a server error.
                        if (!NetworkUtils.isConnected()) {
                            throw new NetworkException("请检查您的网络连接");
                        }
                        return request.newBuilder()
                                .addHeader("Authorization", "token " + UserStatusManager.getUserToken())
                                .build();
                    }

                    @Override
                    public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                        // Connectivity is checked again after the call, this time throwing
                        // NoNetException, so a connection lost during the request is still
                        // reported.
                        if (!NetworkUtils.isConnected()) {
                            throw new NoNetException();
                        }
                        // Logs the response's toString summary, not its body.
                        XLog.json(response.toString());
                        return response;
                    }
                };
            }

            @Override
            public Converter.Factory configConverterFactory() {
                // The four deserializers let primitive fields accept an empty string or the text
                // "null" as zero. For example, "count":"" gives 0 and "count":"12" gives 12, while
                // other non-numeric text still fails inside getAsInt and its siblings.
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
                                return 0d;
                            } else {
                                return json.getAsDouble();
                            }
                        })
                        .registerTypeAdapter(float.class, (JsonDeserializer<Float>) (json, typeOfT, context) -> {
                            if ("".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                                return 0f;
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
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                // Uses Retrofit's standard Gson converter with this Gson instance, not
                // MyJsonResponseBodyConverter.
                return GsonConverterFactory.create(gson);

            }

            @Override
            public boolean handleError(NetError errorContext) {
                return false;
            }

            @Override
            //连接超时
            public long configConnectTimeoutMills() {
                // 5000 ms, so a connection attempt is given up after 5 seconds; the read timeout
                // below uses the same limit.
                return 5000;
            }

            @Override
            //读取超时
            public long configReadTimeoutMills() {
                return 5000;
            }

            @Override
            public boolean configLogEnable() {
                // Logging stays on in every build, since nothing here checks the build type.
                return true;
            }
        });
    }
}
