// Stand-in for Minecraft 1.7.10's World: the entities of one dimension and its clock. It draws nothing.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public abstract class World
{
    /** True for the client's copy of a world. */
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final List field_72996_f = new ArrayList<Entity>();
    public final List field_73010_i = new ArrayList<EntityPlayer>();
    public int field_73011_w;
    private long totalTime;

    protected World(boolean isRemote, int dimension)
    {
        field_72995_K = isRemote;
        field_73011_w = dimension;
    }

    public boolean func_72838_d(Entity entity)
    {
        if (entity instanceof EntityPlayer)
        {
            field_73010_i.add(entity);
        }
        field_72996_f.add(entity);
        return true;
    }

    public Entity func_73045_a(int id)
    {
        for (Object entity : field_72996_f)
        {
            if (((Entity) entity).func_145782_y() == id)
            {
                return (Entity) entity;
            }
        }
        return null;
    }

    /** One game tick: every living entity updates, and the dead ones leave. */
    public void func_72835_b()
    {
        ++totalTime;

        for (Object entity : new ArrayList<>(field_72996_f))
        {
            if (!((Entity) entity).field_70128_L)
            {
                ((Entity) entity).func_70071_h_();
            }
        }
        field_72996_f.removeIf(t -> ((Entity) t).field_70128_L);
        field_73010_i.removeIf(t -> ((Entity) t).field_70128_L);
    }

    public long func_82737_E()
    {
        return totalTime;
    }
}
