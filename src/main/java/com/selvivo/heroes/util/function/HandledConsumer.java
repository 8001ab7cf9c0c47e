package com.selvivo.heroes.util.function;

/**
 * A consumer that may throw the exception type given.
 */
@FunctionalInterface
public interface HandledConsumer<T, E extends Exception>
{
    /**
     * Unlike Consumer, a lambda here may throw the checked E.
     */
    void accept(T t) throws E;
}
