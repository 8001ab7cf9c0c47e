/*
 * Holds the live projectiles of one dimension on the server, keyed by a short id. add registers a
 * projectile and sends a Cast to nearby players, fixing its audience at creation. tick advances
 * every projectile, removes those that report DISCARD and sends each audience a Discard. execute
 * resolves a ray instantly without storing it. execute and player lookup read the world saved by
 * the last get call, so get must run first.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.network.MessageProjectile;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;
import com.selvivo.heroes.util.VectorHelper;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ProjectileSimulator
{
    private final Map<Short, SimulatedProjectile> projectiles = new HashMap<>();
    private WeakReference<World> worldObj;
    private short idCounter = -1;

    public static ProjectileSimulator get(World world)
    {
        // One simulator per dimension id, kept in the world's SHMapData. The world reference is
        // refreshed on each lookup because the stored simulator outlives any single World object.
        ProjectileSimulator simulator = SHMapData.get(world).projectileSimulators.computeIfAbsent(world.field_73011_w.field_76574_g, k -> new ProjectileSimulator());
        simulator.worldObj = new WeakReference<>(world);
        return simulator;
    }

    public void tick(World world)
    {
        long time = world.func_82737_E();
        // Simulating over a copy of the values means the map is not iterated directly. Any
        // projectile added during this pass waits until the next tick.
        Collection<SimulatedProjectile> discarded = new ArrayList<>(projectiles.values()).stream()
                .filter(p -> p.simulate(world, time) == Projectile.Result.DISCARD)
                .collect(Collectors.toSet());

        for (SimulatedProjectile projectile : discarded)
        {
            projectiles.remove(projectile.id);
            dispatchTracking(projectile, new MessageProjectile.Discard(projectile.id));
        }
    }

    public void add(ProjectileRay ray, ProjectileBehavior behavior, ProjectileRenderType renderType, byte[] data)
    {
        // The audience is computed once here. Players who come into range later get no messages
        // for this projectile.
        SimulatedProjectile projectile = new SimulatedProjectile(nextId(), ray, behavior, renderType);
        Collection<EntityPlayerMP> trackingPlayers = collectTrackingPlayers(ray);

        projectile.addTrackingPlayers(trackingPlayers);
        projectiles.put(projectile.id, projectile);
        dispatchTracking(projectile, new MessageProjectile.Cast(projectile.id, ray, renderType, data));
    }

    public void add(ProjectileRay ray, ProjectileBehavior behavior, ProjectileRenderType renderType)
    {
        add(ray, behavior, renderType, new byte[0]);
    }

    public void execute(ProjectileRay ray, ProjectileBehavior behavior)
    {
        // Id -1 and no render type, since this projectile is never stored or ticked. Clients are
        // only told about the execution itself.
        SimulatedProjectile projectile = new SimulatedProjectile((short) -1, ray, behavior, null);
        projectile.execute(worldObj.get());

        for (EntityPlayerMP player : collectTrackingPlayers(ray))
        {
            SHNetworkManager.wrapper.sendTo(new MessageProjectile.Execute(ray.getShooter(), ray.getOrigin(), ray.getTarget()), player);
        }
    }

    private void dispatchTracking(SimulatedProjectile projectile, IMessage message)
    {
        for (EntityPlayerMP player : projectile.getTrackingPlayers())
        {
            SHNetworkManager.wrapper.sendTo(message, player);
        }
    }

    private Collection<EntityPlayerMP> collectTrackingPlayers(ProjectileRay ray)
    {
        Collection<EntityPlayerMP> trackingPlayers = new HashSet<>();

        // Players are chosen around the segment midpoint, within the segment length plus 256
        // blocks. For a ray from (0,0,0) to (100,0,0), that means within 356 of (50,0,0).
        Vec3 mid = VectorHelper.multiply(VectorHelper.add(ray.getOrigin(), ray.getTarget()), 0.5D);
        double range = ray.getOrigin().func_72438_d(ray.getTarget()) + 0x100;

        World world = worldObj.get();

        for (EntityPlayerMP player : (Collection<EntityPlayerMP>) world.field_73010_i)
        {
            // Only players in this world's dimension are counted. The range check compares squared
            // distances, so no square root is needed.
            if (player.field_71093_bK == world.field_73011_w.field_76574_g)
            {
                double dx = mid.field_72450_a - player.field_70165_t;
                double dy = mid.field_72448_b - player.field_70163_u;
                double dz = mid.field_72449_c - player.field_70161_v;

                if (dx * dx + dy * dy + dz * dz < range * range)
                {
                    trackingPlayers.add(player);
                }
            }
        }

        return trackingPlayers;
    }

    private short nextId()
    {
        // Starts at 0 because the counter begins at -1. Incrementing a short wraps from 32767 to
        // -32768.
        return ++idCounter;
    }

    public Collection<SimulatedProjectile> getProjectiles()
    {
        return Collections.unmodifiableCollection(projectiles.values());
    }
}
