// Stand-in for Cockroach X's com.wanjian.cockroach.Cockroach (library not served).
// install() sets a default uncaught-exception handler: an exception that ends a thread other
// than the main thread goes to handler.onUncaughtExceptionHappened and the process goes on;
// one on the main thread goes to the previous default handler. Unlike the library it does not
// take over the main looper (no Looper.loop wrapper), so no main-thread "bandage" happens.
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Looper;

public final class Cockroach {

    private static volatile ExceptionHandler sHandler;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler handler) {
        sHandler = handler;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof Guard) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Guard(current));
    }

    private static final class Guard implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Guard(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            ExceptionHandler handler = sHandler;
            if (handler != null && thread != Looper.getMainLooper().getThread()) {
                handler.uncaughtExceptionHappened(thread, throwable);
            } else if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
