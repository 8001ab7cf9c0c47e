// Stand-in for Minecraft 1.7.10's EntityDiggingFX: a particle of a block's texture, as when it breaks.
package net.minecraft.client.particle;

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class EntityDiggingFX extends EntityFX
{
    public EntityDiggingFX(World world, double x, double y, double z, double vx, double vy, double vz, Block block, int meta, int side)
    {
        super(world, x, y, z, vx, vy, vz);
        func_70538_b(0.6F, 0.6F, 0.6F);
    }
}
