/*
 * Shows one rating row per item of an order and submits all rows through EvaluatePresenter.
 * initView reads "orderId" and asks the presenter to load the order. setEvaluates takes the loaded
 * list, sets both scores to 5 and builds the adapter. Picture taps, add-picture requests and
 * activity results go to the presenter, and addCommentImages appends picked images to a row. On
 * success RESULT_OK is set, the screen finishes and EvaluateSuccActivity opens for the same order.
 */
package com.solvirio.and_user.module.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.goods.binder.AddEvaluateItem;

import com.solvirio.and_user.bean.AddEvaluateReqBean;
import com.solvirio.and_user.module.me.activity.EvaluateSuccActivity;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.goods.presenter.EvaluatePresenter;

import io.reactivex.Observable;

public class EvaluateGoodsActivity extends BaseActivity<EvaluatePresenter> {

  public RecyclerView evaluateRecycler;

  public Button submitButton;

  /**
   * Stays null until setEvaluates builds it, so addCommentImages must not run before then.
   */
  public LwAdapter adapter;
  /**
   * setEvaluates replaces this list; a submit before that sends the initial empty list.
   */
  public List<AddEvaluateReqBean> evaluateList = new ArrayList<>();
  public String orderId;

  public static Observable<ActivityResult2> launch(FragmentActivity activity, String orderId) {
    Intent intent = new Intent(activity, EvaluateGoodsActivity.class);
    intent.putExtra("orderId", orderId);
    return new ActivityResultLauncher(activity).startForResult(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_evaluate_goods;
  }

  @Override
  public boolean isSetStatus() {
    return false;
  }

  @Override
  public void initData() {}

  private void onViewClicked(View view) {
    // Sends every row, including rows the user left at the default scores.
    getP().submitEvaluates(evaluateList);
  }

  public void onEvaluateSuccess() {
    setResult(RESULT_OK);
    finish();
    // Started after finish with this activity as the context, passing the same orderId.
    EvaluateSuccActivity.start(this, orderId);
  }

  @Override
  public void initEvent() {
    super.initEvent();
    submitButton.setOnClickListener(view -> onViewClicked(view));
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    bindViews();
    super.initView(savedInstanceState);
    setStatusBarWhite();
    orderId = getIntent().getStringExtra("orderId");
    // Uses the orderId read just above.
    getP().loadEvaluateDetail(orderId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes on to the presenter after the base class has handled it.
    getP().handlerActivityResult(requestCode, resultCode, data);
  }

  public final void bindViews() {
    submitButton = (Button) findViewById(R.id.btn_submit);
    evaluateRecycler = (RecyclerView) findViewById(R.id.rv_goods_evaluate);
  }

  public final void setupRecyclerView() {
    Items itemList = new Items(evaluateList);
    AddEvaluateItem item = new AddEvaluateItem();
    // The adapter draws AddEvaluateReqBean rows with the AddEvaluateItem binder registered next.
    adapter = new LwAdapter(itemList);
    adapter.register(AddEvaluateReqBean.class, item);
    evaluateRecycler.setAdapter(adapter);
    evaluateRecycler.setLayoutManager(new LinearLayoutManager(this));
    // Both callbacks only forward to the presenter; for onAddPicture, only the comment and image
    // indices are passed.
    item.setListener(
        new AddEvaluateItem.PictureActionListener() {
          @Override
          public void onPictureClick(
              List<String> images,
              int position,
              int group,
              RecyclerView recyclerView,
              int pictureIndex,
              int pictureMargin) {
            getP()
                .displayRecyclerViewPic(
                    images, position, group, recyclerView, pictureIndex, pictureMargin);
          }

          @Override
          public void onAddPicture(int commentIndex, int imageIndex, AddEvaluateReqBean bean) {
            getP().pickImages(commentIndex, imageIndex);
          }
        });
  }

  public void setEvaluates(List<AddEvaluateReqBean> evaluates) {
    this.evaluateList = evaluates;
    for (AddEvaluateReqBean evaluateReqBean : evaluates) {
      // For an order with three goods, all six scores start at 5.
      evaluateReqBean.setGoodsScore(5);
      evaluateReqBean.setMasterScore(5);
    }
    setupRecyclerView();
  }

  public void addCommentImages(int index, List<String> images) {
    // index must be a valid position in evaluateList, and that row's image list must exist. Only
    // that row is redrawn.
    evaluateList.get(index).getCommentImgs().addAll(images);
    adapter.notifyItemChanged(index);
  }

  @Override
  public EvaluatePresenter newP() {
    return new EvaluatePresenter();
  }
}
