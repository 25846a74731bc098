/*
 * Bootstrap hook called at application start. init does nothing.
 */
package v4;

/**
 * Stand-in for the early SDK bootstrap run at application start: nothing to bootstrap here.
 */
public class AppInit {

    public static void init() {
    }
}
