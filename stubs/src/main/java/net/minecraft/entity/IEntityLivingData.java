// Stand-in for Minecraft 1.7.10's IEntityLivingData: what a spawned group of mobs shares.
package net.minecraft.entity;

public interface IEntityLivingData
{
}
