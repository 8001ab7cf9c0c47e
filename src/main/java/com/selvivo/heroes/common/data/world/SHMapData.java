package com.selvivo.heroes.common.data.world;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.world.structure.StructureType;
import com.selvivo.heroes.common.event.TickrateHandler;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.tileentity.TileEntityDensityAnomaly;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.MapStorage;

/**
 * The mod's data of a game, kept with the saved world: the server's worlds share one, and a client's
 * world has its own. It holds the projectile simulators by dimension, knows the gravity where an
 * entity is, and saves the tick rate's forced slowdown.
 */
public class SHMapData extends WorldSavedData
{
    public static final String NAME = FiskHeroes.MODID;

    /**
     * Keyed by dimension id.
     */
    public final Map<Integer, ProjectileSimulator> projectileSimulators = new HashMap<>();

    public SHMapData(String name)
    {
        super(name);
    }

    public static SHMapData get(World world)
    {
        MapStorage storage = world.field_72988_C;
        // There is one instance per storage, found by NAME; it is made and registered on the first
        // call, so later calls get the same object.
        SHMapData data = (SHMapData) storage.func_75742_a(SHMapData.class, NAME);

        if (data == null)
        {
            storage.func_75745_a(NAME, data = new SHMapData(NAME));
        }
        return data;
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt)
    {
        // This loads the saved slowdown into the shared tick rate handler, not into this object.
        TickrateHandler.INSTANCE.readFromNBT(nbt);
    }

    @Override
    public void func_76187_b(NBTTagCompound nbt)
    {
        TickrateHandler.INSTANCE.writeToNBT(nbt);
    }

    /**
     * What it saves is changed without it (the forced slowdown), so it is written at every save.
     */
    @Override
    public boolean func_76188_b()
    {
        return true;
    }

    /**
     * The gravity where the entity is: that of the nearest density anomaly whose range reaches it
     * (negative for a negative anomaly), or 1.
     */
    public float getGravity(Entity entity)
    {
        float gravity = 1;
        // This starts above any distance, so the first anomaly in range wins; on a tie the earlier
        // one is kept.
        double nearest = Double.MAX_VALUE;

        // Every call walks the whole tile entity list of the entity's world.
        for (Object o : entity.field_70170_p.field_147482_g)
        {
            if (o instanceof TileEntityDensityAnomaly)
            {
                TileEntityDensityAnomaly tile = (TileEntityDensityAnomaly) o;
                // Distance to the center of the anomaly's block.
                double d = entity.func_70011_f(tile.field_145851_c + 0.5, tile.field_145848_d + 0.5, tile.field_145849_e + 0.5);

                // An anomaly counts only when the entity is within that anomaly's own range; range
                // 8 at distance 8 still counts.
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
    /**
     * The structure at the position, or null; the tree holds the design of no structure
     * (StructureType has none), so none is placed.
     */
    public StructureType getStructureAt(World world, int x, int y, int z)
    {
        return null;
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
            // Only at the end phase and only on the server; client worlds never tick simulators
            // here.
            if (event.phase == TickEvent.Phase.END && !event.world.field_72995_K)
            {
                ProjectileSimulator.get(event.world).tick(event.world);
            }
        }
    }
}
