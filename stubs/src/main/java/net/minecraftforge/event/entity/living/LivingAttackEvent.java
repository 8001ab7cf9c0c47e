// Stand-in for Forge's LivingAttackEvent: an entity is about to be attacked; canceling spares it.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class LivingAttackEvent extends LivingEvent
{
    public final DamageSource source;
    /**
     * Writable here; Forge's is final, so code that changes it would not compile there.
     */
    public float ammount;

    public LivingAttackEvent(EntityLivingBase entity, DamageSource source, float ammount)
    {
        super(entity);
        this.source = source;
        this.ammount = ammount;
    }
}
