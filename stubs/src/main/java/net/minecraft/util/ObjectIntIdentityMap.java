// Stand-in for Minecraft 1.7.10's ObjectIntIdentityMap: numbers objects by identity, both ways.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ObjectIntIdentityMap implements Iterable
{
    private final IdentityHashMap<Object, Integer> ids = new IdentityHashMap<>();
    private final List<Object> objects = new ArrayList<>();

    public void func_148746_a(Object object, int id)
    {
        ids.put(object, id);

        while (objects.size() <= id)
        {
            objects.add(null);
        }
        objects.set(id, object);
    }

    /** The object's number, or -1. */
    public int func_148747_b(Object object)
    {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    public Object func_148745_a(int id)
    {
        return id >= 0 && id < objects.size() ? objects.get(id) : null;
    }

    @Override
    public Iterator iterator()
    {
        return objects.stream().filter(Objects::nonNull).iterator();
    }
}
