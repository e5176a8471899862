package reactive;

import xe.o_2;

/**
 * An interface that allows for providing an underlying source of events.
 *
 * @param <T> the type of data emitted by the source
 */
public interface SourceProvider<T> {
  /**
   * Provides an underlying source of data.
   *
   * @return the source.
   */
  o_2<T> getSource();
}
