/*
 * Lazily created singleton that fetches an upload token from the service API and passes it, with
 * the data, to the Qiniu upload strategy. init must be given the BaseServiceApi before any
 * uploadFile call, because each uploadFile reads serviceApi. Each overload runs the token request
 * through the shared scheduler and API transformers, then flatMaps the returned link address and
 * token into the upload stream, so the upload starts only after the token arrives.
 */
package com.allavex.common.upload;

import com.allavex.common.BaseServiceApi;
import network.RxSchedulers;

import io.reactivex.Flowable;

import java.io.File;

public class FileUploadUtils {

    private BaseUploadStategy uploadStategy = new QiniuUploadStategy();

    private static volatile FileUploadUtils instance;

    private BaseServiceApi serviceApi;

    private FileUploadUtils() {

    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static FileUploadUtils getInstance() {
        if (null == instance) {
            synchronized (FileUploadUtils.class) {
                if (null == instance) {
                    instance = new FileUploadUtils();
                }
            }
        }
        return instance;
    }

    public void init(BaseServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    /**
     * Uses identityId as the key unchanged, unlike the File and path overloads, which append
     * ".jpg".
     */
    public Flowable<UploadFileBean> uploadFile(final byte[] data, final String identityId) {
        return serviceApi.getQiniuToken()
                .compose(RxSchedulers.getScheduler())
                .compose(RxSchedulers.getApiTransformer())
                .compose(tFlowable -> tFlowable.flatMap(result -> uploadStategy.uploadFile(data, identityId, result.getLinkAddress(), result.getToken())));
    }

    public Flowable<UploadFileBean> uploadFile(final File file, final String identityId) {
        // e.g. identityId "42" gives key "42.jpg".
        final String key = identityId + ".jpg";
        return serviceApi.getQiniuToken()
                .compose(RxSchedulers.getScheduler())
                .compose(RxSchedulers.getApiTransformer())
                .compose(tFlowable -> tFlowable.flatMap(result -> uploadStategy.uploadFile(file, key, result.getLinkAddress(), result.getToken())));
    }

    public Flowable<UploadFileBean> uploadFile(String filePath, final String identityId) {
        final String key = identityId + ".jpg";

        return serviceApi.getQiniuToken()
                .compose(RxSchedulers.getScheduler())
                .compose(RxSchedulers.getApiTransformer())
                .compose(tFlowable -> tFlowable.flatMap(result -> uploadStategy.uploadFile(filePath, key, result.getLinkAddress(), result.getToken())));
    }
}
