// Stand-in for Minecraft 1.7.10's EntitySlime: a slime of a size.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntitySlime extends EntityLiving
{
    private int size = 1;

    public EntitySlime(World world)
    {
        super(world);
    }

    public int func_70809_q()
    {
        return size;
    }
}
