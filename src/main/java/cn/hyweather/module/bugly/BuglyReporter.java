/*
 * Static sink for crashes and caught exceptions. Both report methods log the throwable, append it
 * to a process-wide list and pass it to CrashReport.postCatchedException. Any Throwable the SDK
 * throws is caught and logged, so that call never propagates out of the report methods. getReports
 * returns a snapshot copy, taken under the same lock record uses.
 */
package cn.hyweather.module.bugly;

import com.tencent.bugly.crashreport.CrashReport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports crashes and caught exceptions: logs each, keeps it in the list read back by
 * getReports() (the Bugly SDK offers no read-back), and hands it to Bugly's
 * CrashReport.postCatchedException (a no-op while Bugly is not started).
 */
public class BuglyReporter {

    private static final Logger logger = LoggerFactory.getLogger("BuglyReporter");

    /**
     * Grows for the life of the process, since entries are never removed. Guarded by synchronizing
     * on the list itself.
     */
    private static final List<Throwable> reports = new ArrayList<>();

    public static void reportCrash(Throwable throwable, Thread thread) {
        // A null thread is logged as "?".
        logger.error("crash on thread " + (thread == null ? "?" : thread.getName()), throwable);
        record(throwable);
        try {
            CrashReport.postCatchedException(throwable, thread);
        } catch (Throwable sdkFailure) {
            logger.error("Bugly could not take the crash", sdkFailure);
        }
    }

    public static void reportException(Throwable throwable) {
        logger.error("caught exception", throwable);
        record(throwable);
        try {
            CrashReport.postCatchedException(throwable);
        } catch (Throwable sdkFailure) {
            logger.error("Bugly could not take the exception", sdkFailure);
        }
    }

    private static void record(Throwable throwable) {
        synchronized (reports) {
            reports.add(throwable);
        }
    }

    /** What was reported so far in this process, oldest first. */
    public static List<Throwable> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
