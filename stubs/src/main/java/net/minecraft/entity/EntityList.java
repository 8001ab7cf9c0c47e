// Stand-in for Minecraft 1.7.10's EntityList: the entity classes by name, and making one by its name.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.World;

public class EntityList
{
    private static final Map<String, Class<? extends Entity>> classes = new HashMap<>();

    public static void register(Class<? extends Entity> type, String name)
    {
        classes.put(name, type);
    }

    /** A new entity of the named class in the world, or null. */
    public static Entity func_75620_a(String name, World world)
    {
        try
        {
            Class<? extends Entity> type = classes.get(name);
            return type != null ? type.getConstructor(World.class).newInstance(world) : null;
        }
        catch (ReflectiveOperationException e)
        {
            // Throws; Minecraft logs the failure and gives null.
            throw new RuntimeException(e);
        }
    }
}
