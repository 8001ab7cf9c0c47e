/*
 * Defers the lookup of a data variable by name until process runs. It records the navigator path
 * at creation so that a failed lookup can be reported against its source.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.pack.HeroPackEngine;

public class DataRequest<T>
{
    public final String name;
    public final Class<T> type;

    private final String source;
    private SHData<T> result;

    DataRequest(String name, Class<T> type)
    {
        this.name = name;
        this.type = type;
        this.source = HeroPackEngine.getNavigator().path();
    }

    void process()
    {
        result = (SHData<T>) SHData.getDataFromName(name);

        // A null type accepts any variable; an unknown name or a wrong type warns and leaves
        // result null, so get will throw.
        if (result == null || type != null && !result.ofType(type))
        {
            HeroPackEngine.warnWithPath2(source, "Unknown data variable '{} {}'", type == null ? "any" : type, name);
            result = null;
        }
    }

    public boolean hasResult()
    {
        return result != null;
    }

    public SHData<T> get()
    {
        if (result == null)
            throw new IllegalStateException(String.format("Illegal data fetch on request %s %s, either requests have not yet been processed or the variable is unknown! - %s", type == null ? "any" : type, name, source));

        return result;
    }
}
