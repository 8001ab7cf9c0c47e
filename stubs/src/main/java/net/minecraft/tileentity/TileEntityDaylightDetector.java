// Stand-in for Minecraft 1.7.10's TileEntityDaylightDetector: the tile entity of a daylight sensor.
package net.minecraft.tileentity;

/**
 * Never ticks, unlike Minecraft's, which updates the sensor every 20 ticks.
 */
public class TileEntityDaylightDetector extends TileEntity
{
}
