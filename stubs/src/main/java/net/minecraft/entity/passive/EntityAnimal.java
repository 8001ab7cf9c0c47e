// Stand-in for Minecraft 1.7.10's EntityAnimal: an animal that breeds with its breeding item.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityCreature;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityAnimal extends EntityCreature
{
    private int inLove;

    public EntityAnimal(World world)
    {
        super(world);
    }

    public boolean func_70880_s()
    {
        return inLove > 0;
    }

    /** Whether the stack is what this animal breeds with; wheat by default, which the host has not. */
    public boolean func_70877_b(ItemStack stack)
    {
        return false;
    }
}
