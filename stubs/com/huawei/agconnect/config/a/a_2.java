// Stand-in for AGConnect core's configuration factory (com.huawei.agconnect.config.a.a, shipped
// obfuscated; not served). Hands out app.agconnect.ConfigManager instances that keep the
// settings they are given: a() the default one, b(name) a named one, c(ctx) / d(ctx, name) new
// ones for a context.
package com.huawei.agconnect.config.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.agconnect.AuthIdProvider;
import app.agconnect.AuthTokenProvider;
import app.agconnect.ConfigManager;

public class a_2 extends ConfigManager {

    private static final a_2 DEFAULT = new a_2(null, "DEFAULT_INSTANCE");
    private static final Map<String, a_2> NAMED = new HashMap<>();

    private final Context context;
    private final String name;
    private final Map<String, String> values = new HashMap<>();
    private AuthTokenProvider tokenProvider;
    private AuthIdProvider idProvider;

    private a_2(Context context, String name) {
        this.context = context == null ? null : context.getApplicationContext();
        this.name = name;
    }

    public static ConfigManager a() {
        return DEFAULT;
    }

    public static synchronized ConfigManager b(String name) {
        a_2 config = NAMED.get(name);
        if (config == null) {
            config = new a_2(null, name);
            NAMED.put(name, config);
        }
        return config;
    }

    public static ConfigManager c(Context context) {
        return new a_2(context, "DEFAULT_INSTANCE");
    }

    public static ConfigManager d(Context context, String name) {
        return new a_2(context, name);
    }

    @Override
    public synchronized void setAppId(String appId) {
        values.put("client/app_id", appId);
    }

    @Override
    public synchronized void setRegion(String region) {
        values.put("region", region);
    }

    @Override
    public synchronized void setAuthKey(String authKey) {
        values.put("client/api_key", authKey);
    }

    @Override
    public synchronized void setTokenListener(AuthTokenProvider provider) {
        this.tokenProvider = provider;
    }

    @Override
    public synchronized void setIdListener(AuthIdProvider provider) {
        this.idProvider = provider;
    }

    @Override
    public synchronized void setValue(String key, String value) {
        values.put(key, value);
    }

    /** A setting given earlier (keys "client/app_id", "region", "client/api_key" or setValue's). */
    public synchronized String getString(String key) {
        return values.get(key);
    }
}
