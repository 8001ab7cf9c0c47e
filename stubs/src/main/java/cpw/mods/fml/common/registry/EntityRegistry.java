// Stand-in for Forge Mod Loader's EntityRegistry: registers a mod's entities under "<mod id>.<name>".
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Mod;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;

public class EntityRegistry
{
    public static void registerModEntity(Class<? extends Entity> type, String name, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
    {
        EntityList.register(type, mod.getClass().getAnnotation(Mod.class).modid() + "." + name);
    }
}
