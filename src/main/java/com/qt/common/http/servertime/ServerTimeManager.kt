/*
 * getServerTime is the only entry point. While the offset is unknown it starts requestServerTime
 * and answers at once with the local clock, so signing never waits on the network. offsetMillis
 * and the requesting flag are the state shared across calls and threads.
 */
package com.qt.common.http.servertime

import com.qt.common.http.BaseHttpObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Request

/**
 * Server time for signing requests: the local clock plus the offset learnt from
 * ServerTimeService. While no offset is known the local clock is used, and the service is asked in
 * the background (one call at a time; a failed call is retried on a later use).
 */
object ServerTimeManager {

    /** Server clock minus local clock, in ms; null while unknown. */
    @Volatile
    private var offsetMillis: Long? = null

    private val requesting = AtomicBoolean(false)

    fun getServerTime(request: Request): Long {
        // Read once into a local, so the null check and the addition see the same value.
        val offset = offsetMillis
        if (offset == null) {
            requestServerTime()
            return System.currentTimeMillis()
        }
        return System.currentTimeMillis() + offset
    }

    private fun requestServerTime() {
        // The time request is itself signed, and so comes back here: the flag keeps it to one.
        if (!requesting.compareAndSet(false, true)) {
            return
        }
        try {
            val sentAt = System.currentTimeMillis()
            // subscribeOn moves the call onto the io scheduler, so requestServerTime returns
            // without waiting for the answer.
            ServerTimeService.holder.getService()
                .getServerTime(emptyMap())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseHttpObserver<ServerTimeResult>() {
                    override fun onNext(t: ServerTimeResult) {
                        // A zero or negative time, such as an absent field left at 0, keeps the
                        // offset unknown, so a later call asks again.
                        if (t.serverTime > 0) {
                            val receivedAt = System.currentTimeMillis()
                            // Assumes the server stamped its time halfway through the round trip.
                            // Sent at 1000, received at 1200, server time 5100: the midpoint is
                            // 1100, so the offset is 4000.
                            offsetMillis = t.serverTime - (sentAt + receivedAt) / 2
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                    }

                    override fun onFinish() {
                        // Cleared when the observer's onFinish runs, so a later call with the
                        // offset still unknown may ask again.
                        requesting.set(false)
                    }
                })
        } catch (e: Throwable) {
            // If building or subscribing throws, the flag is cleared here so that later calls can
            // still start a request.
            requesting.set(false)
        }
    }
}
