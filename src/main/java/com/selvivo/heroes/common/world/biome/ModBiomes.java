package com.selvivo.heroes.common.world.biome;

/**
 * The mod's biomes; the tree names none, so the game's biomes are all there are.
 */
public class ModBiomes
{
}
