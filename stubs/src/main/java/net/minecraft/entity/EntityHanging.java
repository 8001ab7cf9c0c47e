// Stand-in for Minecraft 1.7.10's EntityHanging: an entity hung on a block face, such as a painting or an item frame.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityHanging extends Entity
{
    public EntityHanging(World world)
    {
        super(world);
    }
}
