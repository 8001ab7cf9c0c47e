package com.selvivo.heroes.common;

/**
 * An operation on three arguments.
 */
@FunctionalInterface
public interface TriConsumer<A, B, C>
{
    /**
     * Returns nothing, so it works only through what it changes.
     */
    void consume(A a, B b, C c);
}
