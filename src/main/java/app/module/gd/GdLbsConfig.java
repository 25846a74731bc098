/*
 * Compile-time constants marking this location module as a non-debug release build, with its
 * module name.
 */
package app.module.gd;

public final class GdLbsConfig {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String MODULE_NAME = "com.example.module.lbsGdModule";
}
