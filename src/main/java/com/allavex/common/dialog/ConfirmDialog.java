/*
 * A single-button notice dialog with optional title, content text and one confirm button. Chained
 * setters store values, and onCreateView applies them, falling back to fixed colour resources when
 * a colour is unset. Pressing the button calls the optional inherited confirm listener, then
 * dismisses.
 */
package com.allavex.common.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allavex.common.R;
import com.allavex.ui.dialog.BaseDialog;
import com.allavex.ui.dialog.DialogViewHolder;

public class ConfirmDialog extends BaseDialog {

    private String mContent;
    private TextView mTvContent;
    private TextView mTvSure;

    private String mConfirmText = "确定";
    /**
     * Zero means unset; onCreateView then uses the default colour resources.
     */
    private int mConfirmColor;
    private int mContentTextColor;
    private static ConfirmDialog mConfirmDialog;
    private String mTitle;


    /**
     * Both factories return a new instance on every call.
     */
    public static ConfirmDialog getInstance() {
        return new ConfirmDialog();
    }

    public static ConfirmDialog create() {
        return new ConfirmDialog();
    }

    public ConfirmDialog setConfirmColor(int color) {
        mConfirmColor = color;
        return this;
    }

    public ConfirmDialog setContentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public ConfirmDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public ConfirmDialog setMessage(String content) {
        return setContent(content);
    }

    public ConfirmDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_confirm_dialog;
    }

    @Override
    public void onCreateView(DialogViewHolder viewHolder, BaseDialog dialog) {
        mTvContent = viewHolder.getView(R.id.tv_register_reminder);
        mTvSure = viewHolder.getView(R.id.tv_sure);
        // An explicit confirm colour is used only when nonzero; otherwise the green colour
        // resource applies.
        if (mConfirmColor == 0) {
            mTvSure.setTextColor(ContextCompat.getColor(getContext(), R.color.common_green_56ce72));
        } else {
            mTvSure.setTextColor(mConfirmColor);
        }

        if (mContentTextColor == 0) {
            mTvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_1a1a1a));
        } else {
            mTvContent.setTextColor(mContentTextColor);
        }

        // The title view is only made visible and filled when the title is non-empty.
        if (!TextUtils.isEmpty(mTitle)) {
            viewHolder.setVisibility(R.id.tv_title, true);
            viewHolder.setText(R.id.tv_title, mTitle);
        }
        mTvContent.setText(mContent);
        mTvSure.setText(mConfirmText);
        // The listener runs first, and the dialog dismisses whether or not a listener is set.
        mTvSure.setOnClickListener(view -> {
            if (mConfirmLitener != null) {
                mConfirmLitener.onClickConfirm();
            }
            dismiss();
        });
    }

    @Override
    public void onStart() {
        // Cancelling is turned off through the base class, and the width fraction is 0.75 versus
        // 0.7 in the two-button dialog.
        setCanCancel(false);
        setDialogWidthPercent(0.75f);
        super.onStart();
    }


}
