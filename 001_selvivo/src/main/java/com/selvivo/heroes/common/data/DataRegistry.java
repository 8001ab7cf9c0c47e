/*
 * Numbered registry of SHData variables that is refilled on each pack reload. inject swaps the
 * variables in through dataMap, which mirrors every change into the registry. It then resolves the
 * DataRequests queued by request during loading and empties the queue. reset and restore hand off
 * to dataMap, and iteration yields nothing while a reload is under way.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.registry.FiskRegistryNumerical;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.JSVarInterpreter;
import com.selvivo.heroes.pack.ReloadContainer;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ObjectIntIdentityMap;

public class DataRegistry extends FiskRegistryNumerical<SHData<?>> implements IRestorableRegistry
{
    private final DataBackupMap dataMap = new DataBackupMap();
    private final List<DataRequest> dataRequests = new ArrayList<>();

    public DataRegistry()
    {
        super("fiskheroes", null);
    }

    public <T> DataRequest<T> request(String name, Class<T> type)
    {
        DataRequest<T> request = new DataRequest<>(name, type);
        dataRequests.add(request);
        return request;
    }

    void remove(String key)
    {
        Object value;
        int id;

        // Rebuilds only when the key was present and had an id; the removed value is already gone
        // from the list built below.
        if ((value = field_82596_a.remove(key)) != null && (id = underlyingIntegerMap.func_148747_b(value)) != -1)
        {
            // Re-register the remaining entries in their old id order so the ids stay contiguous
            List<Map.Entry<String, SHData<?>>> list = new LinkedList<>(field_82596_a.entrySet());
            // Example: with ids a=0, b=1, c=2 and b removed, a and c are re-put in that order.
            list.sort(Comparator.comparing(t -> underlyingIntegerMap.func_148747_b(t.getValue())));

            nextId = -1;
            underlyingIntegerMap = new ObjectIntIdentityMap();
            field_82596_a.clear();

            for (Map.Entry<String, SHData<?>> e : list)
            {
                this.putObject(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        dataMap.clearInternal();
        dataMap.putAll(reload.dataVars);

        // Runs after the new variables are in place; clearing means a request is processed in one
        // inject only.
        dataRequests.forEach(DataRequest::process);
        dataRequests.clear();

        JSVarInterpreter.flush();
    }

    @Override
    public void reset()
    {
        dataMap.reset();
    }

    @Override
    public void restore()
    {
        dataMap.restore();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<SHData<?>> iterator()
    {
        if (HeroPackLoader.isReloading())
            return Iterators.emptyIterator();

        return super.iterator();
    }
}
