package app.input;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes a touched view on to {@link InputController} on ACTION_DOWN.
 * Every touch event is consumed.
 */
public class TouchListener implements View.OnTouchListener {
    public final InputController host;

    public TouchListener(InputController host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN, so each touch reaches the controller once, not on every move.
        if (event.getAction() == 0) {
            InputController.handleFocus(this.host, v);
        }
        // Returning true consumes every event, so the view's own touch and click handling never
        // runs.
        return true;
    }
}
