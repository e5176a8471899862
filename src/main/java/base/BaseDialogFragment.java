/*
 * Gives dialog fragments a common shape. onCreateView inflates the subclass's layout and calls
 * onBindView once, with a holder over that view and the fragment itself, so a subclass can wire
 * its views and dismiss itself. Helpers place the window and convert dp to pixels.
 */
package base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * A dialog fragment that inflates getLayoutId() and hands its views to onBindView through a holder.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    public abstract void onBindView(LwViewHolder holder, BaseDialogFragment dialog);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding runs before the view is returned, so the views are set up before they are
        // displayed.
        onBindView(new LwViewHolder(view), this);
        return view;
    }

    /**
     * Places the window at the gravity given, full width.
     */
    public void setWindowGravity(int gravity) {
        Dialog dialog = getDialog();
        // With no dialog or window yet, the call does nothing, so it only takes effect once the
        // dialog exists.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
