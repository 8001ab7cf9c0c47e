package com.selvivo.heroes.common.data.world;

import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.tileentity.TileEntityDensityAnomaly;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * The mod's data of a game: the server's worlds share one, and a client's world has its own. It
 * holds the projectile simulators by dimension, and knows the gravity where an entity is.
 */
public class SHMapData
{
    private static final Map<Object, SHMapData> DATA = new WeakHashMap<>();

    public final Map<Integer, ProjectileSimulator> projectileSimulators = new HashMap<>();

    public static SHMapData get(World world)
    {
        return DATA.computeIfAbsent(world instanceof WorldServer ? ((WorldServer) world).func_73046_m() : world, k -> new SHMapData());
    }

    /**
     * The gravity where the entity is: that of the nearest density anomaly whose range reaches it
     * (negative for a negative anomaly), or 1.
     */
    public float getGravity(Entity entity)
    {
        float gravity = 1;
        double nearest = Double.MAX_VALUE;

        for (Object o : entity.field_70170_p.field_147482_g)
        {
            if (o instanceof TileEntityDensityAnomaly)
            {
                TileEntityDensityAnomaly tile = (TileEntityDensityAnomaly) o;
                double d = entity.func_70011_f(tile.field_145851_c + 0.5, tile.field_145848_d + 0.5, tile.field_145849_e + 0.5);

                if (d <= tile.getRange() && d < nearest)
                {
                    nearest = d;
                    gravity = tile.getGravity();
                }
            }
        }
        return gravity;
    }

    /**
     * Runs the projectile simulator of each server world at the end of the world's tick.
     */
    public enum Ticker
    {
        INSTANCE;

        @SubscribeEvent
        public void onWorldTick(TickEvent.WorldTickEvent event)
        {
            if (event.phase == TickEvent.Phase.END && !event.world.field_72995_K)
            {
                ProjectileSimulator.get(event.world).tick(event.world);
            }
        }
    }
}
