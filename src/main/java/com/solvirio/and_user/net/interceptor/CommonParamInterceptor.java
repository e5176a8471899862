/*
 * Adds shared device and session parameters and an MD5 signature to outgoing GET and POST requests
 * before OkHttp sends them. intercept copies the session token, person id, login time and a new
 * 64-digit random string into fields under a lock. It then sends GET requests to addGetBaseParams
 * and POST requests to a form, multipart or fallback branch chosen by body type. Each branch adds
 * the common fields, gathers every parameter into a map, sorts the keys, joins them as key=value
 * with &, and hashes that text with encryption. The uppercased digest is then appended as
 * dataSign. Requests with any other HTTP method pass through unchanged.
 */
package com.solvirio.and_user.net.interceptor;

import android.util.Log;

import session.UserSession;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * description: Okhttp 拦截器，处理公共参数。
 */
public class CommonParamInterceptor implements Interceptor {

    private static final String REQUEST_COMMON_PARAM_USERID_DEFAULT = "0";
    private static final String REQUEST_COMMON_PARAM_TOKEN_DEFAULT = "";
    private static final String REQUEST_COMMON_PARAM_PERSONALID = "0";
    private static final String REQUEST_COMMON_PARAM_PLATFORM = "2";
    private static final String REQUEST_METHOD_GET = "GET";
    private static final String REQUEST_METHOD_POST = "POST";
    /**
     * Source of the digits in randomStr; it is static, so all interceptor instances share it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Per-request values written in intercept and read by the add* methods, getFormBody and
     * maskToken while one request is being built.
     */
    String token, loginTimestamp, personId;
    /**
     * Read once when the interceptor is created, not refreshed per request.
     */
    String fromDevice = DeviceUtils.getModel();
    String deviceId = DeviceUtils.getAndroidID();
    String randomStr;

    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.getConfig().setGlobalTag("XDroid_Net");
        Request request = chain.request();
        // The lock keeps a second thread from overwriting randomStr, token and the other fields
        // while this request's parameters and signature are being built from them.
        synchronized (this) {
            randomStr = getRandom64();
            token = UserSession.getUserToken();
            loginTimestamp = UserSession.getLoginTimestamp();
            personId = UserSession.getPersonId();

            if (REQUEST_METHOD_GET.equals(request.method())) {
                request = addGetBaseParams(request);
            } else if (REQUEST_METHOD_POST.equals(request.method())) {
                request = addPostBaseParams(request);
            }
        }
        // Proceeding outside the lock means the network call does not block other requests from
        // being signed.
        return chain.proceed(request);
    }

    /**
     * 处理get请求，加入公共参数及签名
     */
    private Request addGetBaseParams(Request request) {
        HttpUrl.Builder modifiedUrl = request.url().newBuilder();
        // Logged-in requests carry token, personId and loginTimestamp. Anonymous ones instead
        // repeat the device id under the name deviceId.
        if (UserSession.isLogin()) {
            modifiedUrl.addQueryParameter("fromDevice", fromDevice)
                    .addQueryParameter("randomStr", String.valueOf(randomStr))
                    .addQueryParameter("personDeviceId", deviceId)
                    .addQueryParameter("token", token)
                    .addQueryParameter("personId", personId)
                    .addQueryParameter("loginTimestamp", loginTimestamp);
        } else {
            modifiedUrl.addQueryParameter("fromDevice", fromDevice)
                    .addQueryParameter("randomStr", String.valueOf(randomStr))
                    .addQueryParameter("personDeviceId", deviceId)
                    .addQueryParameter("deviceId", deviceId);
        }

        HttpUrl url = modifiedUrl.build();

        // 取出所有参数名
        Set<String> s = url.queryParameterNames();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(s);

        // 获取所有请求参数
        HashMap<String, String> map = new HashMap();
        // A name that appears twice in the query keeps only its last value in the map, so only
        // that value is signed while both stay in the URL.
        for (int i = 0; i < url.querySize(); i++) {
            map.put(url.queryParameterName(i), url.queryParameterValue(i));
        }

        // 参数排序
        Set<String> keys = map.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        // Keys sort in String order, so the anonymous set signs as
        // deviceId=…&fromDevice=…&personDeviceId=…&randomStr=….
        Collections.sort(keyList);

        // 拼接字符串进行md5加密
        StringBuffer temp = new StringBuffer();
        for (String key : keyList) {
            temp.append(key + "=" + map.get(key) + "&");
        }
        // Removes the trailing separator, e.g. "a=1&b=2&" becomes "a=1&b=2". The map is never
        // empty here because the common fields are always added.
        temp.deleteCharAt(temp.lastIndexOf("&"));
        String str = encryption(temp.toString()).toUpperCase();
        // dataSign is added after hashing, so it is not covered by its own digest.
        HttpUrl url2 = url.newBuilder()
                .addQueryParameter("dataSign", str)
                .build();
        return request.newBuilder()
                .url(url2)
                .build();
    }

    /**
     * 处理post请求，加入公共参数及签名
     */
    private Request addPostBaseParams(Request request) {
        Request newRequest;
        if (request.body() instanceof FormBody) {
            FormBody oidFormBody = (FormBody) request.body();

            // The common fields go first, then the original form fields, and dataSign is appended
            // last to this same builder.
            FormBody.Builder newFormBody = new FormBody.Builder();
            if (UserSession.isLogin()) {
                newFormBody.add("fromDevice", fromDevice)
                        .add("randomStr", String.valueOf(randomStr))
                        .add("personDeviceId", deviceId)
                        .add("token", token)
                        .add("personId", personId)
                        .add("loginTimestamp", loginTimestamp);
            } else {
                newFormBody.add("fromDevice", fromDevice)
                        .add("randomStr", String.valueOf(randomStr))
                        .add("personDeviceId", deviceId);
            }
            // Original fields whose value is null are not copied, so they are neither sent nor
            // signed.
            for (int i = 0; i < oidFormBody.size(); i++) {
                if (oidFormBody.value(i) != null) {
                    newFormBody.add(oidFormBody.name(i), oidFormBody.value(i));
                }
            }

            Map<String, String> map = new HashMap();
            // This intermediate body is built only to read back the names and values for signing.
            FormBody body1 = newFormBody.build();

            // 获取所有请求参数
            for (int i = 0; i < body1.size(); i++) {
                map.put(body1.name(i), body1.value(i));
            }

            // 参数排序
            Set<String> keys = map.keySet();
            List<String> keyList = new ArrayList<String>(keys);
            Collections.sort(keyList);

            // 拼接字符串进行md5加密
            StringBuffer temp = new StringBuffer();
            for (String key : keyList) {
                temp.append(key + "=" + map.get(key) + "&");
            }
            temp.deleteCharAt(temp.lastIndexOf("&"));
            String str = encryption(temp.toString()).toUpperCase();
            FormBody build = newFormBody.add("dataSign", str)
                    .build();
            // Logs the signed text plus dataSign, one pair per line, with the token masked.
            LogUtils.e(getLogStr(temp.append("&dataSign=" + str).toString()));
            newRequest = request.newBuilder()
                    .post(build)
                    .addHeader("Accept", "application/json")
                    .build();
        } else if (request.body() instanceof MultipartBody) {
            // The multipart body is rebuilt with FORM type: common fields first, then every
            // original part.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (UserSession.isLogin()) {
                builder.addFormDataPart("fromDevice", fromDevice)
                        .addFormDataPart("randomStr", String.valueOf(randomStr))
                        .addFormDataPart("personDeviceId", deviceId)
                        .addFormDataPart("token", token)
                        .addFormDataPart("personId", personId)
                        .addFormDataPart("loginTimestamp", loginTimestamp);
            } else {
                builder.addFormDataPart("fromDevice", fromDevice)
                        .addFormDataPart("randomStr", String.valueOf(randomStr))
                        .addFormDataPart("personDeviceId", deviceId);
            }
            for (MultipartBody.Part part : ((MultipartBody) request.body()).parts()) {
                builder.addPart(part);
            }
            Map<String, String> map = new HashMap();
            newRequest = request;
            // Recovers each part's name from its Content-Disposition header value, e.g. form-data;
            // name="token" gives token. Only the first matching header per part is used.
            for (MultipartBody.Part part : builder.build().parts()) {
                Headers headers = part.headers();
                for (int i = 0; i < headers.names().size(); i++) {
                    String value = headers.value(i);
                    String replaceKey;
                    if (value.contains("form-data; name=")) {
                        replaceKey = value.replace("form-data; name=", "")
                                .replaceAll("\"", "");
                        Log.d("ParameterInterceptor", "MultipartBody======key=" + replaceKey);
                        Log.d("ParameterInterceptor", "MultipartBody======value=" + maskToken(bodyToString(part.body())));
                        // The part body is read fully as UTF-8 text, and that text is what gets
                        // signed.
                        map.put(replaceKey, bodyToString(part.body()));
                        break;
                    }
                }
            }

            // 参数排序
            Set<String> keys = map.keySet();
            List<String> keyList = new ArrayList<String>(keys);
            Collections.sort(keyList);

            // 拼接字符串进行md5加密
            StringBuffer temp = new StringBuffer();
            for (String key : keyList) {
                temp.append(key + "=" + map.get(key) + "&");
            }
            temp.deleteCharAt(temp.lastIndexOf("&"));
            String str = encryption(temp.toString()).toUpperCase();
            builder.addFormDataPart("dataSign", str);
            MultipartBody build = builder.build();
            // This branch keeps the original request headers and adds no Accept header, unlike the
            // form branches.
            newRequest = newRequest.newBuilder()
                    .post(build)
                    .build();
        } else {
            // For any other POST body, including none, the original body is not carried over. It
            // is replaced by a form holding only the common fields and dataSign.
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            FormBody formBody = getFormBody(formBodyBuilder);
            newRequest = request.newBuilder()
                    .post(formBody)
                    .addHeader("Accept", "application/json")
                    .build();
        }
        return newRequest;
    }

    /**
     * Fills the given builder with the common fields, signs them with the same sort-join-hash
     * steps, then appends dataSign to the same builder and returns the rebuilt body.
     */
    private FormBody getFormBody(FormBody.Builder formBodyBuilder) {
        if (UserSession.isLogin()) {
            formBodyBuilder.add("fromDevice", fromDevice)
                    .add("randomStr", String.valueOf(randomStr))
                    .add("personDeviceId", deviceId)
                    .add("token", token)
                    .add("personId", personId)
                    .add("loginTimestamp", loginTimestamp);
        } else {
            formBodyBuilder.add("fromDevice", fromDevice)
                    .add("randomStr", String.valueOf(randomStr))
                    .add("personDeviceId", deviceId);
        }
        Map<String, String> map = new HashMap();
        FormBody body = formBodyBuilder.build();

        // 获取所有请求参数
        for (int i = 0; i < body.size(); i++) {
            map.put(body.name(i), body.value(i));
        }

        // 参数排序
        Set<String> keys = map.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        Collections.sort(keyList);

        // 拼接字符串进行md5加密
        StringBuffer temp = new StringBuffer();
        for (String key : keyList) {
            temp.append(key + "=" + map.get(key) + "&");
        }
        temp.deleteCharAt(temp.lastIndexOf("&"));
        String str = encryption(temp.toString()).toUpperCase();
        FormBody build = formBodyBuilder.add("dataSign", str)
                .build();
        LogUtils.e(getLogStr(temp.append("&dataSign=" + str).toString()));
        return build;
    }

    /**
     * 加密参数
     */
    private String encryptParams(Map<String, Object> params) {
        // Uses the same sort, join and hash as the request branches, but over any map. Values
        // become text through concatenation, so a null value signs as "null".
        Set<String> keysGet = params.keySet();
        List<String> keyListGet = new ArrayList<>(keysGet);
        Collections.sort(keyListGet);
        StringBuilder paramsStringBuilder = new StringBuilder();
        for (String key : keyListGet) {
            paramsStringBuilder.append(key + "=" + params.get(key) + "&");
        }
        //把最后一个&删除
        paramsStringBuilder.deleteCharAt(paramsStringBuilder.lastIndexOf("&"));
        return encryption(paramsStringBuilder.toString()).toUpperCase();
    }

    // 获取64位随机数字串
    private String getRandom64() {
        //生成随机数字0-9,将64个数字存入数组
        StringBuilder random64Builder = new StringBuilder();
        int[] randomArray = new int[64];
        // Every one of the 64 positions receives a digit from 0 to 9. The result is always 64
        // characters and may start with zeros.
        for (int i = 0; i < 64; i++) {
            if (randomArray[i] == 0) {
                randomArray[i] = RANDOM.nextInt(10);
            }
            random64Builder.append(randomArray[i]);
        }
        return random64Builder.toString();
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters, which callers
     * uppercase. If either exception is caught, it returns an empty string.
     */
    private String encryption(String plainText) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));
            byte b[] = md.digest();

            int i;
            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < b.length; offset++) {
                // Maps the signed byte to 0–255 and pads it to two hex digits, e.g. -1 gives 255,
                // written "ff", and 10 gives "0a".
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return re_md5;
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8. A null body yields "".
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            // This literal text then becomes the value stored in the signature map.
            return "did not work";
        }
    }

    /**
     * Masks the token and puts each pair on its own line, e.g. "a=1&token=xyz" becomes
     * "\na=1\ntoken=***" when the token is xyz.
     */
    private String getLogStr(String str) {
        return "\n" + maskToken(str).replace("&", "\n");
    }

    // 日志中隐藏token
    private String maskToken(String str) {
        // Without this guard, replacing an empty token would insert *** between every character.
        if (token == null || token.isEmpty()) {
            return str;
        }
        return str.replace(token, "***");
    }
}
