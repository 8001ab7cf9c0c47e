// Stand-in for Minecraft 1.7.10's MovingObjectPosition: what a ray hit, a block side or an entity, and where.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class MovingObjectPosition
{
    public MovingObjectType field_72313_a;
    public int field_72311_b;
    public int field_72312_c;
    public int field_72309_d;
    public int field_72310_e;
    public Vec3 field_72307_f;
    public Entity field_72308_g;
    /** Forge: what the tracer adds to the hit. */
    public Object hitInfo;

    public MovingObjectPosition(int x, int y, int z, int side, Vec3 hit)
    {
        field_72313_a = MovingObjectType.BLOCK;
        field_72311_b = x;
        field_72312_c = y;
        field_72309_d = z;
        field_72310_e = side;
        field_72307_f = Vec3.func_72443_a(hit.field_72450_a, hit.field_72448_b, hit.field_72449_c);
    }

    public MovingObjectPosition(Entity entity, Vec3 hit)
    {
        field_72313_a = MovingObjectType.ENTITY;
        field_72308_g = entity;
        field_72307_f = hit;
    }

    public MovingObjectPosition(Entity entity)
    {
        this(entity, Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v));
    }

    public enum MovingObjectType
    {
        MISS, BLOCK, ENTITY
    }

    /** A block hit, or where a ray ended (MISS) when it hit none. */
    public MovingObjectPosition(int x, int y, int z, int side, Vec3 hit, boolean isBlock)
    {
        this(x, y, z, side, hit);
        field_72313_a = isBlock ? MovingObjectType.BLOCK : MovingObjectType.MISS;
    }
}
