/*
 * Keeps the subscription's Disposable so that cancel works both before and after subscription: a
 * cancel that comes first is remembered and applied in onSubscribe. Both fields are volatile
 * because cancel may run on a different thread than the Rx callbacks.
 */
package com.qt.common.http

import com.qt.common.http.converter.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * An RxJava observer for one HTTP call that can also be cancelled. Subclasses get each value in
 * onNext, a failure as onError(code, message) (the HTTP status for an HTTP error, the envelope's
 * code for an API error, -1 otherwise), and onFinish once the call has ended either way.
 */
abstract class BaseHttpObserver<T> : Observer<T>, Cancelable {

    @Volatile
    private var disposable: Disposable? = null

    @Volatile
    private var canceled = false

    override fun onSubscribe(d: Disposable) {
        disposable = d
        if (canceled) {
            d.dispose()
        }
    }

    abstract fun onError(code: Int, message: String?)

    open fun onFinish() {}

    override fun onError(e: Throwable) {
        // For example, an HTTP 404 gives 404, an envelope code of 1001 gives 1001, and a timeout
        // gives -1.
        val code = when (e) {
            is HttpException -> e.code()
            is ApiException -> e.code
            else -> ERROR_CODE_UNKNOWN
        }
        // onFinish runs in finally, so it still fires when the subclass's onError throws; that
        // exception then propagates.
        try {
            onError(code, e.message)
        } finally {
            onFinish()
        }
    }

    override fun onComplete() {
        onFinish()
    }

    override fun cancel() {
        canceled = true
        disposable?.dispose()
    }

    override fun isCanceled(): Boolean {
        // True after cancel, and also whenever the held Disposable reports itself disposed by any
        // other path.
        return canceled || disposable?.isDisposed == true
    }

    companion object {
        const val ERROR_CODE_UNKNOWN = -1
    }
}
