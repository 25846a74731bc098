/*
 * Makes a Calendar from UTCUtil.createGMT8 and sets its time to the receiver's millis.
 */
package app.extension

import com.elvedex.common.utils.UTCUtil
import java.util.Calendar

/**
 * Only the instant is copied; the zone and other settings come from UTCUtil.createGMT8, not from
 * the receiver.
 */
fun Calendar.copyCalendar(): Calendar {
    return UTCUtil.createGMT8().also { it.timeInMillis = timeInMillis }
}
