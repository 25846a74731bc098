/*
 * Four callbacks for one subscription; the Disposable from onSubscribe is the handle for
 * cancelling it.
 */
package app.stream;

import io.reactivex.disposables.Disposable;

/**
 * Callbacks for one subscription: the disposable handle, each value, and an error or completion.
 */
public interface Observer<T> {
    void onSubscribe(Disposable disposable);
    void onNext(T value);
    void onError(Throwable e);
    void onComplete();
}
