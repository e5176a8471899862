/*
 * Upload contract with one method each for bytes, a File or a path, each taking a storage key, URL
 * prefix and upload token and returning a progress stream.
 */
package com.allavex.common.upload;

import io.reactivex.Flowable;

import java.io.File;

public interface BaseUploadStategy {
    Flowable<UploadFileBean> uploadFile(byte[] data, String key, String linkAddress, String token);

    Flowable<UploadFileBean> uploadFile(File file, String key, String linkAddress, String token);

    Flowable<UploadFileBean> uploadFile(String filePath, String key, String linkAddress, String token);
}
