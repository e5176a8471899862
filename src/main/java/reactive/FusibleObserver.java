package reactive;

import reactive.h_2;

/**
 * A queue interface that indicates support for fusion modes.
 *
 * @param <T> the element type
 */
public interface FusibleObserver<T> extends h_2<T> {

  /**
   * Requests a fusion mode.
   *
   * @param mode a bit-field describing the requested fusion modes
   * @return the established fusion mode
   */
  int requestFusion(int mode);
}
