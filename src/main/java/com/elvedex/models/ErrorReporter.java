/*
 * Wraps the message in a new RuntimeException, whose stack trace points into the caller of report,
 * and hands it to the crash reporter.
 */
package com.elvedex.models;

import cn.hyweather.module.bugly.BuglyReporter;

/**
 * Reports an app error message (e.g. an odd location fix) as a caught exception to the crash
 * reporter.
 */
public class ErrorReporter {

    public static void report(String message) {
        BuglyReporter.reportException(new RuntimeException(message));
    }
}
