package com.selvivo.heroes.common.data.world;

import com.selvivo.heroes.common.projectile.ProjectileSimulator;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * The mod's data of a game: the server's worlds share one, and a client's world has its own. It
 * holds the projectile simulators by dimension.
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
