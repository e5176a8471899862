/*
 * Bridges BaseDialogFragment's onBindView to subclasses: the bound holder's root view is wrapped
 * in a DialogViewHolder and passed to onCreateView along with this dialog. Setters return this, so
 * options chain before showDialog. A width fraction set beforehand is applied to the window in
 * onStart.
 */
package com.allavex.ui.dialog;

import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import base.BaseDialogFragment;

/**
 * A BaseDialogFragment that hands its views to onCreateView through a DialogViewHolder; confirm
 * and cancel listeners are kept for the subclasses' buttons.
 */
public abstract class BaseDialog extends BaseDialogFragment {

    public interface OnConfirmListener {
        void onClickConfirm();
    }

    public interface OnCancelListener {
        void onClickCancel();
    }

    protected OnConfirmListener mConfirmLitener;
    protected OnCancelListener mCancelListener;
    private float mWidthPercent;

    protected abstract int getLayoutId();

    /**
     * An overload, not the Fragment view callback; subclasses find their views and wire their
     * buttons here.
     */
    public abstract void onCreateView(DialogViewHolder viewHolder, BaseDialog dialog);

    @Override
    public void onBindView(LwViewHolder holder, BaseDialogFragment dialog) {
        onCreateView(new DialogViewHolder(holder.itemView), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null for a DialogFragment that is not shown as a dialog.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // A percent of 0, the default, keeps the layout's own width. With 0.8 on a screen 1080 px
        // wide, the window becomes 864 px wide and its height wraps the content.
        if (window != null && mWidthPercent > 0) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * mWidthPercent);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public BaseDialog setCanCancel(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public BaseDialog setDialogWidthPercent(float percent) {
        mWidthPercent = percent;
        return this;
    }

    public BaseDialog setConfirmLitener(OnConfirmListener listener) {
        mConfirmLitener = listener;
        return this;
    }

    public BaseDialog setOnConfirm(Runnable listener) {
        // Adapts the Runnable to OnConfirmListener and replaces any earlier confirm listener.
        return setConfirmLitener(listener::run);
    }

    public BaseDialog onConfirm(Runnable listener) {
        return setOnConfirm(listener);
    }

    public BaseDialog setOnConfirmListener(Runnable listener) {
        return setOnConfirm(listener);
    }

    public BaseDialog showDialog(FragmentActivity activity) {
        // The simple class name serves as the fragment tag.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
        return this;
    }

    public BaseDialog show(FragmentActivity activity) {
        return showDialog(activity);
    }
}
