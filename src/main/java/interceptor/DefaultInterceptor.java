/*
 * OkHttp interceptor that lets the configured RequestHandler rewrite each request before it
 * proceeds and each response after; with no config or handler the call passes through unchanged.
 */
package interceptor;

import java.io.IOException;

import network.RequestHandler;
import network.RxSchedulers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the RequestHandler of the HttpConfig around each call.
 */
public class DefaultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        RequestHandler handler = RxSchedulers.getConfig() == null ? null : RxSchedulers.getConfig().getRequestHandler();
        Request request = chain.request();
        if (handler != null) {
            request = handler.onRequest(request, chain);
        }
        Response response = chain.proceed(request);
        // The handler's returned response, not the network one, goes back up the chain.
        return handler == null ? response : handler.onResponse(response, chain);
    }
}
