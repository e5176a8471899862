package com.hyphenate;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMCallBack: the result of an SDK call.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
