/*
 * Callback contract whose single method hands implementers the ResourceLoader to reload from.
 */
package com.selvivo.heroes.gameboii.graphics;

public interface IResourceListener {
    void reload(ResourceLoader rl);
}
