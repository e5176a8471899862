/*
 * Boolean test of one value, which may throw any Exception.
 */
package function;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
