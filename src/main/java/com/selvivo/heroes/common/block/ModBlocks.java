/*
 * Builds each block once, keeps it in a public static field, and registers it and the five tile
 * entity classes with GameRegistry. Each field stays null until register() has run, so anything
 * reading them must come after that call. The two private helpers share one path, the shorter one
 * supplying ItemBlock as the item class.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.item.ItemCreetleJar;
import com.selvivo.heroes.common.tileentity.TileEntityCreetleJar;
import com.selvivo.heroes.common.tileentity.TileEntityDensityAnomaly;
import com.selvivo.heroes.common.tileentity.TileEntityIceLayer;
import com.selvivo.heroes.common.tileentity.TileEntityParticleCore;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;

/**
 * The mod's blocks, and the tile entities that some of them hold.
 */
public class ModBlocks
{
    /** A layer of ice on one face of its space; the metadata is the side it lies on, its tile how thick it is. */
    public static Block iceLayer;
    /**
     * Like tachyonicParticleShell, a plain Block of one material with no tile entity.
     */
    public static Block quantumMatter;
    /** Metadata 0 and 1 for a negative anomaly's matter, 2 for a positive one's. */
    public static Block unstableQuantumMatter;
    public static Block densityAnomaly;
    public static Block tachyonicParticleShell;
    public static Block creetleJar;
    public static Block tachyonicParticleCore;
    public static Block suitDatabase;

    /**
     * Each call builds new block objects and overwrites the fields, so the fields hold whatever
     * the latest call registered.
     */
    public static void register()
    {
        iceLayer = register(new BlockIceLayer(), "ice_layer");
        quantumMatter = register(new Block(Material.field_151576_e), "quantum_matter");
        unstableQuantumMatter = register(new Block(Material.field_151576_e), "unstable_quantum_matter");
        densityAnomaly = register(new BlockDensityAnomaly(), "density_anomaly");
        tachyonicParticleShell = register(new Block(Material.field_151576_e), "tachyonic_particle_shell");
        // Only the jar uses its own item class, ItemCreetleJar; every other block uses plain
        // ItemBlock.
        creetleJar = register(new BlockCreetleJar(), ItemCreetleJar.class, "creetle_jar");
        // The tachyonic core's block is given gravity 0.0F, the value its cores pull with at rest.
        tachyonicParticleCore = register(new BlockParticleCore(0.0F), "tachyonic_particle_core");
        suitDatabase = register(new BlockSuitDatabase(), "suit_database");

        // Tile entity names are MODID plus a colon and a short name; saved tiles are matched back
        // to their classes by these names.
        GameRegistry.registerTileEntity(TileEntityDensityAnomaly.class, FiskHeroes.MODID + ":density_anomaly");
        GameRegistry.registerTileEntity(TileEntityCreetleJar.class, FiskHeroes.MODID + ":creetle_jar");
        GameRegistry.registerTileEntity(TileEntityParticleCore.class, FiskHeroes.MODID + ":particle_core");
        GameRegistry.registerTileEntity(TileEntitySuitDatabase.class, FiskHeroes.MODID + ":suit_database");
        GameRegistry.registerTileEntity(TileEntityIceLayer.class, FiskHeroes.MODID + ":ice_layer");
    }

    /**
     * Shortcut for the common case, where the block's item is plain ItemBlock.
     */
    private static Block register(Block block, String name)
    {
        return register(block, ItemBlock.class, name);
    }

    private static Block register(Block block, Class<? extends ItemBlock> itemClass, String name)
    {
        // The one name serves twice, passed to func_149663_c on the block and as the registry
        // name. Returning the given block lets register() assign each field in one line.
        GameRegistry.registerBlock(block.func_149663_c(name), itemClass, name);
        return block;
    }
}
