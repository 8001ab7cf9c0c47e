// Stand-in for Minecraft 1.7.10's EntityCreature: a mob that picks a target and goes for it: while it sees the
// target it faces it and attacks when it may. The host plans no paths.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving
{
    protected Entity field_70789_a;

    public EntityCreature(World world)
    {
        super(world);
    }

    @Override
    protected void func_70626_be()
    {
        super.func_70626_be();

        if (field_70789_a == null)
        {
            field_70789_a = func_70782_k();
        }
        else if (!field_70789_a.func_70089_S())
        {
            field_70789_a = null;
        }
        else if (func_70685_l(field_70789_a))
        {
            func_70625_a(field_70789_a, 30.0F, 30.0F);
            func_70785_a(field_70789_a, field_70789_a.func_70032_d(this));
        }
    }

    /** The entity to go for, or null; none by default. */
    protected Entity func_70782_k()
    {
        return null;
    }

    protected void func_70785_a(Entity entity, float distance)
    {
    }

    public boolean func_70781_l()
    {
        // Always false; Minecraft's is true while the mob has a path.
        return false;
    }
}
