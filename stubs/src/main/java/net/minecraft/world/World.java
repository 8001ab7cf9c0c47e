// Stand-in for Minecraft 1.7.10's World: the entities of one dimension and its clock. Entities join through
// Forge's join event and update each tick. It holds no blocks (those come with the issues that need them) and draws
// nothing.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World
{
    /** True for the client's copy of a world. */
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public Random field_73012_v = new Random();
    public final List field_72996_f = new ArrayList<Entity>();
    public final List field_73010_i = new ArrayList<EntityPlayer>();
    private long totalTime;

    protected World(boolean isRemote, int dimension)
    {
        field_72995_K = isRemote;
        field_73011_w = new WorldProvider(dimension);
    }

    public boolean func_72838_d(Entity entity)
    {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)))
        {
            return false;
        }
        if (entity instanceof EntityPlayer)
        {
            field_73010_i.add(entity);
        }
        entity.field_70170_p = this;
        entity.field_71093_bK = field_73011_w.field_76574_g;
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

    /** The entities of the class whose boxes meet the box. */
    public List func_72872_a(Class type, AxisAlignedBB box)
    {
        List<Entity> list = new ArrayList<>();

        for (Object entity : field_72996_f)
        {
            if (type.isInstance(entity) && ((Entity) entity).field_70121_D.func_72326_a(box))
            {
                list.add((Entity) entity);
            }
        }
        return list;
    }

    public List func_72839_b(Entity except, AxisAlignedBB box)
    {
        List<Entity> list = func_72872_a(Entity.class, box);
        list.remove(except);
        return list;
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
