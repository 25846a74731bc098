/*
 * Contract whose fetchToken returns a Task completing with an AuthToken, with a caller-chosen
 * refresh flag.
 */
package app.agconnect;

import com.huawei.hmf.tasks.Task;

import auth.AuthToken;

public interface AuthTokenProvider {
    Task<AuthToken> fetchToken(boolean refresh);
}
