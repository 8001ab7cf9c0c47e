package com.selvivo.heroes.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps its contents aside on reset(), so that restore() can bring them back when a
 * reload fails.
 */
public class BackupMap<K, V> extends LinkedHashMap<K, V>
{
    private final Map<K, V> backup = new LinkedHashMap<>();

    public void reset()
    {
        backup.clear();
        backup.putAll(this);
        // The backup is taken before the map empties. A second reset without restore overwrites
        // the backup with whatever the map holds then.
        clearInternal();
    }

    public void restore()
    {
        // The backup is kept, so restore may run more than once.
        clearInternal();
        putAll(backup);
    }

    protected void clearInternal()
    {
        super.clear();
    }
}
