package apiinterceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import session.UserSession;

/**
 * Adds the common parameters (device, random string and, with a token, the user) to GET queries
 * and form POSTs.
 */
public class ApiInterceptor implements Interceptor {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fromDevice", DeviceUtils.getModel());
        params.put("randomStr", random64());
        params.put("personDeviceId", DeviceUtils.getAndroidID());
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            params.put("token", UserSession.getToken());
            params.put("personId", UserSession.getUserId());
            params.put("loginTimestamp", UserSession.getLoginTimestamp());
        }
        return chain.proceed(addParams(chain.request(), params));
    }

    static Request addParams(Request request, Map<String, String> params) throws IOException {
        if ("GET".equals(request.method())) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    url.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            return request.newBuilder().url(url.build()).build();
        }
        if ("POST".equals(request.method())
                && (request.body() == null || request.body() instanceof FormBody || request.body().contentLength() == 0)) {
            FormBody.Builder form = new FormBody.Builder();
            if (request.body() instanceof FormBody) {
                FormBody old = (FormBody) request.body();
                for (int i = 0; i < old.size(); i++) {
                    form.addEncoded(old.encodedName(i), old.encodedValue(i));
                }
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            return request.newBuilder().post(form.build()).header("Accept", "application/json").build();
        }
        return request;
    }

    private static String random64() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
