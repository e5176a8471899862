/*
 * Drives the order evaluation screen. It loads the order's lines and builds one evaluation request
 * per line, fills empty texts with a default before submitting, and attaches photos to a line. For
 * photos, pickImages stores the tapped line in pickerIndex and opens the system picker with
 * request code 9991. handlerActivityResult then copies each picked image into the external cache
 * and calls uploadImages, which hands the uploaded URLs to the activity for that line and deletes
 * the local copies. displayRecyclerViewPic opens a full-screen preview of a line's images.
 */
package app.goods.presenter;

import android.app.Activity;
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
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;
import com.allavex.common.bean.ImageViewInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.distribution.UserRepository;
import app.http.PageResult;
import com.allavex.common.upload.FileUploadUtils;
import com.allavex.common.upload.UploadFileBean;
import com.previewlibrary.GPreviewBuilder;

import io.reactivex.Flowable;

public class EvaluatePresenter extends BasePresenter<EvaluateGoodsActivity> {

    /**
     * Set by pickImages and read when the picker result comes back, because that result carries no
     * line index; it starts at 0.
     */
    public int pickerIndex = 0;

    /**
     * Builds one request bean per order detail line, copying in the line itself and its detail and
     * physicist ids, then gives the whole list to the activity.
     */
    private void fillEvaluates(String orderId, BeforeEvaluateDetailsBean data) throws Exception {
        List<AddEvaluateReqBean> evaluates = new ArrayList<>();
        for (BeforeEvaluateDetailsBean.OrderDetailListBean info : data.getOrderDetailList()) {
            AddEvaluateReqBean bean = new AddEvaluateReqBean();
            bean.setGoodsInfo(info);
            bean.setPersonOrderDetailId(info.getPersonOrderDetailId());
            bean.setPhysicistId(info.getPhysicistId());
            evaluates.add(bean);
        }
        getV().setEvaluates(evaluates);
    }

    public static void onDetailError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    private void onEvaluateSuccess(PageResult t) throws Exception {
        getV().onEvaluateSuccess();
    }

    public static void onEvaluateError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * URLs are collected in the order the uploads reached the list, not the order of localPaths,
     * and are passed to the activity for line position. The cached copies are then deleted one by
     * one; the result of each delete is not checked.
     */
    private void onUploadSuccess(int position, List<String> localPaths, List<UploadFileBean> list) throws Exception {
        List<String> urls = new ArrayList<>();
        for (UploadFileBean result : list) {
            urls.add(result.getFileUrl());
        }
        getV().addCommentImages(position, urls);
        for (String localPath : localPaths) {
            File file = new File(localPath);
            file.delete();
        }
    }

    public static void onUploadError(Throwable e) throws Exception {
        Log.d("qiniu", "uploadMultiFile: failure = " + e.getMessage());
        ToastUtils.showShort(e.getMessage());
    }

    /**
     * 加载商品订单详情的评价
     */
    public void loadEvaluateDetail(String orderId) {
        // The detail bean is taken straight from getResults; a failure at any stage goes to
        // onDetailError.
        put(UserRepository.getInstance()
                .getBeforeEvaluateDetails(orderId)
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(t -> fillEvaluates(orderId, t),
                        EvaluatePresenter::onDetailError));
    }


    /**
     * 添加商品评价
     */
    public void submitEvaluates(List<AddEvaluateReqBean> evaluates) {
        // Changes the caller's beans in place: a null or empty goods or master text is replaced by
        // a fixed default text before the list is sent.
        for (AddEvaluateReqBean evaluate : evaluates) {
            if (TextUtils.isEmpty(evaluate.getGoodsContent()))
                evaluate.setGoodsContent("该用户没有填写评价");
            if (TextUtils.isEmpty(evaluate.getMasterContent()))
                evaluate.setMasterContent("该用户没有填写评价");
        }
        put(UserRepository.getInstance()
                .submitEvaluations(evaluates)
                .compose(loadingTransformer())
                .subscribe(this::onEvaluateSuccess,
                        EvaluatePresenter::onEvaluateError));
    }


    /**
     * 打开多选图片
     *
     * @param clickPos  记录第几个条目被点击
     * @param position  未使用
     */
    public void pickImages(int clickPos, int position) {
        // Stored because the picker result later arrives in handlerActivityResult without saying
        // which line was tapped.
        pickerIndex = clickPos;
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE and EXTRA_ALLOW_MULTIPLE lets the user choose
        // one or several images that can be opened as streams.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // The request code 9991 must match the case checked in handlerActivityResult, or the
        // result is ignored.
        getV().startActivityForResult(intent, 9991);
    }

    /**
     * 查看大图
     *
     * @param imgs     图片集合
     * @param clickPos 点击的图片索引
     * @param startPos 开始的列表的索引位置
     * @param view     列表容器
     * @param endPos   结束的索引位置
     * @param ivRes    容器组件资源id
     */
    public void displayRecyclerViewPic(List<String> imgs, int clickPos, int startPos, RecyclerView view, int endPos, int ivRes) {
        // Every URL is wrapped, so the preview list has the same indices as imgs.
        List<ImageViewInfo> imageInfo = new ArrayList<>();
        for (String img : imgs) {
            ImageViewInfo imageViewInfo = new ImageViewInfo(img);
            imageInfo.add(imageViewInfo);
        }
        // Child views are counted from the first visible item, so image i uses child i - startPos.
        // With startPos 3 and endPos 6, images 3, 4 and 5 take children 0, 1 and 2. A missing
        // child leaves an empty Rect, and images outside that range get no bounds.
        for (int i = startPos; i < endPos; i++) {
            View itemView = view.getChildAt(i - startPos);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(ivRes);
                thumbView.getGlobalVisibleRect(bounds);
            }
            imageInfo.get(i).setBounds(bounds);
        }
        // Opens the viewer at clickPos, with a numeric page indicator and single-fling paging.
        GPreviewBuilder.from(getV())
                .setData(imageInfo)
                .setCurrentIndex(clickPos)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /*
    处理选图结果：

        1. 对返回的结果uri数组进行遍历
        2. 将uri指向的文件复制到外部缓存目录
        3. 上传复制后的文件
     */
    public void handlerActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick is ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 9991:
                if (data == null) break;
                List<Uri> uris = new ArrayList<>();
                // A single pick comes back in getData, and multiple picks come back in ClipData.
                // The contains check below stops a URI found in both from being copied twice.
                if (data.getData() != null) {
                    uris.add(data.getData());
                }
                ClipData clipData = data.getClipData();
                // Nothing was picked, so there is nothing to copy or upload.
                if (clipData == null && uris.isEmpty()) {
                    break;
                }
                if (clipData != null) {
                    // 多选时图片在 clipData 中
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri selectedImageUri = item.getUri();
                        if (selectedImageUri != null && !uris.contains(selectedImageUri)) {
                            uris.add(selectedImageUri);
                        }
                    }
                }
                List<String> params = new ArrayList<>(uris.size());
                try {
                    int i = 0;
                    for (Uri uri : uris) {
                        //遍历uri,将每张图片放到多媒体缓存处
                        File tempParamFile = new File(getV().getExternalCacheDir(), Integer.toString(i++));
                        try (InputStream inputStream = getV().getContentResolver().openInputStream(uri);
                             OutputStream outputStream = new FileOutputStream(tempParamFile)) {
                            // Copies in 8 KB chunks; the loop ends when read returns 0 or -1.
                            byte[] bytes = new byte[8192];
                            int len;
                            // 将每张图片复制到多媒体缓存文件夹
                            while ((len = inputStream.read(bytes)) > 0) {
                                outputStream.write(bytes, 0, len);
                            }
                        }
                        // 添加参数
                        params.add(tempParamFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    // A failed copy stops the loop, but the paths copied before it stay in params
                    // and are still uploaded below.
                    e.printStackTrace();
                    ToastUtils.showShort(e.getMessage());
                }
                // 开始上传
                uploadImages(pickerIndex, params);
                break;
        }
    }

    /**
     * Starts one upload per non-empty path. An empty path is logged, shown as a toast and skipped,
     * so fewer URLs than paths can come back. The second argument is the current time in
     * milliseconds followed by the index: a clock reading of 5000 and index 2 give 50002.
     */
    public final void uploadImages(int position, List<String> localPaths) {
        List<Flowable<UploadFileBean>> uploads = new ArrayList<>();
        for (int i = 0; i < localPaths.size(); i++) {
            if (TextUtils.isEmpty(localPaths.get(i))) {
                Log.d("qiniu", "uploadMultiFile: 找不到文件路径，index=" + i);
                ToastUtils.showShort("uploadMultiFile: 找不到文件路径，index=" + i);
                continue;
            }
            String prefix = String.valueOf(System.currentTimeMillis());
            uploads.add(FileUploadUtils.getInstance().uploadFile(localPaths.get(i), prefix + i));
        }
        // filter passes only finished uploads, and toList waits for every upload to end, so
        // onUploadSuccess runs once with all completed beans. If any upload fails, the whole batch
        // goes to onUploadError. With no uploads, the merge completes at once and an empty list is
        // passed on.
        put(Flowable.merge(uploads)
                .compose(loadingTransformer())
                .filter(UploadFileBean::isComplete)
                // Each upload emits its one bean on every progress tick, so a tick seen late is
                // complete too: each bean counts once.
                .distinct()
                .toList()
                .subscribe(t -> onUploadSuccess(position, localPaths, t),
                        EvaluatePresenter::onUploadError));
    }
}
