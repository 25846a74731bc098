/*
 * Static key getters for the SDK start-up code. Every getter returns an empty string in this
 * build.
 */
package keys;

/**
 * The ad and SDK keys of this build. None is known, so each is empty (the SDK stand-ins need none).
 */
public class AdKeys {

    public static String csjAppKey() {
        return "";
    }

    public static String flashAdKey() {
        return "";
    }

    public static String oaidKey() {
        return "";
    }

    public static String ksAppKey() {
        return "";
    }
}
