/*
 * Presenter that picks or photographs images and uploads them, reporting through the activity's
 * hook methods. Picker results are copied from content URIs into cache files before their paths
 * are delivered. Camera capture needs two launchers, which attachV registers, and openCamera asks
 * for permission before capturing. mImageView and cameraResult carry the target ImageView from
 * launch to result. Uploads go through FileUploadUtils, and local files are deleted after a
 * successful report.
 */
package com.allavex.common.base;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.allavex.common.upload.FileUploadUtils;
import com.allavex.common.upload.UploadFileBean;

import io.reactivex.Flowable;

public class BaseSelectImagePresenter<T extends BaseSelectImageActivity> extends BasePresenter<T> {

    /**
     * Both launchers are registered in attachV, so attachV must run before openCamera is used.
     */
    private ActivityResultLauncher<String> requestLauncher;
    private ActivityResultLauncher<Uri> cameraLauncher;

    private File mTmpFile;

    private static final String TAG = "BaseSelectImagePresente";

    public static final int REQUEST_CODE_SINGLE_CHOOSE = 9990;
    public static final int REQUEST_CODE_MUTLI_CHOOSE = 9991;

    private ImageView mImageView;

    private ImageView cameraResult;


    public BaseSelectImagePresenter() {
    }

    /**
     * Every URL gets a preview entry. Only positions from startPosition up to endPosition get
     * on-screen bounds, read from the RecyclerView child at offset i - startPosition. For example,
     * startPosition 4 and endPosition 7 map children 0 to 2 onto items 4 to 6. A missing child
     * leaves an empty rectangle.
     */
    public void displayRecyclerViewPic(List<String> picObjectList, int targetPosition, int startPosition, RecyclerView recyclerView, int endPosition, int viewResId) {
        ArrayList<ImageViewInfo> mImageViewInfo = new ArrayList<>();
        for (String thumbPicture : picObjectList) {
            ImageViewInfo imageViewInfo = new ImageViewInfo(thumbPicture);
            mImageViewInfo.add(imageViewInfo);
        }
        ImageViewInfo info;
        ImageView imageView;
        for (int i = startPosition; i < endPosition; i++) {
            View view = recyclerView.getChildAt(i - startPosition);
            Rect localVisibleRect = new Rect();
            if (view != null) {
                imageView = view.findViewById(viewResId);
                imageView.getGlobalVisibleRect(localVisibleRect);
            }
            info = mImageViewInfo.get(i);
            info.setBounds(localVisibleRect);
        }
        GPreviewBuilder.from(getV()).setData(mImageViewInfo).setCurrentIndex(targetPosition)
                .setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
    }

    public void handlerActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode != REQUEST_CODE_SINGLE_CHOOSE && requestCode != REQUEST_CODE_MUTLI_CHOOSE) {
            return;
        }
        if (data == null) {
            return;
        }

        // Single picks usually come in getData and multiple picks in ClipData. Both are merged,
        // and any URI already in the list is skipped, so a URI present in both is copied once.
        List<Uri> uris = new ArrayList<>();
        if (data.getData() != null) {
            uris.add(data.getData());
        }
        ClipData clipData = data.getClipData();
        if (clipData == null && uris.isEmpty()) {
            return;
        }
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }

        List<String> pathList = new ArrayList<>(uris.size());
        try {
            int i = 0;
            for (Uri uri : uris) {
                // Cache files are named by index, 0, 1 and so on, so each selection overwrites the
                // files of the previous one. An IOException stops the copying, but the paths
                // copied before it are still delivered.
                File tmpFile = new File(getV().getExternalCacheDir(), Integer.toString(i++));
                try (InputStream inputStream = getV().getContentResolver().openInputStream(uri);
                     OutputStream outputStream = new FileOutputStream(tmpFile)) {
                    byte[] bs = new byte[8 * 1024];
                    int len = -1;
                    // read returns -1 at end of stream, so the loop stops there. Each pass writes
                    // only the len bytes actually read.
                    while ((len = inputStream.read(bs)) > 0) {
                        outputStream.write(bs, 0, len);
                    }
                }
                pathList.add(tmpFile.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        switch (requestCode) {
            case REQUEST_CODE_SINGLE_CHOOSE:
                if (!pathList.isEmpty()) {
                    getV().onSelectSingleSuc(pathList.get(0), mImageView);
                }
                break;
            case REQUEST_CODE_MUTLI_CHOOSE:
                // Unlike the single case, this callback runs even when no file was copied, and
                // then it receives an empty list.
                getV().onSelectMultiImageSuc(pathList);
                break;
        }
    }

    @Override
    public void attachV(T t) {
        super.attachV(t);
        // On a successful capture, the fixed cache file is reported together with the ImageView
        // stored by openCamera. cameraResult is cleared whether or not the capture succeeded.
        cameraLauncher = t.registerForActivityResult(new ActivityResultContracts.TakePicture(),
                result -> { if (result) {
                    getV().onSelectSingleSuc(mTmpFile.getPath(), cameraResult);
                }
                    cameraResult = null; });
        requestLauncher = t.registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                // Uses the same file name every time, so each capture overwrites the last one. The
                // authority is the package name plus ".provider", and it must match a FileProvider
                // declared in the manifest.
                mTmpFile = new File(t.getExternalCacheDir(), "临时图片" + ".jpg");
                Uri uri = FileProvider.getUriForFile(t, t.getPackageName() + ".provider", mTmpFile);
                cameraLauncher.launch(uri);
            } else {
                ToastUtils.showShort("没有相机权限无法拍照!");
                cameraResult = null;
            }
        });
    }

    public void selectSinglePic(ImageView imageView) {
        mImageView = imageView;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*");
        // The result comes back through the activity's onActivityResult and then
        // handlerActivityResult, which pairs the first copied path with mImageView.
        getV().startActivityForResult(intent, REQUEST_CODE_SINGLE_CHOOSE);
    }

    /**
     *
     * @param imageView 当前被点击的图片
     */
    public void openCamera(ImageView imageView) {
        requestLauncher.launch(Manifest.permission.CAMERA);
        cameraResult = imageView;
    }


    public void selectMultiPic(int limit) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // With EXTRA_ALLOW_MULTIPLE, several picks come back as ClipData, which
        // handlerActivityResult collects.
        getV().startActivityForResult(intent, REQUEST_CODE_MUTLI_CHOOSE);
    }

    public void uploadFile(String path, ImageView imageView) {
        String key = String.valueOf(System.currentTimeMillis());
        Log.d("qiniu", "uploadFile: ");
        // Emissions that are not complete are skipped. Only the complete result reaches the
        // activity, after which the local file is deleted. On error, the file is kept and a toast
        // is shown.
        put(FileUploadUtils.getInstance().uploadFile(path, key)
                .compose(loadingTransformer())
                .subscribe(result -> {
                    if (!result.isComplete()) {
                        return;
                    }
                    getV().onUploadFileSuc(result.getFileUrl(), imageView);
                    File remoteFile = new File(path);
                    remoteFile.delete();
                }, e -> {
                    Log.e(TAG, "uploadMultiFile: failure = " + e.getMessage());
                    ToastUtils.showShort(e.getMessage());
                }));
    }

    public void uploadMultiFile(List<String> paths) {
        List<Flowable<UploadFileBean>> observables = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            // Appending the index keeps keys distinct within one call even when several loops run
            // in the same millisecond, for example T0, T1 and T2.
            String key = String.valueOf(System.currentTimeMillis());
            observables.add(FileUploadUtils.getInstance().uploadFile(paths.get(i), key + i));
        }
        Log.d("qiniu", "uploadMultiFile: ");
        // Incomplete results are dropped, and the rest are deduplicated by getFileUrl() in order.
        // Afterwards every local file is deleted, including ones whose upload was dropped.
        put(Flowable.merge(observables)
                .compose(loadingTransformer())
                .filter(result -> {
                    Log.d("qiniu", "uploadMultiFile: " + result.toString());

                    return result.isComplete();
                })
                .toList()
                .subscribe(results -> {
                    List<String> uploadedPaths = new ArrayList<>();
                    Set<String> pathDeduplicate = new HashSet<>();
                    for (UploadFileBean result : results) {
                        if (pathDeduplicate.add(result.getFileUrl())) {
                            uploadedPaths.add(result.getFileUrl());
                        }

                    }
                    getV().onUploadMultiFileSuc(uploadedPaths);
                    for (String path : paths) {
                        File remoteFile = new File(path);
                        remoteFile.delete();
                    }
                }, e -> {
                    ToastUtils.showShort(e.getMessage());
                    Log.d(TAG, "uploadMultiFile: failure = " + e.getLocalizedMessage());
                    Log.d(TAG, "uploadMultiFile: failure = " + e.getCause());
                    Log.d(TAG, "uploadMultiFile: failure = " + e.getMessage());
                }));
    }
}
