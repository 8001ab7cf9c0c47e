// Stand-in for Minecraft 1.7.10's EntityTameable: an animal that a player can tame and tell to sit.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal implements IEntityOwnable
{
    private boolean tamed;
    private boolean sitting;
    private String owner = "";

    public EntityTameable(World world)
    {
        super(world);
    }

    /**
     * Always false here; Minecraft's animals can be tamed.
     */
    public boolean func_70909_n()
    {
        return tamed;
    }

    public boolean func_70906_o()
    {
        return sitting;
    }

    @Override
    public String func_152113_b()
    {
        return owner;
    }

    /** The owner, when it is a player in the same world. */
    @Override
    public Entity func_70902_q()
    {
        for (Object player : field_70170_p.field_73010_i)
        {
            if (((Entity) player).func_110124_au().toString().equals(owner))
            {
                return (Entity) player;
            }
        }
        return null;
    }
}
