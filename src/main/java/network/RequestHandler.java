/*
 * Hooks that take an OkHttp request or response inside a chain and return one.
 */
package network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface RequestHandler {
    Request onRequest(Request request, Interceptor.Chain chain);

    Response onResponse(Response response, Interceptor.Chain chain);
}
