// Stand-in for Minecraft 1.7.10's EntityChicken: a chicken, and the ticks until it lays its next egg.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityChicken extends EntityAnimal
{
    public int field_70887_j;

    public EntityChicken(World world)
    {
        super(world);
        field_70887_j = field_70146_Z.nextInt(6000) + 6000;
    }
}
