/*
 * Abstract configuration holder that callers fill with an app id, region, auth key, free key-value
 * pairs and the token and id providers from this package. Every static factory delegates to a_2.
 * getInstance takes no arguments, create takes a Context, and the variants that also take a config
 * name are private, so outside code can reach only the first two.
 */
package app.agconnect;

import android.content.Context;

public abstract class ConfigManager {
    public abstract void setAppId(String appId);

    public abstract void setRegion(String region);

    public abstract void setAuthKey(String authKey);

    public abstract void setTokenListener(AuthTokenProvider provider);

    public abstract void setIdListener(AuthIdProvider provider);

    public abstract void setValue(String key, String value);

    public static ConfigManager getInstance() {
        return com.huawei.agconnect.config.a.a_2.a();
    }

    private static ConfigManager getInstanceByName(String configName) {
        return com.huawei.agconnect.config.a.a_2.b(configName);
    }

    public static ConfigManager create(Context context) {
        return com.huawei.agconnect.config.a.a_2.c(context);
    }

    private static ConfigManager createWithName(Context context, String configName) {
        return com.huawei.agconnect.config.a.a_2.d(context, configName);
    }
}
