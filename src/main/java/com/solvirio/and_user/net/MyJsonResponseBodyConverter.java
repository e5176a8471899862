/*
 * Converts a response body into the declared type through a fallback chain. The body is read once
 * as text and tried with the supplied adapter, then with a plain Gson as BaseResponse. As a last
 * resort it returns an LwBaseBean marked null.
 */
package com.solvirio.and_user.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.allavex.net.LwBaseBean;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class MyJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public MyJsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) {
        String result;
        try {
            result = value.string();
        } catch (Exception e) {
            result = null;
        }
        // The text is kept because the body stream cannot be read a second time for the fallback.
        if (result != null) {
            try {
                T data = adapter.fromJson(result);
                value.close();
                return data;
            } catch (Exception e) {
                // fall back to parsing as BaseResponse below
            }
        } else {
            // body could not be read, skip the typed adapter
            result = "";
        }

        LwBaseBean bean;
        try {
            BaseResponse response =new Gson().fromJson(result, BaseResponse.class);
            // The JSONObject is discarded; it only checks that the text is a JSON object, so the
            // empty string from an unreadable body lands in the catch.
            new JSONObject(result);
            return (T) response;
        } catch (JSONException | JsonParseException e) {
            bean = new LwBaseBean();
            bean.setMessage("body is null");
            bean.setNull(true);
        } finally {
            value.close();
        }

        return (T) bean;
    }
}
