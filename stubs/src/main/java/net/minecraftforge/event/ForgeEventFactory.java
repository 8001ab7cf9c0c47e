// Stand-in for Forge's ForgeEventFactory: asks the event bus the questions Forge lets mods answer.
package net.minecraftforge.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;

public class ForgeEventFactory
{
    /** DENY keeps the mob, ALLOW lets it go, DEFAULT leaves it to the mob. */
    public static Event.Result canEntityDespawn(EntityLiving entity)
    {
        LivingSpawnEvent.AllowDespawn event = new LivingSpawnEvent.AllowDespawn(entity);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult();
    }
}
