/*
 * Contract for sending a user's JSON report, exposing a token, a key and a result listener.
 */
package app.report;

import org.json.JSONObject;

public interface ReportSender {

    void setListener(ReportListener listener);

    String getToken();

    String getKey();

    void send(String userId, JSONObject jsonBody);
}
