/*
 * Remote-config start-up hook. init does nothing, so the built-in defaults apply.
 */
package config;

/**
 * Stand-in for the remote-config service: there is no remote config to fetch; the app's
 * defaults stay in force.
 */
public class ConfigHelper {

    public static void init() {
    }
}
