package compatutil;

/**
 * Receives one value, as androidx.core.util.Consumer does.
 */
public interface Callback<T> {
    void accept(T t);
}
