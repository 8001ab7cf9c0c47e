// Stand-in for Minecraft 1.7.10's AxisAlignedBB: a box given by its least and greatest corners.
package net.minecraft.util;

public class AxisAlignedBB
{
    public double field_72340_a;
    public double field_72338_b;
    public double field_72339_c;
    public double field_72336_d;
    public double field_72337_e;
    public double field_72334_f;

    protected AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        func_72324_b(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static AxisAlignedBB func_72330_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public AxisAlignedBB func_72324_b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        field_72340_a = minX;
        field_72338_b = minY;
        field_72339_c = minZ;
        field_72336_d = maxX;
        field_72337_e = maxY;
        field_72334_f = maxZ;
        return this;
    }

    public AxisAlignedBB func_72329_c()
    {
        return func_72330_a(field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f);
    }

    /** A copy grown by the amounts on every side. */
    public AxisAlignedBB func_72314_b(double x, double y, double z)
    {
        return func_72330_a(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    /** A copy stretched toward the given offsets. */
    public AxisAlignedBB func_72321_a(double x, double y, double z)
    {
        return func_72330_a(field_72340_a + Math.min(x, 0), field_72338_b + Math.min(y, 0), field_72339_c + Math.min(z, 0), field_72336_d + Math.max(x, 0), field_72337_e + Math.max(y, 0), field_72334_f + Math.max(z, 0));
    }

    /** Moves this box. */
    public AxisAlignedBB func_72317_d(double x, double y, double z)
    {
        return func_72324_b(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    public boolean func_72326_a(AxisAlignedBB box)
    {
        return box.field_72336_d > field_72340_a && box.field_72340_a < field_72336_d && box.field_72337_e > field_72338_b && box.field_72338_b < field_72337_e && box.field_72334_f > field_72339_c && box.field_72339_c < field_72334_f;
    }

    public boolean func_72318_a(Vec3 vec)
    {
        return vec.field_72450_a > field_72340_a && vec.field_72450_a < field_72336_d && vec.field_72448_b > field_72338_b && vec.field_72448_b < field_72337_e && vec.field_72449_c > field_72339_c && vec.field_72449_c < field_72334_f;
    }

    /** Where the segment from a to b first enters the box, or null. */
    public MovingObjectPosition func_72327_a(Vec3 a, Vec3 b)
    {
        // When a lies inside the box, tMin stays 0 and this gives a itself with side -1; Minecraft
        // instead gives the point where the segment leaves through a face, or null when b is
        // inside too.
        double tMin = 0, tMax = 1;
        double[] from = { a.field_72450_a, a.field_72448_b, a.field_72449_c };
        double[] d = { b.field_72450_a - a.field_72450_a, b.field_72448_b - a.field_72448_b, b.field_72449_c - a.field_72449_c };
        double[] min = { field_72340_a, field_72338_b, field_72339_c };
        double[] max = { field_72336_d, field_72337_e, field_72334_f };
        int side = -1;

        for (int i = 0; i < 3; ++i)
        {
            if (Math.abs(d[i]) < 1.0E-7)
            {
                if (from[i] < min[i] || from[i] > max[i])
                {
                    return null;
                }
                continue;
            }
            double t1 = (min[i] - from[i]) / d[i];
            double t2 = (max[i] - from[i]) / d[i];
            int s = d[i] > 0 ? i * 2 : i * 2 + 1;

            if (t1 > t2)
            {
                double t = t1;
                t1 = t2;
                t2 = t;
            }
            if (t1 > tMin)
            {
                tMin = t1;
                side = new int[] { 4, 5, 0, 1, 2, 3 }[s];
            }
            tMax = Math.min(tMax, t2);

            if (tMin > tMax)
            {
                return null;
            }
        }
        return new MovingObjectPosition(0, 0, 0, side, Vec3.func_72443_a(from[0] + d[0] * tMin, from[1] + d[1] * tMin, from[2] + d[2] * tMin));
    }

    @Override
    public String toString()
    {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }

    /**
     * How far the other box may move along x by the offset before it meets this box: the offset cut short where the
     * boxes overlap on the two other axes.
     */
    public double func_72316_a(AxisAlignedBB box, double offset)
    {
        if (box.field_72337_e > field_72338_b && box.field_72338_b < field_72337_e && box.field_72334_f > field_72339_c && box.field_72339_c < field_72334_f)
        {
            if (offset > 0 && box.field_72336_d <= field_72340_a)
            {
                offset = Math.min(offset, field_72340_a - box.field_72336_d);
            }
            else if (offset < 0 && box.field_72340_a >= field_72336_d)
            {
                offset = Math.max(offset, field_72336_d - box.field_72340_a);
            }
        }
        return offset;
    }

    /** The same along y. */
    public double func_72323_b(AxisAlignedBB box, double offset)
    {
        if (box.field_72336_d > field_72340_a && box.field_72340_a < field_72336_d && box.field_72334_f > field_72339_c && box.field_72339_c < field_72334_f)
        {
            if (offset > 0 && box.field_72337_e <= field_72338_b)
            {
                offset = Math.min(offset, field_72338_b - box.field_72337_e);
            }
            else if (offset < 0 && box.field_72338_b >= field_72337_e)
            {
                offset = Math.max(offset, field_72337_e - box.field_72338_b);
            }
        }
        return offset;
    }

    /** The same along z. */
    public double func_72322_c(AxisAlignedBB box, double offset)
    {
        if (box.field_72336_d > field_72340_a && box.field_72340_a < field_72336_d && box.field_72337_e > field_72338_b && box.field_72338_b < field_72337_e)
        {
            if (offset > 0 && box.field_72334_f <= field_72339_c)
            {
                offset = Math.min(offset, field_72339_c - box.field_72334_f);
            }
            else if (offset < 0 && box.field_72339_c >= field_72334_f)
            {
                offset = Math.max(offset, field_72334_f - box.field_72339_c);
            }
        }
        return offset;
    }

    /** Takes the corners of the other box. */
    public void func_72328_c(AxisAlignedBB box)
    {
        func_72324_b(box.field_72340_a, box.field_72338_b, box.field_72339_c, box.field_72336_d, box.field_72337_e, box.field_72334_f);
    }
}
