/*
 * Container for the callback that draws an item checked or unchecked.
 */
package fa;

public interface Checkable {

    interface OnCheckListener<T, H> {
        void check(T data, H holder);

        void unCheck(T data, H holder);
    }
}
