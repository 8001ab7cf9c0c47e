package com.selvivo.heroes.common.entity.arrow;

import com.selvivo.heroes.common.hero.Hero;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * A trick arrow with a rope back to its shooter.
 */
public class EntityGrappleArrow extends EntityArrow
{
    public EntityGrappleArrow(World world)
    {
        super(world);
    }

    public Entity getShooter()
    {
        // Null until the arrow is given a shooter, as with one built from the world alone.
        return field_70250_c;
    }

    /**
     * Each tick of its shooter, after the shooter's update, with what the shooter holds. The trick
     * arrows that fire it (ArrowType's kinds) are not in the build, and the rope does nothing yet.
     */
    public void update(EntityPlayer player, Hero hero, ItemStack heldItem)
    {
    }
}
