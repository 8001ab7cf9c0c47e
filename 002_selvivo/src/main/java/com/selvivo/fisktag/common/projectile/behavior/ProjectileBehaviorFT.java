/*
 * Handles collisions for one fired FiskTag projectile. It carries the shot's charge and whether it
 * was fired scoped, and plays the weapon's impact sound when the hit entity's world has
 * field_72995_K unset. It may also award a headshot before passing the collision to the projectile
 * type stored in the entry. The public data field is scratch state that impact handlers attach and
 * read across the collisions of one projectile, so an instance belongs to a single shot.
 */
package com.selvivo.fisktag.common.projectile.behavior;

import com.selvivo.fisktag.common.game.setup.FTScoreEvent;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ProjectileBehaviorFT implements ProjectileBehavior
{
    private final FiskTagWeapon weapon;
    private final ProjectileEntry entry;

    private final boolean scoped;
    /**
     * Stays 1 when the three-argument constructor is used, which is the one ImpactArc uses for
     * follow-up arcs.
     */
    private float charge = 1F;
    /**
     * Only ever set to true, so once a collision scores a headshot the flag stays true for every
     * later collision of this projectile.
     */
    private boolean headshot;

    /**
     * Untyped slot that impacts fill with their own state; ImpactArc keeps an ArcData here and
     * casts it back on each collision.
     */
    public Object data;

    public ProjectileBehaviorFT(FiskTagWeapon weapon, ProjectileEntry entry, boolean scoped)
    {
        this.weapon = weapon;
        this.entry = entry;
        this.scoped = scoped;
    }

    public ProjectileBehaviorFT(FiskTagWeapon weapon, ProjectileEntry entry, Entity entity, float charge)
    {
        // The shot counts as scoped only if the weapon has a scope and the shooter's SCOPE_TIMER
        // value is above zero at the moment of firing.
        this(weapon, entry, weapon.getScope() != null && Vars.SCOPE_TIMER.get(entity) > 0);
        this.charge = charge;
    }

    public float getCharge()
    {
        return charge;
    }

    public boolean isScoped()
    {
        return scoped;
    }

    public boolean isHeadshot()
    {
        return headshot;
    }

    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        Entity shooter = projectile.ray.getShooter();

        if (!entity.field_70170_p.field_72995_K)
        {
            weapon.dispatchSoundAtEntity(entity, SoundTrigger.IMPACT);
        }

        // A headshot needs a scoped shot from a player and a scope that allows headshots. FiskTag
        // must be enabled with a game in progress. The hit point's field_72448_b must also lie
        // above the target's field_70163_u plus func_70047_e.
        if (scoped && weapon.getScope() != null && weapon.getScope().allowHeadshots && FTHelper.isFiskTagEnabled(entity.field_70170_p) && FTHelper.isGameInProgress(entity.field_70170_p)
                && hitVec.field_72448_b > entity.field_70163_u + entity.func_70047_e() && shooter instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer)shooter;

            // Non-living targets always qualify; a living target qualifies only when the shooter's
            // func_142014_c with it is false. Each qualifying collision adds 15 HEADSHOT points.
            if (!(entity instanceof EntityLivingBase) || !player.func_142014_c((EntityLivingBase)entity))
            {
                FTScoreEvent.HEADSHOT.add(player, 15);
                headshot = true;
            }
        }

        // Whatever the projectile type returns goes back to the simulator unchanged, so the
        // projectile type decides the collision result.
        return entry.projectile.handleEntityCollision(projectile, weapon, entry, this, entity, hitVec, direction, sideHit);
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, World world, ProjectileTarget target, Vec3 direction)
    {
        entry.projectile.handleBlockCollision(projectile, weapon, entry, this, world, target, direction);
    }
}
