package ea;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view while it is attached and the streams started for it, which detachV disposes.
 */
public class MvpPresenter<V> implements CardVoucherPresenter<V> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachV(V view) {
        this.view = view;
    }

    @Override
    public void detachV() {
        disposables.clear();
        view = null;
    }

    public V getV() {
        return view;
    }

    public void put(Disposable disposable) {
        disposables.add(disposable);
    }
}
