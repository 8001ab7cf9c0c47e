/*
 * Adds an init flag that JSHeroRenderer sets once its init() call finishes.
 */
package com.selvivo.heroes.client.render.hero;

public abstract class InitializableResource extends LoadableResource {

    protected boolean init;

    /**
     * Throws once init is true, which limits setup calls to before that point.
     */
    protected void assertInit(String s) {
        if (init) {
            throw new IllegalStateException(s + "() cannot be called outside init()!");
        }
    }
}
