package com.selvivo.heroes.common.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/**
 * A blast that is drawn for a moment as a beam: from its anchor (the caster itself, or what the
 * blast comes out of) to where the blast entity is. The caster's hero says how it looks.
 */
public abstract class AbstractEntityBlastEffect extends Entity
{
    /**
     * Neither field is set here; whoever makes the effect fills both after construction.
     */
    public Entity anchorEntity;
    public EntityLivingBase casterEntity;

    public AbstractEntityBlastEffect(World world)
    {
        super(world);
    }
}
