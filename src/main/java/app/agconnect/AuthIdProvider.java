/*
 * Contract for fetching an AuthToken asynchronously as a Task, with a caller-chosen refresh flag.
 */
package app.agconnect;

import com.huawei.hmf.tasks.Task;

import auth.AuthToken;

public interface AuthIdProvider {
    Task<AuthToken> fetchId(boolean refresh);
}
