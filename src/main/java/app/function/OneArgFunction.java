package app.function;

import kotlin.Function;

/**
 * Represents a function that takes a value of the given type and returns a value of the given type.
 *
 */
public interface OneArgFunction<P1, R> extends Function<R> {

    /**
     * Gets the value from the function with a parameter.
     *
     * @param p1 first parameter passed to the function, can be {@code null}
     * @return the return value for this function, can also be {@code null}
     */
    R invoke(P1 p1);
}
