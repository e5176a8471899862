/*
 * A two-button prompt dialog showing a description with cancel and confirm labels. Callers chain
 * setters that only store text, colour and resource values. onCreateView then applies them to the
 * three TextViews, resolving resource ids through the context. Each button calls its optional
 * inherited listener and then dismisses the dialog.
 */
package com.allavex.common.dialog;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allavex.common.R;
import com.allavex.ui.dialog.BaseDialog;
import com.allavex.ui.dialog.DialogViewHolder;

public class CancelConfirmDialog extends BaseDialog {
    private String mDescription;
    private TextView mTvDescription;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    /**
     * Default labels, used when setCancel or setConfirm(String) is never called.
     */
    private String mConfirm = "确定";
    private String mCancel = "取消";

    /**
     * Resolved colour ints, where 0 means unset; a colour value of exactly 0 is therefore never
     * applied through these fields.
     */
    private int mCancelColor;
    private int mConfirmColor;
    private int mDescriptionColor;

    private static CancelConfirmDialog mCancelConfirmDialog;

    /**
     * Each of the three factories builds a fresh instance, and none of them caches one.
     */
    public static CancelConfirmDialog getInstance() {
        return new CancelConfirmDialog();
    }

    public static CancelConfirmDialog newInstance() {
        return new CancelConfirmDialog();
    }

    public static CancelConfirmDialog builder() {
        return new CancelConfirmDialog();
    }

    /**
     * Resource ids, where 0 means unset; when nonzero they are resolved in onCreateView and
     * override the matching plain value.
     */
    private int mCancelColorResId;
    private int mConfirmColorResId;
    private int mDescriptionTextRes;
    private int mConfirmResId;

    @Override
    public void onStart() {
        // Both window options are set before delegating to super.onStart().
        setCanCancel(false);

        setDialogWidthPercent(0.7f);
        super.onStart();
    }

    @Override
    public void onCreateView(DialogViewHolder viewHolder, BaseDialog dialog) {
        mTvDescription = viewHolder.getView(R.id.tv_description);
        mTvCancel = viewHolder.getView(R.id.tv_cancel);
        mTvConfirm = viewHolder.getView(R.id.tv_confirm);

        // Plain strings are applied first so the resource branches below can overwrite them; for
        // example, setConfirm("OK") followed by setConfirm(R.string.x) shows the resource text.
        mTvCancel.setText(mCancel);
        mTvConfirm.setText(mConfirm);
        mTvDescription.setText(mDescription);

        if (mConfirmResId != 0) {
            mTvConfirm.setText(getContext().getString(mConfirmResId));
        }

        if (mConfirmColorResId != 0) {
            // The resolved resource colour replaces any int from setConfirmColor, so the resource
            // wins when both were set.
            mConfirmColor = ContextCompat.getColor(getContext(), mConfirmColorResId);
        }

        if (mConfirmColor != 0) {
            mTvConfirm.setTextColor(mConfirmColor);
        }

        if (mCancelColorResId != 0) {
            mCancelColor = ContextCompat.getColor(getContext(), mCancelColorResId);

        }

        if (mCancelColor != 0) {
            mTvCancel.setTextColor(mCancelColor);
        }

        if (mDescriptionTextRes != 0) {
            mTvDescription.setText(getContext().getString(mDescriptionTextRes));
        }

        if (mDescriptionColor != 0) {
            mTvDescription.setTextColor(mDescriptionColor);
        }

        // The listener fires before dismiss, and the dialog closes even when no listener is
        // attached.
        mTvCancel.setOnClickListener(view -> {
            if (mCancelListener != null) {
                mCancelListener.onClickCancel();
            }
            CancelConfirmDialog.this.dismiss();
        });

        mTvConfirm.setOnClickListener(view -> {
            if (mConfirmLitener != null) {
                mConfirmLitener.onClickConfirm();
            }
            CancelConfirmDialog.this.dismiss();
        });
    }

    /**
     * 提示内容
     *
     * @param description
     */
    public CancelConfirmDialog setDescription(String description) {
        // Setters only store values, which are read solely in onCreateView, so a call after the
        // view is built does not change what is shown.
        mDescription = description;
        return this;
    }

    /**
     * 提示内容
     *
     * @param resId
     */
    public CancelConfirmDialog setDescription(int resId) {
        mDescriptionTextRes = resId;
        return this;
    }

    public CancelConfirmDialog setMessage(String description) {
        return setDescription(description);
    }

    public CancelConfirmDialog message(String description) {
        return setDescription(description);
    }

    public CancelConfirmDialog setCancel(String text) {
        mCancel = text;
        return this;
    }

    public CancelConfirmDialog setDescriptionColor(int color) {
        mDescriptionColor = color;
        return this;
    }

    public CancelConfirmDialog setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    public CancelConfirmDialog setCancelColorRes(int resId) {
        mCancelColorResId = resId;
        return this;
    }

    public CancelConfirmDialog setConfirmColor(int color) {
        this.mConfirmColor = color;
        return this;
    }

    public CancelConfirmDialog setConfirmColorRes(int colorRes) {
        mConfirmColorResId = colorRes;
        return this;
    }

    public CancelConfirmDialog setConfirm(String confirm) {
        mConfirm = confirm;
        return this;
    }

    public CancelConfirmDialog setConfirm(int resId) {
        mConfirmResId = resId;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_cancel_confirm_dialog;
    }
}
