// Stand-in for Forge's LivingSpawnEvent: AllowDespawn asks the handlers whether a mob may despawn now.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

public class LivingSpawnEvent extends LivingEvent
{
    /**
     * No world or position here; Forge's event carries both.
     */
    public LivingSpawnEvent(EntityLivingBase entity)
    {
        super(entity);
    }

    public static class AllowDespawn extends LivingSpawnEvent
    {
        public AllowDespawn(EntityLivingBase entity)
        {
            super(entity);
        }
    }
}
