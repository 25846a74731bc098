/*
 * Last step of crash reporting: it logs the throwable held by its ReportOnMainThread and passes
 * it, with the failing thread, to BuglyReporter.reportCrash.
 */
package com.teldalin.hyweather;

import android.util.Log;

import cn.hyweather.module.bugly.BuglyReporter;

class ReportRunnable implements Runnable {
    final ReportOnMainThread reporter;
    ReportRunnable(ReportOnMainThread reporter) {
        this.reporter=reporter;
    }

    @Override
    public void run() {
        Log.e("JQW","onUncaughtExceptionHappened:"+String.valueOf(reporter.throwable));
        BuglyReporter.reportCrash(reporter.throwable,reporter.thread);
    }
}
