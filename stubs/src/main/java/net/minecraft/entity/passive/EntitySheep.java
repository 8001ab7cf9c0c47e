// Stand-in for Minecraft 1.7.10's EntitySheep: its fleece color and whether it is sheared.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntitySheep extends EntityAnimal
{
    private boolean sheared;
    private int fleeceColor;

    public EntitySheep(World world)
    {
        super(world);
    }

    /**
     * Always false here; Minecraft's sheep can be sheared.
     */
    public boolean func_70892_o()
    {
        return sheared;
    }

    public int func_70896_n()
    {
        return fleeceColor;
    }
}
