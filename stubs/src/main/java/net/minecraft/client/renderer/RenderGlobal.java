// Stand-in for Minecraft 1.7.10's RenderGlobal: the world renderer. It draws nothing; it counts how often the
// chunk renderers were asked to be rebuilt, and spawns the game's own particles by name.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;

public class RenderGlobal
{
    public int reloads;

    public void func_72712_a()
    {
        ++reloads;
    }

    /**
     * Spawns the game's particle of that name in the client's world and gives it; every name makes a plain particle.
     */
    public EntityFX func_72726_b(String name, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        Minecraft mc = Minecraft.func_71410_x();
        // Any name gives a particle here; Minecraft's gives null for a name it does not know.
        EntityFX particle = new EntityFX(mc.field_71441_e, x, y, z, motionX, motionY, motionZ);
        mc.field_71452_i.func_78873_a(particle);
        return particle;
    }
}
