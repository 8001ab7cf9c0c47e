// Stand-in for Minecraft 1.7.10's RegistryNamespaced: objects by name and by number.
package net.minecraft.util;

import java.util.Iterator;

public class RegistryNamespaced extends RegistrySimple implements Iterable
{
    protected ObjectIntIdentityMap field_148759_a = new ObjectIntIdentityMap();

    public void func_148756_a(int id, String name, Object object)
    {
        field_148759_a.func_148746_a(object, id);
        // The name is kept as given, unlike the game's registry, which adds a minecraft: prefix to
        // names without a domain.
        func_82595_a(name, object);
    }

    public String func_148750_c(Object object)
    {
        for (Object e : field_82596_a.entrySet())
        {
            if (((java.util.Map.Entry) e).getValue() == object)
            {
                return (String) ((java.util.Map.Entry) e).getKey();
            }
        }
        return null;
    }

    public int func_148757_b(Object object)
    {
        return field_148759_a.func_148747_b(object);
    }

    public Object func_148754_a(int id)
    {
        return field_148759_a.func_148745_a(id);
    }

    @Override
    public Iterator iterator()
    {
        return field_148759_a.iterator();
    }
}
