/*
 * Checks that once DpSdkHolder.init receives a config provider, each static getter answers with
 * the value that provider returns.
 */
package app.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DpSdkHolderTest {

    @Test
    public void initThenGettersAnswerFromTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        // Each method of the anonymous provider returns a distinct fixed string, so each getter
        // can be matched to exactly one provider method.
        DpSdkHolder.init(new DpSdkHolder.SdkConfigProvider() {
            public Context getContext() { return context; }
            public String getAppId() { return "app"; }
            public String getAppName() { return "name"; }
            public String getChannel() { return "channel"; }
            public String getUserId() { return "user"; }
            public String getTenantId() { return "tenant"; }
        });
        // assertSame demands the very Context instance the provider returned, not merely an equal
        // one.
        assertSame(context, DpSdkHolder.getContext());
        assertEquals("app", DpSdkHolder.getAppId());
        assertEquals("name", DpSdkHolder.getAppName());
        assertEquals("channel", DpSdkHolder.getChannel());
        assertEquals("user", DpSdkHolder.getUserId());
        assertEquals("tenant", DpSdkHolder.getTenantId());
    }
}
