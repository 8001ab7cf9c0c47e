/*
 * Keeps SHData.REGISTRY in step with the map: put and putAll register each value under its key,
 * and clearInternal unregisters every current key before the map itself is cleared.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.common.data.var.SHData;

import java.util.Map;

public class DataBackupMap extends BackupMap<String, SHData>
{
    @Override
    public SHData put(String key, SHData value)
    {
        // Removing first replaces any entry already registered under the same key.
        SHData.REGISTRY.remove(key);
        SHData.REGISTRY.putObject(key, value);

        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends SHData> m)
    {
        m.keySet().forEach(SHData.REGISTRY::remove);
        m.forEach(SHData.REGISTRY::putObject);

        super.putAll(m);
    }

    @Override
    protected void clearInternal()
    {
        keySet().forEach(SHData.REGISTRY::remove);
        super.clearInternal();
    }
}
