/*
 * Settings that network.RxSchedulers reads for each client it builds: timeouts in milliseconds, an
 * optional cookie jar and interceptors, the converter, a logging switch and a hook on the OkHttp
 * builder.
 */
package network;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

public interface HttpConfig {
    RequestHandler getRequestHandler();

    CookieJar getCookieJar();

    long getReadTimeout();

    long getConnectTimeout();

    Converter.Factory getConverterFactory();

    /**
     * Whether requests and responses are logged.
     */
    boolean isEnabled();

    Interceptor[] getInterceptors();

    void configureClient(OkHttpClient.Builder builder);
}
