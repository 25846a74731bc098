/*
 * Callback that takes a send's success flag and its message text.
 */
package app.report;

/**
 * Told the outcome of a ReportSender.send: success or not, with the server's message.
 */
public interface ReportListener {
    void onResult(boolean success, String message);
}
