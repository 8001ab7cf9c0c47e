/*
 * Pairs the base ray simulation with a ProjectileBehavior that supplies collision effects, a
 * render type for clients and the players who were sent its messages. Both collision hooks hand
 * this projectile to the behavior, so the behavior can read its ray and id.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class SimulatedProjectile extends Projectile
{
    public final ProjectileBehavior behavior;
    public final ProjectileRenderType renderType;

    private final Collection<EntityPlayerMP> trackingPlayers = new ArrayList<>();

    public SimulatedProjectile(short id, ProjectileRay ray, ProjectileBehavior behavior, ProjectileRenderType renderType)
    {
        super(id, ray);

        this.behavior = behavior;
        this.renderType = renderType;
    }

    @Override
    public void handleBlockCollision(World world, ProjectileTarget target, Vec3 direction)
    {
        behavior.handleBlockCollision(this, world, target, direction);
    }

    @Override
    public boolean handleEntityCollision(Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        // A non-piercing ray always stops at its first hit, whatever the behavior returns. A
        // piercing ray stops only when the behavior returns true. The behavior is called in both
        // cases.
        return behavior.handleEntityCollision(this, entity, hitVec, direction, sideHit) || !ray.isPiercing();
    }

    /**
     * Called once by the simulator when the projectile is created. The list can hold a player
     * twice only if the same player is passed twice.
     */
    public void addTrackingPlayers(Collection<EntityPlayerMP> trackingPlayers)
    {
        this.trackingPlayers.addAll(trackingPlayers);
    }

    public Collection<EntityPlayerMP> getTrackingPlayers()
    {
        // A read-only view, so Cast, Discard and later messages all go to the same fixed players.
        return Collections.unmodifiableCollection(trackingPlayers);
    }
}
