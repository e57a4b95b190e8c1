/*
 * Runs a BackgroundTask's compute on RxJava's io scheduler and delivers its value on the Android
 * main thread; ResultConsumer turns accept into an onResult callback for the subscriber.
 */
package com.tallerel.sdk.common.helper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    public static Observable runAsync(BackgroundTask request) {
        return Observable.create(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static abstract class BackgroundTask<T> implements ObservableOnSubscribe<T> {
        @Override
        public void subscribe(ObservableEmitter emitter) throws Exception {
            // Emits at most one item and never signals completion; a null result emits nothing
            // because RxJava 2 rejects null items, and an exception from compute reaches onError
            // through Observable.create.
            T t = compute();
            if (t != null && null != emitter) {
                emitter.onNext(t);
            }
        }

        protected abstract T compute();
    }

    public static abstract class ResultConsumer<T> implements Consumer<T> {

        @Override
        public void accept(T result) throws Exception {
            onResult(result);
        }

        protected abstract void onResult(T t);
    }
}
