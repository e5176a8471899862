/*
 * Presenter contract: attachV binds a view of type V, and detachV releases it.
 */
package ea;

public interface CardVoucherPresenter<V> {

    void attachV(V view);

    void detachV();
}
