// Stand-in for Minecraft 1.7.10's EntityFX: a particle, with its motion, color and age; it draws nothing.
package net.minecraft.client.particle;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityFX extends Entity
{
    protected float field_70552_h = 1.0F;
    protected float field_70553_i = 1.0F;
    protected float field_70551_j = 1.0F;
    protected int field_70546_d;
    /**
     * A fixed age of 20 ticks; Minecraft picks a random one per particle.
     */
    protected int field_70547_e = 20;

    public EntityFX(World world, double x, double y, double z, double vx, double vy, double vz)
    {
        super(world);
        func_70105_a(0.2F, 0.2F);
        func_70107_b(x, y, z);
        field_70159_w = vx;
        field_70181_x = vy;
        field_70179_y = vz;
    }

    public void func_70538_b(float red, float green, float blue)
    {
        field_70552_h = red;
        field_70553_i = green;
        field_70551_j = blue;
    }

    /** Drifts by its motion, and goes at the end of its age. */
    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);

        if (field_70546_d++ >= field_70547_e)
        {
            func_70106_y();
        }
    }

    private float scale = 1;

    /**
     * Multiplies the particle's size.
     */
    public EntityFX func_70541_f(float scale)
    {
        this.scale *= scale;
        return this;
    }
}
