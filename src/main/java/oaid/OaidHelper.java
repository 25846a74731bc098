/*
 * Device-id start-up hook. init ignores its key and does nothing.
 */
package oaid;

/**
 * Stand-in for the OAID (advertising id) SDK start-up: no SDK and no key; no id is read.
 */
public class OaidHelper {

    public static void init(String key) {
    }
}
