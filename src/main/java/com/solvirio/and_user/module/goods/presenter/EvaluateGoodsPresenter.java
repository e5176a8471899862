/*
 * Drives the goods-evaluation screen in four parts: loading the order's detail lines into one
 * request bean each, picking and uploading images, opening a full-screen preview, and submitting
 * the finished evaluations. Image picking takes two steps. selectMultiPic stores the target
 * position in mPos and starts the system picker, and the activity must forward its result to
 * handlerActivityResult. That method copies each chosen image into a cache file, uploads the files
 * in order and reports the URLs to the view with that same position. The cache copies are deleted
 * only after every upload succeeds.
 */
package com.solvirio.and_user.module.goods.presenter;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.AddEvaluateReqBean;
import com.solvirio.and_user.bean.BeforeEvaluateDetailsBean;
import com.solvirio.and_user.module.goods.activity.EvaluateGoodsActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;
import com.allavex.common.upload.FileUploadUtils;
import com.allavex.common.upload.UploadFileBean;
import com.previewlibrary.GPreviewBuilder;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EvaluateGoodsPresenter extends BasePresenter<EvaluateGoodsActivity> {

    /**
     * 获取订单商品与工程师详情数据
     * @param orderId   订单详情id
     */
    public void getOrderDetails(String orderId) {
        put(UserModel.getInstance().getBeforEvaluateData(orderId)
                .compose(loadingTransformer())
                .map(BaseResponse::getResults)
                .subscribe(orderDetailsBean -> {
                    // One request bean is built per order detail line, in server order. Each bean
                    // carries that line's own person order detail id and physicist id.
                    List<AddEvaluateReqBean> addEvaluateReqBeans = new ArrayList<>();
                    // An empty detail list still reaches the view, as an empty request list.
                    for (BeforeEvaluateDetailsBean.OrderDetailListBean couponsListBean : orderDetailsBean.getOrderDetailList()) {
                        AddEvaluateReqBean bean = new AddEvaluateReqBean();
                        bean.setGoodsInfo(couponsListBean);
                        bean.setPersonOrderDetailId(couponsListBean.getPersonOrderDetailId());
                        bean.setPhysicistId(couponsListBean.getPhysicistId());
                        addEvaluateReqBeans.add(bean);
                    }
                    getV().onGetOrderDetailsSucc(addEvaluateReqBeans);
                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }

    /**
     * Request code that ties the picker result in handlerActivityResult back to selectMultiPic.
     */
    public static final int REQUEST_CODE_MUTLI_CHOOSE = 9991;
    /**
     * Position stored by selectMultiPic and read in handlerActivityResult. Only one pick can be
     * pending, because a second call before the result arrives overwrites it.
     */
    int mPos = 0;

    public void selectMultiPic(int pos, int multiCount) {
        mPos = pos;
        // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the picker return a single Uri in
        // getData or several in getClipData, so both are read on return.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        getV().startActivityForResult(intent, REQUEST_CODE_MUTLI_CHOOSE);
    }


    public void handlerActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled or failed picks are ignored.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MUTLI_CHOOSE:
                if (data == null) {
                    return;
                }
                List<Uri> uris = new ArrayList<>();
                if (data.getData() != null) {
                    uris.add(data.getData());
                }
                ClipData clipData = data.getClipData();
                // There is nothing to upload when neither a single Uri nor a clip list came back.
                if (clipData == null && uris.isEmpty()) {
                    return;
                }
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        // A Uri already taken from getData is skipped, so the same image is not
                        // copied twice.
                        if (uri != null && !uris.contains(uri)) {
                            uris.add(uri);
                        }
                    }
                }
                List<String> filePaths = new ArrayList<>(uris.size());
                try {
                    int i = 0;
                    for (Uri uri : uris) {
                        // Cache files are named by their index, so each pick writes 0, 1, 2 and so
                        // on, overwriting same-named files from an earlier pick.
                        File file = new File(getV().getExternalCacheDir(), Integer.toString(i++));
                        try (InputStream is = getV().getContentResolver().openInputStream(uri);
                             OutputStream os = new FileOutputStream(file)) {

                            byte[] tmp = new byte[8192];
                            int r;
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            while ((r = is.read(tmp)) > 0) {
                                os.write(tmp, 0, r);
                            }
                        }

                        filePaths.add(file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(e.getMessage());
                }
                uploadMultiFile(mPos, filePaths);
        }
    }

    private void uploadMultiFile(int pos, List<String> filePaths) {
        List<Flowable<UploadFileBean>> flowableList = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {
            if (TextUtils.isEmpty(filePaths.get(i))) {
                Log.d("qiniu", "uploadMultiFile: 找不到文件路径，index=" + i);
                ToastUtils.showShort("uploadMultiFile: 找不到文件路径，index=" + i);
                continue;
            }
            // The key is the current millisecond time with the index appended as text. For
            // example, time 12345 gives keys 123450 and 123451 for two files.
            String key = String.valueOf(System.currentTimeMillis());
            Flowable<UploadFileBean> flowable = FileUploadUtils.getInstance().uploadFile(filePaths.get(i), key + i);
            flowableList.add(flowable);
        }

        // concat runs the uploads one after another, filter keeps only items marked complete, and
        // toList waits for all of them. The view therefore gets one URL list in file order, or
        // nothing if any upload errors.
        put(Flowable.concat(flowableList)
                .compose(loadingTransformer())
                .filter(UploadFileBean::isComplete)
                .toList()
                .subscribe(uploadFileBeans -> {
                            List<String> fileUrlList = new ArrayList<>();
                            for (UploadFileBean uploadFileBean : uploadFileBeans) {
                                fileUrlList.add(uploadFileBean.getFileUrl());
                            }

                            getV().onUploadMultiFileSuc(pos, fileUrlList);
                            for (String filePath : filePaths) {
                                // Temporary copies are removed only on success; after an error
                                // they stay in the external cache dir.
                                new File(filePath).delete();
                            }
                        },
                        e -> {
                            Log.d("qiniu", "uploadMultiFile: failure = " + e.getMessage());
                            ToastUtils.showShort(e.getMessage());
                        })
        );
    }


    /**
     * Only a failure reaches the user, as a toast; the success response is not passed to the view.
     */
    public void getMasterDetails(String physicistId) {
        put(UserModel.getInstance().getMasterDetails(physicistId)
                .compose(loadingTransformer())
                .subscribe(response -> {

                }, e -> ToastUtils.showShort(e.getMessage()))
        );
    }

    public void commentGoods(List<AddEvaluateReqBean> beans) {
        // Empty goods or master texts are replaced with a default text in place, so the caller's
        // beans are changed before they are sent.
        for (AddEvaluateReqBean bean : beans) {
            if (TextUtils.isEmpty(bean.getGoodsContent())) {
                bean.setGoodsContent("该用户没有填写评价");
            }
            if (TextUtils.isEmpty(bean.getMasterContent())) {
                bean.setMasterContent("该用户没有填写评价");
            }
        }
        put(UserModel.getInstance().commentGoods(beans)
                .compose(loadingTransformer())
                .subscribe(response -> getV().onCommentGoodsSucc(), e -> ToastUtils.showShort(e.getMessage()))
        );
    }


    /**
     * Builds one preview entry per URL and opens the previewer at pos. Items from startPos up to
     * size get the on-screen bounds of their thumbnail, and size must not exceed
     * imgUrlList.size().
     */
    public void displayRecyclerViewPic(List<String> imgUrlList, int pos, int startPos, RecyclerView recyclerView, int size, int id) {
        ArrayList<ImageViewInfo> mThumbViewInfoList = new ArrayList<>();

        for (String s : imgUrlList) {
            mThumbViewInfoList.add(new ImageViewInfo(s));
        }

        for (int i = startPos; i < size; i++) {
            // 找到对应的itemview
            View view = recyclerView.getChildAt(i - startPos);
            Rect bounds = new Rect();
            // When no child is laid out at that index, the bounds stay an empty Rect.
            if (view != null) {
                ImageView thumbView = (ImageView) view.findViewById(id);
                thumbView.getGlobalVisibleRect(bounds);
            }
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
        GPreviewBuilder.from(getV())
                .setData(mThumbViewInfoList)
                .setCurrentIndex(pos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }
}
