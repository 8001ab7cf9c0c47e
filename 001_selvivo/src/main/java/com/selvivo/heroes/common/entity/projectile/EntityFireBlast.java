/*
 * A fire projectile that trails flame particles and bursts on impact: the client shows particles,
 * while the server applies the profile to the entity it struck, calls func_147468_f on
 * ModBlocks.iceLayer blocks within blastRadius, and deals distance-scaled splash damage to other
 * nearby entities. The radius and profile come from the shooter constructor and are kept through
 * NBT; the world-only constructor leaves blastRadius at its default until NBT is read. Every
 * impact that is not ignored ends with the explosion sound and removal.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityFireBlast extends EntityThrowable implements INonSolid
{
    private DamageProfile damageProfile = DamageProfiles.FIREBALL;
    private float blastRadius;

    public EntityFireBlast(World world)
    {
        super(world);
    }

    public EntityFireBlast(World world, EntityLivingBase entity, DamageProfile profile, float radius)
    {
        super(world, entity);
        damageProfile = profile;
        blastRadius = radius;
    }

    @Override
    protected float func_70185_h()
    {
        return 0.01F;
    }

    @Override
    protected float func_70182_d()
    {
        return 1.5f;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        // Read without checking for the key first, unlike the profile below.
        blastRadius = nbt.func_74760_g("BlastRadius");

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

        if (damageProfile != null)
        {
            nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
        }
    }

    /**
     * Called to update the entity's position/logic.
     */
    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Removal once field_70173_aa passes 1200; the rest of this update still runs.
        if (field_70173_aa > 1200)
        {
            func_70106_y();
        }

        // Trail particles only where field_72995_K is true: five per tick at the current position,
        // each velocity component in [-0.1, 0.1) from the 0.2 spread.
        if (field_70170_p.field_72995_K)
        {
            float spread = 0.2F;

            for (int i = 0; i < 5; i++)
            {
                SHParticleType.SHORT_FLAME.spawn(field_70165_t, field_70163_u, field_70161_v, (field_70146_Z.nextFloat() - 0.5F) * spread, (field_70146_Z.nextFloat() - 0.5F) * spread, (field_70146_Z.nextFloat() - 0.5F) * spread);
            }
        }
    }

    /**
     * Called when this EntityThrowable hits a block or entity.
     */
    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        // An ignored collision returns before the sound and removal at the end, so the blast keeps
        // flying.
        if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }

        Vec3 v = mop.field_72307_f;

        // Entity hits may carry no hit vector, so the burst centre falls back to this projectile's
        // centre.
        if (v == null)
        {
            v = VectorHelper.centerOf(this);
        }

        if (field_70170_p.field_72995_K)
        {
            // 100 particles within ±0.75 of the centre on each axis with velocities within ±0.25,
            // plus one largeexplode effect.
            float spread = 1.5F;
            float velocitySpread = 0.5F;

            for (int i = 0; i < 100; i++)
            {
                SHParticleType.SHORT_FLAME.spawn(v.field_72450_a + (field_70146_Z.nextFloat() - 0.5F) * spread, v.field_72448_b + (field_70146_Z.nextFloat() - 0.5F) * spread, v.field_72449_c + (field_70146_Z.nextFloat() - 0.5F) * spread, (field_70146_Z.nextFloat() - 0.5F) * velocitySpread, (field_70146_Z.nextFloat() - 0.5F) * velocitySpread, (field_70146_Z.nextFloat() - 0.5F) * velocitySpread);
            }

            field_70170_p.func_72869_a("largeexplode", v.field_72450_a, v.field_72448_b, v.field_72449_c, 0, 0, 0);
        }
        else
        {
            // Base damage, read once to normalise the splash multiplier below.
            float dmg = damageProfile.damage();

            if (mop.field_72308_g != null)
            {
                // The struck entity gets the profile applied without a multiplier and is excluded
                // from the splash loop, so it is hit once.
                damageProfile.apply(mop.field_72308_g, func_85052_h(), ModDamageSources.causeFireballDamage(this, func_85052_h()), false);
            }

            // Integer centre cell and extent r for the block scan; the cube from -r to r is then
            // narrowed to cells whose centre lies within blastRadius of v.
            int r = MathHelper.func_76143_f(blastRadius);
            int x = MathHelper.func_76128_c(v.field_72450_a);
            int y = MathHelper.func_76128_c(v.field_72448_b);
            int z = MathHelper.func_76128_c(v.field_72449_c);

            // Melt ice layers within the blast radius
            for (int x1 = -r; x1 <= r; x1++)
            {
                for (int y1 = -r; y1 <= r; y1++)
                {
                    for (int z1 = -r; z1 <= r; z1++)
                    {
                        if (Vec3.func_72443_a(x + x1 + 0.5, y + y1 + 0.5, z + z1 + 0.5).func_72438_d(v) <= blastRadius)
                        {
                            Block block = field_70170_p.func_147439_a(x + x1, y + y1, z + z1);

                            if (block == ModBlocks.iceLayer)
                            {
                                field_70170_p.func_147468_f(x + x1, y + y1, z + z1);
                            }
                        }
                    }
                }
            }

            // The splash excludes the shooter and the entity hit directly.
            for (Entity entity : VectorHelper.getEntitiesNear(Entity.class, field_70170_p, v.field_72450_a, v.field_72448_b, v.field_72449_c, blastRadius))
            {
                if (entity != func_85052_h() && entity != mop.field_72308_g)
                {
                    float f = FiskMath.getScaledDistance(v, VectorHelper.centerOf(entity), blastRadius);

                    // The multiplier is max(dmg * f, 1) / dmg, floored at 1 / dmg: with dmg 10, f
                    // 0.3 gives 0.3 and f 0.05 gives 0.1.
                    damageProfile.apply(entity, func_85052_h(), ModDamageSources.causeFireballDamage(this, func_85052_h()), Math.max(dmg * f, 1) / dmg, false);
                }
            }
        }

        // Runs on both sides after any impact that is not ignored.
        func_85030_a(SHSounds.ENTITY_FIREBALL_EXPLODE.toString(), 1.5F, 0.9F);
        func_70106_y();
    }
}
