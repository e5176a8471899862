/*
 * Single-method callback interface; its one method receives an int key code.
 */
package app.input;

public interface Callback {
    void onSelected(int keyCode);
}
