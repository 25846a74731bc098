package app.function;

import kotlin.Function;

/**
 * Represents a function which takes no arguments and returns a value.
 *
 */
public interface ZeroArgFunction<R> extends Function<R> {

    /**
     * Gets the value from the function.
     *
     * @return the value from the function, can be null
     */
    R invoke();
}
