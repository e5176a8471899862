package com.allavex.net;

import io.reactivex.FlowableTransformer;

import rx.RxSchedulers;

/**
 * The net library's client, with the two transformers the upload calls. The services it is asked
 * for answer their beans as they are, with no envelope to check.
 */
public class XApi {

    public static <T> FlowableTransformer<T, T> getScheduler() {
        return RxSchedulers.ioToMain();
    }

    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream;
    }
}
