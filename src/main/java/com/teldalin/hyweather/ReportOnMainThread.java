/*
 * Second hop of crash reporting: it holds the guard, throwable and thread captured by CrashGuard
 * and, when run, posts a ReportRunnable to the main looper.
 */
package com.teldalin.hyweather;

import android.os.Handler;
import android.os.Looper;

class ReportOnMainThread implements Runnable{
    final Throwable throwable;
    final  Thread thread;
    final   CrashGuard guard;

    ReportOnMainThread(CrashGuard guard,Throwable throwable,Thread thread){
        this.guard=guard;
        this.throwable=throwable;
        this.thread=thread;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ReportRunnable(this));
    }
}
