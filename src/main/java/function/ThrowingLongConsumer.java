/*
 * Consumer of a primitive long whose accept may throw any Exception.
 */
package function;

public interface ThrowingLongConsumer {
    void accept(long value) throws Exception;
}
