// Stand-in for Minecraft 1.7.10's EntityFX: a particle, an entity at a position with a motion, a colour and a size;
// it draws nothing.
package net.minecraft.client.particle;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityFX extends Entity
{
    public EntityFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world);
        field_70165_t = field_70169_q = x;
        field_70163_u = field_70167_r = y;
        field_70161_v = field_70166_s = z;
        field_70159_w = motionX;
        field_70181_x = motionY;
        field_70179_y = motionZ;
    }

    private float red = 1, green = 1, blue = 1;
    private float scale = 1;

    public void func_70538_b(float red, float green, float blue)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Multiplies the particle's size.
     */
    public EntityFX func_70541_f(float scale)
    {
        this.scale *= scale;
        return this;
    }
}
