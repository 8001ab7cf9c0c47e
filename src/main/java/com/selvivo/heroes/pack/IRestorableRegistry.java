package com.selvivo.heroes.pack;

/**
 * A registry that hero packs fill: it is reset before a reload, filled by inject, and restored
 * to its state before the reset when the reload fails.
 */
public interface IRestorableRegistry
{
    void inject(ReloadContainer reload);

    void reset();

    /**
     * Brings back the state that the last reset cleared.
     */
    void restore();
}
