// Stand-in for Forge's LivingFallEvent: an entity lands after falling the distance, which handlers may change;
// canceling spares it the fall.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

public class LivingFallEvent extends LivingEvent
{
    public float distance;

    public LivingFallEvent(EntityLivingBase entity, float distance)
    {
        super(entity);
        this.distance = distance;
    }
}
