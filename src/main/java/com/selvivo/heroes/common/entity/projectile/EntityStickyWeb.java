package com.selvivo.heroes.common.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A web that sticks where it hits, to a block or to the entity it hit.
 */
public class EntityStickyWeb extends AbstractEntityWeb
{
    /** The entity the web sticks to, or null. */
    public EntityLivingBase hitEntity;
    /**
     * Where on that entity it sticks, turned with its body: across and along in shares of its
     * width, up in blocks.
     */
    public Vec3 hitOffset;
    /** How far the web is turned about the entity's up axis, in degrees. */
    public float yawOffset;

    /**
     * A web made this way sticks to nothing until hitEntity is set; hitOffset starts null and
     * yawOffset 0.
     */
    public EntityStickyWeb(World world)
    {
        super(world);
    }
}
