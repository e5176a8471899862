/*
 * Caches Retrofit instances by base URL and Rx flag, each over a new OkHttpClient built from the
 * static HttpConfig that init stores. A cache miss before init throws, and init also empties the
 * cache so later builds use the new config. createService always takes the Rx variant.
 */
package network;

import io.reactivex.FlowableTransformer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logger.HttpLogger;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds one Retrofit per base URL from the HttpConfig given to init.
 */
public final class RxSchedulers {

    private static final RxSchedulers INSTANCE = new RxSchedulers();
    private static HttpConfig config;

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static void init(HttpConfig httpConfig) {
        config = httpConfig;
        INSTANCE.retrofits.clear();
    }

    public static HttpConfig getConfig() {
        return config;
    }

    public static RxSchedulers getInstance() {
        return INSTANCE;
    }

    public static <T> FlowableTransformer<T, T> getScheduler() {
        return rx.RxSchedulers.ioToMain();
    }

    /**
     * The services asked for through this transformer answer their beans as they are, with no
     * envelope to check.
     */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        // Identity transformer: items and errors pass through untouched.
        return upstream -> upstream;
    }

    public static <T> T createService(String baseUrl, Class<T> cls) {
        return getInstance().getRetrofit(baseUrl, true).create(cls);
    }

    /**
     * Synchronized on this object, so concurrent misses for one key on it build only one Retrofit.
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        // The key is the URL text followed by the flag, so base URL B gives "Btrue" and "Bfalse"
        // and the two variants are cached apart.
        String key = baseUrl + useRx;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit != null) {
            return retrofit;
        }
        // Reached only on a cache miss; a null config means init has not run or was passed null.
        if (config == null) {
            throw new IllegalStateException("RxSchedulers.init must run first");
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient())
                .addConverterFactory(config.getConverterFactory());
        if (useRx) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        retrofit = builder.build();
        retrofits.put(key, retrofit);
        return retrofit;
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
        if (config.getCookieJar() != null) {
            builder.cookieJar(config.getCookieJar());
        }
        // The hook runs after the timeouts and cookie jar are set, so it can replace them, and
        // before any interceptor is added.
        config.configureClient(builder);
        if (config.getInterceptors() != null) {
            for (okhttp3.Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        // Added after the configured interceptors, so it logs the request as they leave it and the
        // response before they see it.
        if (config.isEnabled()) {
            builder.addInterceptor(chain -> {
                HttpLogger.log(chain.request().toString());
                okhttp3.Response response = chain.proceed(chain.request());
                HttpLogger.log(response.toString());
                return response;
            });
        }
        return builder.build();
    }
}
