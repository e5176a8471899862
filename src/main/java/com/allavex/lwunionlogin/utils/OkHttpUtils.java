/*
 * Sends the request on OkHttp's own threads, then moves to the main thread through the shared
 * Handler for every callback. The callback's declared type argument tells Gson what to parse the
 * body into. Success and each kind of failure (network error, non-2xx status, parse error) reach
 * the callback exactly once.
 */
package com.allavex.lwunionlogin.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests whose JSON body is parsed into the callback's type. Callbacks run on the main thread.
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void get(String url, ResultCallback<T> callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status goes to onFailure with the code in the message.
                        throw new IOException("HTTP " + response.code());
                    }
                    T result = gson.fromJson(response.body().string(), callback.getType());
                    handler.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    // Parse errors land here too, as does a callback subclass without a type
                    // argument, because getType is called inside the try.
                    handler.post(() -> callback.onFailure(e));
                } finally {
                    // Closing here releases the response on every path.
                    response.close();
                }
            }
        });
    }

    public abstract static class ResultCallback<T> {

        Type getType() {
            // Needs a subclass such as new ResultCallback<WxUserBean>() {...}. The first type
            // argument of that subclass's superclass, WxUserBean, becomes the parse target.
            return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onFailure(Exception e);

        public abstract void onSuccess(T response);
    }
}
