package reactive;

import xe.i_2;

/**
 * A consumer that can report whether it accepted an item.
 *
 * @param <T> the value type received
 */
public interface ConditionalObserver<T> extends i_2<T> {

  /**
   * Try consuming an item and return true if successful.
   *
   * @param t the item to consume
   * @return true if successful
   */
  boolean tryOnNext(T t);
}
