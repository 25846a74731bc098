/*
 * Robolectric test of ConfigManager. Values given to a created instance come back through
 * a_2.getString: the app id under client/app_id, and a custom key exactly as it was set. The test
 * also checks that getInstance always returns one shared object, different from the created one.
 */
package app.agconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.huawei.agconnect.config.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void createTakesSettingsApartFromTheDefaultInstance() {
        ConfigManager config = ConfigManager.create(RuntimeEnvironment.getApplication());
        config.setAppId("app-1");
        config.setRegion("CN");
        config.setAuthKey("key-1");
        config.setValue("agcgw/url", "https://localhost");
        // Listeners that return null are set to show that the setters accept them while the values
        // are being configured.
        config.setTokenListener(refresh -> null);
        config.setIdListener(refresh -> null);
        assertEquals("app-1", ((a_2) config).getString("client/app_id"));
        assertEquals("https://localhost", ((a_2) config).getString("agcgw/url"));
        assertSame(ConfigManager.getInstance(), ConfigManager.getInstance());
        assertNotSame(ConfigManager.getInstance(), config);
    }
}
