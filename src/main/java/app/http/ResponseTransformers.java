/*
 * Rx helpers that check PageResult envelopes and move work onto threads. The check methods return
 * the response unchanged or raise an exception chosen by resultCode. Code 102 raises
 * NeedLoginException, 400 and 405 raise ServerException with that code and the server message, and
 * any other failure raises ServerException with code 5. A null result raises code 3.
 * pageResultTransformer applies the check to each item in a Flowable, and schedulerTransformer
 * only changes threads; the two are separate.
 */
package app.http;

import io.reactivex.functions.Function;

import exception.NeedLoginException;

import network.ServerException;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public class ResponseTransformers {

    public static <T> FlowableTransformer
            <T,T> schedulerTransformer() {
        return upstream -> applyIoScheduler(upstream);
    }

    public static <T> FlowableTransformer
            <PageResult<T>,PageResult<T>> pageResultTransformer() {
        return upstream -> applyChecked(upstream);
    }


    public static <T> PageResult<T> checkResult(PageResult<T> result)
            throws Exception{

        if (result == null) {
            throw new ServerException("网络异常", 3);
        }

        // Passing needs both success true and code 200. For example, success false with code 200
        // falls to the default case and raises code 5, while checkResultCode would return that
        // same result.
        if (result.isSuccess()
                && result.getResultCode() == 200) {
            return result;
        }

        switch (result.getResultCode()) {
            case 102:
                //需要重新登陆
                NeedLoginException nlE = new NeedLoginException();
                nlE.setCode(102);
                throw nlE;
            case 400:
                throw new ServerException(result.getResultMsg(), 400);
            case 405:
                throw new ServerException(result.getResultMsg(), 405);
            default:
                throw new ServerException(result.getResultMsg(), 5);
        }
    }

    public static <T> PageResult<T> checkResultCode(PageResult<T> result)
            throws Exception{

        if (result == null) {
            throw new ServerException("网络异常", 3);
        }

        // Unlike checkResult, this ignores the success flag.
        if (result.getResultCode() == 200) {
            return result;
        }

        switch (result.getResultCode()) {
            case 102:
                //需要重新登陆
                NeedLoginException nlE = new NeedLoginException();
                nlE.setCode(102);
                throw nlE;
            case 400:
                throw new ServerException(result.getResultMsg(), 400);
            case 405:
                throw new ServerException(result.getResultMsg(), 405);
            default:
                throw new ServerException(result.getResultMsg(), 5);
        }
    }

    public static <T> PageResult<T> ktApiTransformer(PageResult<T> result)
            throws Exception{
        return checkResult(result);
    }

    public static <T> PageResult<T> ktApiTransformerResponse(PageResult<T> result)
            throws Exception{
        return checkResultCode(result);
    }

    /**
     * A passing result is wrapped in a one-item Flowable, and 400, 405 and other codes become
     * Flowable.error, while 102 is thrown. Inside applyChecked's flatMap a thrown exception also
     * reaches subscribers as onError, so both routes end the stream with an error.
     */
    public static org.reactivestreams.Publisher checkedObservable(PageResult result)
            throws Exception{
        if (result.isSuccess()
                && result.getResultCode() == 200) {
            return Flowable.just(result);
        }

        switch (result.getResultCode()) {
            case 102:
                //需要重新登陆
                NeedLoginException nlE = new NeedLoginException();
                nlE.setCode(102);
                throw nlE;
            case 400:
                return Flowable.error(new ServerException(result.getResultMsg(), 400));
            case 405:
                    return Flowable.error(new ServerException(result.getResultMsg(), 405));
            default:
                return Flowable.error(new ServerException(result.getResultMsg(), 5));
        }
    }


    public static org.reactivestreams.Publisher applyChecked(Flowable upstream) {
        return upstream.flatMap((Function<PageResult, org.reactivestreams.Publisher>) result -> checkedObservable(result));
    }

    public static org.reactivestreams.Publisher applyIoScheduler(Flowable upstream){
        // Subscription and upstream work run on the io scheduler, and items are delivered on the
        // Android main thread.
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


}
