// Stand-in for Minecraft 1.7.10's EntityArrow: an arrow, who shot it, whether it is stuck in the ground and how long
// it has flown, and aiming it. The host shoots no arrows of its own, so it has no flight of its own.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntityArrow extends Entity
{
    public Entity field_70250_c;
    public boolean field_70254_i;
    protected int field_70257_an;

    public EntityArrow(World world)
    {
        super(world);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityArrow(World world, double x, double y, double z)
    {
        this(world);
        func_70107_b(x, y, z);
    }

    /** Sends it along the direction at the speed, strayed by the inaccuracy, facing where it goes. */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy)
    {
        float d = MathHelper.func_76133_a(x * x + y * y + z * z);
        x = (x / d + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        y = (y / d + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        z = (z / d + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        field_70159_w = x;
        field_70181_x = y;
        field_70179_y = z;
        field_70126_B = field_70177_z = (float) (Math.atan2(x, z) * 180.0D / Math.PI);
        field_70127_C = field_70125_A = (float) (Math.atan2(y, MathHelper.func_76133_a(x * x + z * z)) * 180.0D / Math.PI);
    }
}
