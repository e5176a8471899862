package app.input;

import android.view.View;

/**
 * Passes a view that gains focus on to {@link InputController}.
 */
public class FocusListener implements View.OnFocusChangeListener {
    public final InputController host;

    public FocusListener(InputController host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is passed on; losing focus is ignored.
        if (hasFocus) {
            InputController.handleFocus(this.host, v);
        }
    }
}
