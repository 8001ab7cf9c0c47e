package com.selvivo.heroes.common.projectile;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/**
 * Where a ray ends: a point on the block it hit, with the block and the side hit, or the point
 * where its range ran out.
 */
public class ProjectileTarget extends Vec3
{
    public final int blockX;
    public final int blockY;
    public final int blockZ;
    /**
     * The side of the block hit, -1 when no block was.
     */
    public final int sideHit;

    private ProjectileTarget(double x, double y, double z, int blockX, int blockY, int blockZ, int sideHit)
    {
        super(x, y, z);
        this.blockX = blockX;
        this.blockY = blockY;
        this.blockZ = blockZ;
        this.sideHit = sideHit;
    }

    public ProjectileTarget(Vec3 point)
    {
        // A point hit no block, so the block coordinates are left at 0 and the side is -1; only
        // isBlock tells the two kinds apart.
        this(point.field_72450_a, point.field_72448_b, point.field_72449_c, 0, 0, 0, -1);
    }

    public ProjectileTarget(MovingObjectPosition mop)
    {
        this(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mop.field_72310_e);
    }

    public boolean isBlock()
    {
        return sideHit >= 0;
    }

    public void toBytes(ByteBuf buf)
    {
        buf.writeDouble(field_72450_a);
        buf.writeDouble(field_72448_b);
        buf.writeDouble(field_72449_c);
        // The side goes out as one byte and readByte sign-extends it on the way back, so -1
        // survives the round trip. Sides must lie in -128 to 127.
        buf.writeByte(sideHit);

        // The block coordinates are written only for a block hit, and fromBytes reads them only
        // then, so the two checks must stay alike. A block hit takes 37 bytes, a point 25.
        if (isBlock())
        {
            buf.writeInt(blockX);
            buf.writeInt(blockY);
            buf.writeInt(blockZ);
        }
    }

    public static ProjectileTarget fromBytes(ByteBuf buf)
    {
        double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
        int side = buf.readByte();
        return side >= 0 ? new ProjectileTarget(x, y, z, buf.readInt(), buf.readInt(), buf.readInt(), side) : new ProjectileTarget(x, y, z, 0, 0, 0, -1);
    }
}
