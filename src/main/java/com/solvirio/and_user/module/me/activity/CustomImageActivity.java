/*
 * Shows a single image view. Tapping it has the presenter load a fixed remote picture into it for
 * preview, and nothing is loaded before the first tap.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import com.solvirio.and_user.module.me.presenter.CustomImagePresenter;

public class CustomImageActivity extends BaseActivity<CustomImagePresenter> {

  public ImageView imageView;

  @Override
  public int getLayoutId() {
    return R.layout.activity_custom_image;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initEvent() {
    super.initEvent();
  }

  @Override
  public void initView(Bundle bundle) {
    bindViews();
    setListeners();
    super.initView(bundle);
  }

  @Override
  public CustomImagePresenter newP() {
    return new CustomImagePresenter();
  }

  /**
   * Hands the bound image view and a hard-coded remote address to the presenter's
   * singlePicPreview; how the picture is fetched and shown is up to that presenter.
   */
  public void loadImage() {
    getP().singlePicPreview(imageView,
        "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1563944944636&di=467bf9f27a47684afc6e0a067ec9252f&imgtype=0&src=http%3A%2F%2Fimg3.ph.126.net%2F1KDLXCf_5HxC0KDAxUQZSg%3D%3D%2F2866541162838628463.jpg");
  }

  public final void bindViews() {
    imageView = (ImageView) findViewById(R.id.imageView);
  }

  public final void setListeners() {
    findViewById(R.id.imageView).setOnClickListener(this::onImageClick);
  }

  private void onImageClick(View view) {
    loadImage();
  }
}
