/*
 * Shows seven common questions whose answers expand and collapse on tap. initView first binds
 * every row, answer and arrow view, then attaches one shared click handler to each row.
 * onViewClicked picks the question by the clicked row's id, flips that answer between shown and
 * gone, and swaps its arrow icon. Each row toggles on its own, so several answers can be open at
 * once, and the starting state comes entirely from the layout.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import ea.CardVoucherPresenter;

/**
 * 常见问题
 */
public class CommonQuestionActivity extends BaseActivity<CardVoucherPresenter> {

  /**
   * One tappable row per question, with ids layout1 to layout7; the row's id is what onViewClicked
   * switches on.
   */
  public RelativeLayout firstLayout;
  public RelativeLayout secondLayout;
  public RelativeLayout thirdLayout;
  public RelativeLayout fourthLayout;
  public RelativeLayout fifthLayout;
  public RelativeLayout sixthLayout;
  public RelativeLayout seventhLayout;
  /**
   * Answer text for each question, toggled between VISIBLE and GONE so that a collapsed answer
   * takes no space.
   */
  public TextView firstContent;
  public TextView secondContent;
  public TextView fourthContent;
  public TextView thirdContent;
  public TextView sixthContent;
  public TextView fifthContent;
  public TextView seventhContent;
  /**
   * Arrow icon beside each question: the up icon while its answer is shown, the down icon while it
   * is hidden.
   */
  public ImageView firstArrow;
  public ImageView secondArrow;
  public ImageView thirdArrow;
  public ImageView fourthArrow;
  public ImageView fifthArrow;
  public ImageView sixthArrow;
  public ImageView seventhArrow;

  @Override
  public int getLayoutId() {
    return R.layout.activity_common_question;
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
    // Order matters here, because setClickListeners dereferences the row fields, which stay null
    // until bindViews has run.
    bindViews();
    setClickListeners();
    super.initView(bundle);
  }

  @Override
  public CardVoucherPresenter newP() {
    return null;
  }

  /**
   * Handles a tap on any of the seven rows. Each case checks only for VISIBLE, so an answer in any
   * other state, including INVISIBLE, counts as collapsed and gets opened. For example, tapping
   * layout3 while third_content is showing hides it and sets the down arrow; tapping again shows
   * it and sets the up arrow. Any other id falls to the default and does nothing.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.layout1:
        if (firstContent.getVisibility() == View.VISIBLE) {
          firstContent.setVisibility(View.GONE);
          firstArrow.setImageResource(R.mipmap.icon_arrow_do);
        } else {
          firstContent.setVisibility(View.VISIBLE);
          firstArrow.setImageResource(R.mipmap.icon_arrow_up);
        }
        break;
      case R.id.layout2:
        if (secondContent.getVisibility() == View.VISIBLE) {
          secondContent.setVisibility(View.GONE);
          secondArrow.setImageResource(R.mipmap.icon_arrow_do);
        } else {
          secondContent.setVisibility(View.VISIBLE);
          secondArrow.setImageResource(R.mipmap.icon_arrow_up);
        }
        break;
      case R.id.layout3:
        if (thirdContent.getVisibility() == View.VISIBLE) {
          thirdContent.setVisibility(View.GONE);
          thirdArrow.setImageResource(R.mipmap.icon_arrow_do);
        } else {
          thirdContent.setVisibility(View.VISIBLE);
          thirdArrow.setImageResource(R.mipmap.icon_arrow_up);
        }
        break;
      case R.id.layout4:
        if (fourthContent.getVisibility() == View.VISIBLE) {
          fourthContent.setVisibility(View.GONE);
          fourthArrow.setImageResource(R.mipmap.icon_arrow_do);
        } else {
          fourthContent.setVisibility(View.VISIBLE);
          fourthArrow.setImageResource(R.mipmap.icon_arrow_up);
        }
        break;
      case R.id.layout5:
        if (fifthContent.getVisibility() == View.VISIBLE) {
          fifthContent.setVisibility(View.GONE);
          fifthArrow.setImageResource(R.mipmap.icon_arrow_do);
        } else {
          fifthContent.setVisibility(View.VISIBLE);
          fifthArrow.setImageResource(R.mipmap.icon_arrow_up);
        }
        break;
      case R.id.layout6:
        if (sixthContent.getVisibility() == View.VISIBLE) {
          sixthContent.setVisibility(View.GONE);
          sixthArrow.setImageResource(R.mipmap.icon_arrow_do);
        } else {
          sixthContent.setVisibility(View.VISIBLE);
          sixthArrow.setImageResource(R.mipmap.icon_arrow_up);
        }
        break;
      case R.id.layout7:
        if (seventhContent.getVisibility() == View.VISIBLE) {
          seventhContent.setVisibility(View.GONE);
          seventhArrow.setImageResource(R.mipmap.icon_arrow_do);
        } else {
          seventhContent.setVisibility(View.VISIBLE);
          seventhArrow.setImageResource(R.mipmap.icon_arrow_up);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Looks up all twenty-one views by id. The order of the lookups does not matter, but every id
   * must exist in the layout, or later calls on these fields hit null.
   */
  public final void bindViews() {
    firstArrow = (ImageView) findViewById(R.id.first_arrow);
    fourthArrow = (ImageView) findViewById(R.id.fourth_arrow);
    fifthArrow = (ImageView) findViewById(R.id.fifth_arrow);
    secondArrow = (ImageView) findViewById(R.id.second_arrow);
    thirdArrow = (ImageView) findViewById(R.id.third_arrow);
    seventhLayout = (RelativeLayout) findViewById(R.id.layout7);
    fifthLayout = (RelativeLayout) findViewById(R.id.layout5);
    sixthLayout = (RelativeLayout) findViewById(R.id.layout6);
    thirdLayout = (RelativeLayout) findViewById(R.id.layout3);
    fourthLayout = (RelativeLayout) findViewById(R.id.layout4);
    firstLayout = (RelativeLayout) findViewById(R.id.layout1);
    secondLayout = (RelativeLayout) findViewById(R.id.layout2);
    secondContent = (TextView) findViewById(R.id.second_content);
    firstContent = (TextView) findViewById(R.id.first_content);
    seventhContent = (TextView) findViewById(R.id.seventh_content);
    sixthArrow = (ImageView) findViewById(R.id.sixth_arrow);
    seventhArrow = (ImageView) findViewById(R.id.seventh_arrow);
    fourthContent = (TextView) findViewById(R.id.fourth_content);
    thirdContent = (TextView) findViewById(R.id.third_content);
    sixthContent = (TextView) findViewById(R.id.sixth_content);
    fifthContent = (TextView) findViewById(R.id.fifth_content);
  }

  /**
   * Every row shares the same method reference. Adding a question means adding its three fields,
   * their lookups, a listener here and a matching case in onViewClicked.
   */
  public final void setClickListeners() {
    firstLayout.setOnClickListener(this::onViewClicked);
    secondLayout.setOnClickListener(this::onViewClicked);
    thirdLayout.setOnClickListener(this::onViewClicked);
    fourthLayout.setOnClickListener(this::onViewClicked);
    fifthLayout.setOnClickListener(this::onViewClicked);
    sixthLayout.setOnClickListener(this::onViewClicked);
    seventhLayout.setOnClickListener(this::onViewClicked);
  }
}
