/*
 * Keeps a process-wide in-memory map from a yyyyMMdd day key to lunar day info, filled from
 * LunarService responses. fetchRange prefetches consecutive days and posts a LunarUpdatedEvent
 * when data arrives. queryLunarInfo answers a single day from the map, or requests it on a miss.
 * Requests run on the io scheduler and deliver to their observers on the main thread, where every
 * returned day is cached. Entries are only added, never removed.
 */
package com.elvedex.qt.lunar

import android.util.SparseArray
import com.elvedex.qt.lunar.service.LunarService
import com.qt.common.http.BaseHttpObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.LunarResponse
import event.LunarUpdatedEvent
import bus.EventBusHolder
import java.util.Calendar

object LunarCache {

    private val mLunarInfoData = SparseArray<LunarResponse.LunarDayInfo>()

    fun interface LunarRangeCallback {
        fun onComplete(success: Boolean)
    }

    fun interface LunarInfoCallback {
        fun onResult(key: Int, result: LunarResponse.LunarDayInfo?)
    }

    private class LunarRangeObserver(
        private val callback: LunarRangeCallback?
    ) : BaseHttpObserver<LunarResponse>() {
        override fun onError(code: Int, message: String?) {
            handleListResult(null, callback)
        }

        override fun onNext(t: LunarResponse) {
            handleListResult(t, callback)
        }
    }

    private class LunarQueryObserver(
        private val timeInMillis: Long,
        private val callback: LunarInfoCallback?
    ) : BaseHttpObserver<LunarResponse>() {
        override fun onError(code: Int, message: String?) {
            handleQueryResult(timeInMillis, null, callback)
        }

        override fun onNext(t: LunarResponse) {
            handleQueryResult(timeInMillis, t, callback)
        }
    }

    /**
     * Caches every returned day, not only the requested one. The callback always gets the
     * requested key, with null info after an error, an empty body, or a response lacking that day.
     */
    private fun handleQueryResult(timeInMillis: Long, body: LunarResponse?, callback: LunarInfoCallback?) {
        val actualKey = toDateKey(timeInMillis)
        var actualInfo: LunarResponse.LunarDayInfo? = null
        body?.getDayInfoList()?.forEach { info ->
            val key = toDateKey(info.getTime())
            cacheInfo(key, info)
            if(key == actualKey){
                actualInfo = info
            }
        }
        callback?.onResult(actualKey, actualInfo)
    }

    private fun handleListResult(body: LunarResponse?, callback: LunarRangeCallback?) {
        body?.getDayInfoList()?.forEach { info ->
            val key = toDateKey(info.getTime())
            cacheInfo(key, info)
        }
        // Success means at least one day came back. In that case the event is posted before the
        // callback runs; otherwise no event is posted and false is reported.
        val success = body?.getDayInfoList()?.isNotEmpty() == true
        if (success){
            EventBusHolder.post(LunarUpdatedEvent())
        }
        callback?.onComplete(success)
    }

    private fun buildSingleDateParams(timeInMillis: Long): Map<String, String>{
        val map = mutableMapOf<String, String>()
        val dateValue = toDateKey(timeInMillis).toString()
        map["dates"] = dateValue
        return map
    }

    /**
     * Joins consecutive day keys with "#", starting at the day of timeInMillis. For example, days
     * = 3 gives three keys and two separators, and days <= 0 gives an empty value. Calendar.add
     * carries over month and year ends.
     */
    private fun buildRangeDateParams(timeInMillis: Long, days: Int): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val calendar = Calendar.getInstance().apply { setTimeInMillis(timeInMillis) }
        val dateStrings = StringBuilder()
        repeat(days) {
            if (dateStrings.isNotEmpty()) {
                dateStrings.append("#")
            }
            dateStrings.append(calendarToDateKey(calendar).toString())
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        map["dates"] = dateStrings.toString()
        return map
    }

    // Encodes the date as yyyyMMdd.
    private fun toDateKey(timeInMillis: Long): Int {
        // Uses the device's default time zone, so the same instant can map to different keys in
        // different zones.
        val date = Calendar.getInstance().apply { setTimeInMillis(timeInMillis) }
        val year = date.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH) + 1
        val day = date.get(Calendar.DAY_OF_MONTH)
        // For example, month 3 and day 5 add 305 to year × 10000, so the keys sort in date order.
        return year * 10000 + month * 100 + day
    }

    /**
     * Reads an existing Calendar, so buildRangeDateParams can step a single instance forward
     * without going back through milliseconds.
     */
    private fun calendarToDateKey(calendar: Calendar): Int {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return year * 10000 + month * 100 + day
    }

    private fun cacheInfo(key: Int, info: LunarResponse.LunarDayInfo?) {
        // Skipping null means an earlier cached value for that day is never overwritten with
        // nothing.
        if (info != null) {
            mLunarInfoData.put(key, info)
        }
    }

    fun getLunarInfo(timeInMillis: Long): LunarResponse.LunarDayInfo? {
        return mLunarInfoData.get(toDateKey(timeInMillis))
    }

    fun fetchRange(timeInMillis: Long, days: Int, callback: LunarRangeCallback? = null) {
        val observer = LunarRangeObserver(callback)
        LunarService.getInstance().requestLunarInfo(buildRangeDateParams(timeInMillis, days))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun queryLunarInfo(timeInMillis: Long, callback: LunarInfoCallback?) {
        val cached = getLunarInfo(timeInMillis)
        // A cache hit calls back synchronously on the caller's thread, while a miss calls back
        // later on the main thread.
        if (cached != null) {
            callback?.onResult(toDateKey(timeInMillis), cached)
            return
        }
        val observer = LunarQueryObserver(timeInMillis, callback)
        LunarService.getInstance().requestLunarInfo(buildSingleDateParams(timeInMillis))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
