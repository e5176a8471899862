/*
 * Retrofit interface whose single GET call emits a Qiniu upload token as a Flowable.
 */
package com.allavex.common;

import com.allavex.common.bean.QiniuTokenBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface BaseServiceApi {

    @GET("/get/qiniu/token")
    Flowable<QiniuTokenBean> getQiniuToken();

}
