/*
 * Activity base for screens that pick, photograph or upload images through
 * BaseSelectImagePresenter. The presenter calls back into the empty hook methods, which subclasses
 * override. Picker results arrive through onActivityResult and are forwarded to the presenter.
 */
package com.allavex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseSelectImageActivity<P extends BaseSelectImagePresenter> extends BaseActivity<P> {

    @Override
    public abstract P newP();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        P p = getP();
    }

    public void onSelectSingleSuc(String path, ImageView imageView) {

    }

    public void onSelectMultiImageSuc(List<String> pathList) {

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only when a presenter is attached. The presenter itself ignores result codes
        // other than OK and request codes other than its own two.
        if ( getP() != null) {
            getP().handlerActivityResult(requestCode, resultCode, data);
        }
    }

    public void onUploadFileSuc(String path, ImageView imageView) {
    }

    public void onUploadMultiFileSuc(List<String> paths) {

    }
}
