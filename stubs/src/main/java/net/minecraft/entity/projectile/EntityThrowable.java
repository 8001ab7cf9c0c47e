// Stand-in for Minecraft 1.7.10's EntityThrowable: a thrown thing. Thrown by an entity, it starts at its eyes and
// flies where it looks at its speed; each tick it hits the first block or entity (not its thrower in its first
// ticks) on its way, then moves, slowed by the air and pulled down by its gravity.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity
{
    private EntityLivingBase thrower;
    private int ticksInAir;

    public EntityThrowable(World world)
    {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityThrowable(World world, EntityLivingBase thrower)
    {
        this(world);
        this.thrower = thrower;
        func_70012_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e(), thrower.field_70161_v, thrower.field_70177_z, thrower.field_70125_A);
        float yaw = field_70177_z / 180.0F * (float) Math.PI, pitch = field_70125_A / 180.0F * (float) Math.PI;
        func_70107_b(field_70165_t - MathHelper.func_76134_b(yaw) * 0.16F, field_70163_u - 0.1D, field_70161_v - MathHelper.func_76126_a(yaw) * 0.16F);
        func_70186_c(-MathHelper.func_76126_a(yaw) * MathHelper.func_76134_b(pitch), -MathHelper.func_76126_a(pitch), MathHelper.func_76134_b(yaw) * MathHelper.func_76134_b(pitch), func_70182_d(), 1.0F);
    }

    protected float func_70182_d()
    {
        return 1.5F;
    }

    protected float func_70185_h()
    {
        return 0.03F;
    }

    /**
     * Unlike vanilla, which also turns the entity to face its new heading, this sets only the
     * motion.
     */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy)
    {
        float d = MathHelper.func_76133_a(x * x + y * y + z * z);
        field_70159_w = (x / d + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        field_70181_x = (y / d + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        field_70179_y = (z / d + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
    }

    public EntityLivingBase func_85052_h()
    {
        return thrower;
    }

    protected abstract void func_70184_a(MovingObjectPosition mop);

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        ++ticksInAir;
        Vec3 from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        MovingObjectPosition mop = field_70170_p.func_72933_a(from, to);

        if (mop != null)
        {
            to = mop.field_72307_f;
        }
        if (!field_70170_p.field_72995_K)
        {
            Entity hit = null;
            double best = 0;

            for (Entity entity : (List<Entity>) field_70170_p.func_72839_b(this, field_70121_D.func_72321_a(field_70159_w, field_70181_x, field_70179_y).func_72314_b(1, 1, 1)))
            {
                if (entity.func_70067_L() && (entity != thrower || ticksInAir >= 5))
                {
                    AxisAlignedBB box = entity.field_70121_D.func_72314_b(0.3D, 0.3D, 0.3D);
                    MovingObjectPosition m = box.func_72327_a(from, to);

                    if (m != null && (hit == null || from.func_72438_d(m.field_72307_f) < best))
                    {
                        hit = entity;
                        best = from.func_72438_d(m.field_72307_f);
                    }
                }
            }
            if (hit != null)
            {
                mop = new MovingObjectPosition(hit);
            }
        }
        if (mop != null)
        {
            // Every hit goes to the impact handler here; vanilla instead sends a hit on a portal
            // block to the portal logic.
            func_70184_a(mop);
        }
        // Vanilla also spawns bubble particles in water and turns the entity toward its motion
        // each tick; this stub does neither.
        float drag = func_70090_H() ? 0.8F : 0.99F;
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        field_70159_w *= drag;
        field_70181_x = field_70181_x * drag - func_70185_h();
        field_70179_y *= drag;
    }
}
