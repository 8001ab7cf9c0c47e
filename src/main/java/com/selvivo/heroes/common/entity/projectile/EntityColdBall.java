/*
 * Holds a damage profile and blast radius, which are saved to and loaded from NBT with the thrown
 * state. On its first collision that counts, the server hurts a directly hit entity at full
 * profile damage. It then hurts every other entity near the impact point, except the thrower, at a
 * distance-scaled fraction. The ball is removed on both sides.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * The cold gun's grenade: a ball of cold that bursts where it first hits, freezing what it hits
 * with its profile's damage and, less the farther they are, the entities within its radius, all
 * but its thrower.
 */
public class EntityColdBall extends EntityThrowable
{
    /**
     * Entities built from the world alone keep this profile unless the saved data carries one.
     */
    private DamageProfile damageProfile = DamageProfiles.COLD_BALL;
    /**
     * Stays 0 until set by the shooting constructor or read from NBT.
     */
    private float blastRadius;

    public EntityColdBall(World world)
    {
        super(world);
    }

    public EntityColdBall(World world, EntityLivingBase entity, DamageProfile profile, float radius)
    {
        super(world, entity);
        damageProfile = profile;
        blastRadius = radius;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        blastRadius = nbt.func_74760_g("BlastRadius");

        // Type 10 is a compound tag; without one, the current profile is kept.
        if (nbt.func_150297_b("DamageProfile", 10))
        {
            damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74776_a("BlastRadius", blastRadius);
        nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
    }

    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        // An ignored collision returns before removal, so the ball flies on.
        if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }

        if (!field_70170_p.field_72995_K)
        {
            // Bursts at the hit point, or at the ball's center when the hit has none.
            Vec3 v = mop.field_72307_f != null ? mop.field_72307_f : VectorHelper.centerOf(this);
            float dmg = damageProfile.damage();

            if (mop.field_72308_g != null)
            {
                damageProfile.apply(mop.field_72308_g, func_85052_h(), ModDamageSources.FREEZE, false);
            }

            for (Entity entity : VectorHelper.getEntitiesNear(Entity.class, field_70170_p, v.field_72450_a, v.field_72448_b, v.field_72449_c, blastRadius))
            {
                // The direct target already took full damage and is not hit twice.
                if (entity != func_85052_h() && entity != mop.field_72308_g)
                {
                    // At least one point of damage within the radius
                    float f = FiskMath.getScaledDistance(v, VectorHelper.centerOf(entity), blastRadius);
                    // The scale is max(dmg × f, 1) / dmg. With dmg 6 and f 0.5 it is 0.5, so 3
                    // damage; with f 0.1, 0.6 is raised to 1, so the scale is 1/6.
                    damageProfile.apply(entity, func_85052_h(), ModDamageSources.FREEZE.apply(func_85052_h()), Math.max(dmg * f, 1) / dmg, false);
                }
            }
        }
        // Runs on client and server alike, so the ball never survives a counted hit.
        func_70106_y();
    }
}
