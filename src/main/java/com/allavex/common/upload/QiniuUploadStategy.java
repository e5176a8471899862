/*
 * Uploads bytes, files or file paths to Qiniu storage through a single UploadManager built in
 * init, wrapping each callback-based put in a Flowable. Each call prepares one UploadFileBean with
 * the key and the URL linkAddress + key. It re-emits that same bean with an updated percent on
 * every progress callback, completes on success and otherwise fails with the response JSON as
 * text. Uploads start on subscription, run from the io scheduler and are delivered on the Android
 * main thread. A put stops when the shared isCancelled flag is true or the subscriber has
 * cancelled.
 */
package com.allavex.common.upload;

import android.util.Log;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploadStategy implements BaseUploadStategy {

    private UploadManager uploadManager;
    /**
     * volatile so the cancellation checks see writes from other threads; while true, every pending
     * put from this instance reports itself cancelled.
     */
    private volatile boolean isCancelled = false;

    public QiniuUploadStategy() {
        // Builds the manager at construction so uploads can be made right away; calling init again
        // replaces it with a freshly configured one.
        init();

    }

    public void init() {
        // Timeouts are in seconds: 10 to connect and 60 for the response. AutoZone picks the
        // upload region automatically, over https; the system property qiniu.upload.host (host:port)
        // names a fixed upload host instead, over plain http.
        String host = System.getProperty("qiniu.upload.host");
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .zone(host == null ? new AutoZone() : new FixedZone(new String[]{host}))
                .useHttps(host == null)
                .responseTimeout(60)          // 服务器响应超时
                .build();

        uploadManager = new UploadManager(config);
    }

    @Override
    public Flowable<UploadFileBean> uploadFile(final byte[] data, final String key, String linkAddress, final String token) {
        final UploadFileBean fileBean = new UploadFileBean();
        fileBean.setKey(key);
        // Plain concatenation, so linkAddress must already end with any separator, e.g. prefix
        // "base/" and key "42.jpg" give "base/42.jpg".
        fileBean.setFileUrl(linkAddress + key);
        return Flowable.create(new FlowableOnSubscribe<UploadFileBean>() {
            @Override
            public void subscribe(final FlowableEmitter<UploadFileBean> e) throws Exception {
                // Each subscription starts a new put of the same data with the same key and token.
                uploadManager.put(data, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            // Success completes without a final item, so the last progress
                            // emission is the last bean subscribers see.
                            e.onComplete();
                        } else {
                            //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                            e.onError(new Throwable(res + ""));
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // The cast drops the fraction of percent, and the one bean is mutated and
                        // re-emitted, so an item a subscriber kept changes with later progress.
                        fileBean.setPercent((int) percent);
                        e.onNext(fileBean);
                    }
                }, new UpCancellationSignal() {
                    public boolean isCancelled() {
                        // Checked by the upload manager during the put; returning true stops the
                        // upload.
                        return isCancelled || e.isCancelled();
                    }
                }));
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as the byte version, but uploads from a File and logs each stage.
     */
    @Override
    public Flowable<UploadFileBean> uploadFile(final File file, final String key, String linkAddress, final String token) {

        final UploadFileBean fileBean = new UploadFileBean();
        fileBean.setKey(key);
        fileBean.setFileUrl(linkAddress + key);

        return Flowable.create(new FlowableOnSubscribe<UploadFileBean>() {
            @Override
            public void subscribe(final FlowableEmitter<UploadFileBean> emitter) throws Exception {


                Log.d("qiniu", "subscribe: ");
                uploadManager.put(file, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.d("qiniu", "complete: ");
                        if (info.isOK()) {
                            emitter.onComplete();
                        } else {
                            //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                            emitter.onError(new Throwable(res + ""));
                        }
                        Log.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Log.i("qiniu", "progress: " + percent);
                        fileBean.setPercent((int) percent);
                        emitter.onNext(fileBean);
                    }
                }, new UpCancellationSignal() {
                    public boolean isCancelled() {
                        return isCancelled || emitter.isCancelled();
                    }
                }));
            }
        }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow for a file path; the target URL is logged before the stream is created.
     */
    @Override
    public Flowable<UploadFileBean> uploadFile(final String filePath, final String key, String linkAddress, final String token) {
        final UploadFileBean fileBean = new UploadFileBean();
        fileBean.setKey(key);
        fileBean.setFileUrl(linkAddress + key);
        Log.d("qiniu", "uploadFile: " + linkAddress + key);
        return Flowable.create(new FlowableOnSubscribe<UploadFileBean>() {
            @Override
            public void subscribe(final FlowableEmitter<UploadFileBean> e) throws Exception {
                uploadManager.put(filePath, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.d("qiniu", "上传完成: ");
                            e.onComplete();
                        } else {
                            //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                            Log.d("qiniu", "上传失败: " + res);
                            e.onError(new Throwable(res + ""));
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        fileBean.setPercent((int) percent);
                        e.onNext(fileBean);
                    }
                }, new UpCancellationSignal() {
                    public boolean isCancelled() {
                        return isCancelled || e.isCancelled();
                    }
                }));
            }
        }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
