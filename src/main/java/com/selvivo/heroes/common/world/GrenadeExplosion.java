package com.selvivo.heroes.common.world;

import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A grenade's blast: it hurts the living entities within its radius by the damage profile, the
 * less the farther they are from its centre, and breaks no blocks. Its exploder is spared unless
 * the blast affects its user.
 */
public class GrenadeExplosion
{
    public static void execute(World world, Entity exploder, GrenadeInfo info, double x, double y, double z, float radius, DamageProfile profile, boolean affectsUser)
    {
        Vec3 center = Vec3.func_72443_a(x, y, z);

        for (EntityLivingBase entity : VectorHelper.getEntitiesNear(EntityLivingBase.class, world, x, y, z, radius))
        {
            // The exploder is hurt only when the blast affects its user.
            if (entity != exploder || affectsUser)
            {
                // The scale falls linearly from 1 at the centre to 0 at the radius; with radius 4,
                // an entity whose centre is 1 away gets 0.75.
                float scale = 1 - (float) (VectorHelper.centerOf(entity).func_72438_d(center) / radius);
                // Each entity gets its own damage source, marked as an explosion and naming the
                // exploder. The last argument is passed as false.
                profile.apply(entity, exploder, new EntityDamageSource("explosion.player", exploder).func_94540_d(), scale, false);
            }
        }
    }

    /**
     * What went off: the grenade's item and the weapon it came from, either may be null.
     */
    public static class GrenadeInfo
    {
        public final ItemStack stack;
        public final FiskTagWeapon weapon;

        public GrenadeInfo(ItemStack stack, FiskTagWeapon weapon)
        {
            this.stack = stack;
            this.weapon = weapon;
        }
    }
}
