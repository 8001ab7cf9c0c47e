package com.selvivo.heroes.util.function;

/**
 * A task that may throw the exception type given.
 */
@FunctionalInterface
public interface HandledRunnable<E extends Exception>
{
    /**
     * Unlike Runnable, a lambda here may throw the checked E.
     */
    void run() throws E;
}
