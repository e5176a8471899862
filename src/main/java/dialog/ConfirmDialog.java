package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A question with cancel and confirm buttons; confirm runs the confirm action, if any, and closes.
 */
public class ConfirmDialog extends DialogFragment {

    private CharSequence message;
    private Runnable onConfirm;

    public static ConfirmDialog getInstance() {
        return new ConfirmDialog();
    }

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    public static ConfirmDialog builder() {
        return new ConfirmDialog();
    }

    public ConfirmDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog message(CharSequence message) {
        return setMessage(message);
    }

    public ConfirmDialog setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
        return this;
    }

    public ConfirmDialog onConfirm(Runnable onConfirm) {
        return setOnConfirm(onConfirm);
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "ConfirmDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .create();
    }
}
