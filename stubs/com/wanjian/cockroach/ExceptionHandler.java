// Stand-in for Cockroach X's com.wanjian.cockroach.ExceptionHandler (library not served):
// the handler an app gives Cockroach.install; the dispatchers shield Cockroach from its failures.
package com.wanjian.cockroach;

public abstract class ExceptionHandler {

    final void uncaughtExceptionHappened(Thread thread, Throwable throwable) {
        try {
            onUncaughtExceptionHappened(thread, throwable);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Cockroach.install here only ever calls uncaughtExceptionHappened, so this and the two
     * dispatchers below never run; the library calls them when it catches main-thread failures.
     */
    final void bandageExceptionHappened(Throwable throwable) {
        try {
            onBandageExceptionHappened(throwable);
        } catch (Throwable ignored) {
        }
    }

    final void enterSafeMode() {
        try {
            onEnterSafeMode();
        } catch (Throwable ignored) {
        }
    }

    final void mayBeBlackScreen(Throwable throwable) {
        try {
            onMayBeBlackScreen(throwable);
        } catch (Throwable ignored) {
        }
    }

    /** An exception no code caught ended a thread other than the main thread. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception was caught and the app goes on. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    protected abstract void onEnterSafeMode();

    /** A failure that may have left the screen black (e.g. during an activity's lifecycle). */
    protected abstract void onMayBeBlackScreen(Throwable throwable);
}
