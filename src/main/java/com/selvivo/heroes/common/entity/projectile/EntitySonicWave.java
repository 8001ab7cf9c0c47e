package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.EntityDamageSourceIndirectSH;
import com.selvivo.heroes.util.SHHelper;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * A wave of sound that an entity sends out where it looks: it flies straight, without gravity,
 * through the entities on its way, hurting each once by its damage profile and pushing it away
 * from the shooter by its knockback, and dies out at the first block or after its lifespan.
 */
public class EntitySonicWave extends EntityProjectile
{
    private DamageProfile profile = DamageProfiles.SONIC_WAVES;
    private float knockback;
    /**
     * The ids of the entities it has passed through.
     */
    private final Set<Integer> hit = new HashSet<>();

    public EntitySonicWave(World world)
    {
        super(world);
    }

    public EntitySonicWave(World world, EntityLivingBase shooter, DamageProfile profile, float knockback)
    {
        super(world, shooter);
        this.profile = profile;
        this.knockback = knockback;
    }

    @Override
    public float getStrayFactor()
    {
        return 0;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0;
    }

    @Override
    protected int getLifespan()
    {
        return 20;
    }

    @Override
    protected boolean canTargetEntity(Entity entity)
    {
        // Excludes the shooter at all times, not only in the first ticks as the base does. It also
        // excludes any entity already hit, so each is hurt once per wave.
        return entity != getShooter() && !hit.contains(entity.func_145782_y()) && super.canTargetEntity(entity);
    }

    /**
     * A wave goes out each tick that the sound lasts, so each hit is one tick of a continuous
     * attack.
     */
    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        Entity target = mop.field_72308_g;
        // Recorded before damage, so even a hit that deals nothing is not retried by this wave.
        // The wave is not ended by a hit.
        hit.add(target.func_145782_y());

        // Knockback follows only damage that landed, with a positive strength, a living target and
        // a known shooter.
        if (!field_70170_p.field_72995_K && profile.apply(target, getShooter(), new EntityDamageSourceIndirectSH("sonicWave", this, getShooter()), true) && knockback > 0 && target instanceof EntityLivingBase && getShooter() != null)
        {
            SHHelper.knockback((EntityLivingBase) target, getShooter(), knockback);
        }
    }

    @Override
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        // Ends at a block instead of sticking in it.
        func_70106_y();
    }
}
