/*
 * Self-bounded type parameter lets each accessor compare itself only against its own concrete
 * type.
 */
package com.selvivo.heroes.pack.accessor;

public interface JSAccessor<T extends JSAccessor<T>> {
    boolean matches(T object);
}
