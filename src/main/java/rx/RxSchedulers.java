/*
 * Shared RxJava 2 scheduling helpers: Flowables subscribe on the io pool and emit on the Android
 * main thread, and applySchedulers returns that same transformer.
 */
package rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> FlowableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
