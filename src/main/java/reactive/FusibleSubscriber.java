package reactive;

import nh.c_2;

/**
 * A {@link FusibleObserver} that is also a {@link c_2}.
 *
 * @param <T> the element type
 */
public interface FusibleSubscriber<T> extends FusibleObserver<T>, c_2 {
}
