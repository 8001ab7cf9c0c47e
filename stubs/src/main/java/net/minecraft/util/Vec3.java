// Stand-in for Minecraft 1.7.10's Vec3: a point or direction.
package net.minecraft.util;

public class Vec3
{
    public double field_72450_a;
    public double field_72448_b;
    public double field_72449_c;

    protected Vec3(double x, double y, double z)
    {
        // The game's constructor turns negative zero into zero; this stub keeps it, which shows in
        // toString.
        field_72450_a = x;
        field_72448_b = y;
        field_72449_c = z;
    }

    public static Vec3 func_72443_a(double x, double y, double z)
    {
        return new Vec3(x, y, z);
    }

    public Vec3 func_72441_c(double x, double y, double z)
    {
        return new Vec3(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    /** The vector from this point to the other. */
    public Vec3 func_72444_a(Vec3 vec)
    {
        return new Vec3(vec.field_72450_a - field_72450_a, vec.field_72448_b - field_72448_b, vec.field_72449_c - field_72449_c);
    }

    public double func_72433_c()
    {
        return Math.sqrt(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
    }

    public Vec3 func_72432_b()
    {
        double d = func_72433_c();
        return d < 1.0E-4 ? new Vec3(0, 0, 0) : new Vec3(field_72450_a / d, field_72448_b / d, field_72449_c / d);
    }

    public double func_72436_e(Vec3 vec)
    {
        double x = vec.field_72450_a - field_72450_a;
        double y = vec.field_72448_b - field_72448_b;
        double z = vec.field_72449_c - field_72449_c;
        return x * x + y * y + z * z;
    }

    public double func_72438_d(Vec3 vec)
    {
        return Math.sqrt(func_72436_e(vec));
    }

    /** Rotates about the X axis by the angle in radians. */
    public void func_72440_a(float angle)
    {
        // Math.cos and Math.sin are exact here and in the other two rotations; the game uses
        // MathHelper's lookup-table sine, so its rotated values differ slightly.
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double y = field_72448_b * cos + field_72449_c * sin;
        double z = field_72449_c * cos - field_72448_b * sin;
        field_72448_b = y;
        field_72449_c = z;
    }

    public void func_72442_b(float angle)
    {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double x = field_72450_a * cos + field_72449_c * sin;
        double z = field_72449_c * cos - field_72450_a * sin;
        field_72450_a = x;
        field_72449_c = z;
    }

    public void func_72446_c(float angle)
    {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double x = field_72450_a * cos + field_72448_b * sin;
        double y = field_72448_b * cos - field_72450_a * sin;
        field_72450_a = x;
        field_72448_b = y;
    }

    @Override
    public String toString()
    {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
