// Stand-in for Minecraft 1.7.10's Entity: position, motion, world and id of a thing in the world.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class Entity
{
    private static int nextEntityId;

    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public boolean field_70122_E;
    public boolean field_70128_L;
    public int field_70173_aa;
    private int entityId = nextEntityId++;

    public Entity(World world)
    {
        field_70170_p = world;
    }

    public int func_145782_y()
    {
        return entityId;
    }

    public void func_145769_d(int id)
    {
        entityId = id;
    }

    public void func_70071_h_()
    {
        ++field_70173_aa;
    }

    public void func_70106_y()
    {
        field_70128_L = true;
    }

    public void func_70107_b(double x, double y, double z)
    {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public String func_70005_c_()
    {
        return getClass().getSimpleName();
    }
}
