/*
 * Provides the callbacks that the Cockroach ExceptionHandler calls when the app's crash
 * interception catches a failure. Uncaught exceptions are logged, then posted to the main looper
 * through ReportOnMainThread, which in turn posts a ReportRunnable that sends the crash to
 * BuglyReporter. Bandaged exceptions go straight to BuglyReporter as exceptions.
 */
package com.teldalin.hyweather;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.hyweather.module.bugly.BuglyReporter;

import com.wanjian.cockroach.ExceptionHandler;

class CrashGuard extends ExceptionHandler {
    final Thread.UncaughtExceptionHandler defaultHandler;
    final HyApplication application;

    CrashGuard(HyApplication application, Thread.UncaughtExceptionHandler defaultHandler) {
        this.application=application;
        this.defaultHandler = defaultHandler;
    }

    @Override
    protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
        Log.e("AndroidRuntime","--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
        Log.e("AndroidRuntime","--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ReportOnMainThread(this,throwable,thread));
    }

    @Override
    protected void onBandageExceptionHappened(Throwable throwable) {
        throwable.printStackTrace();
        BuglyReporter.reportException(throwable);
        Log.e("JQW","onBandageExceptionHappened:"+throwable);
    }

    @Override
    protected void onEnterSafeMode() {
        Log.e("JQW","onEnterSafeMode");
    }

    @Override
    protected void onMayBeBlackScreen(Throwable throwable) {
        Thread thread = Looper.getMainLooper().getThread();
        Log.e("JQW","onMayBeBlackScreen");
        // A possible black screen is handed to the handler that was the default before
        // installation, with the main thread and a new RuntimeException.
        defaultHandler.uncaughtException(thread, new RuntimeException("black screen"));
    }
}
