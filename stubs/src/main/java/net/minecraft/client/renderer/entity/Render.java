// Stand-in for Minecraft 1.7.10's Render: draws one kind of entity at a position relative to the render origin.
// Here nothing is drawn; subclasses run their models' render code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render
{
    protected RenderManager field_76990_c;

    public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks);

    public void func_76976_a(RenderManager manager)
    {
        field_76990_c = manager;
    }

    /** The texture the entity is drawn with; the renderers give their own. */
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Null here; in Minecraft this is abstract, so each renderer must give a texture.
        return null;
    }

    /** Binds the entity's texture. */
    protected void func_110777_b(Entity entity)
    {
        func_110776_a(func_110775_a(entity));
    }

    /** Binds a texture, through the client's texture manager. */
    protected void func_110776_a(ResourceLocation location)
    {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(location);
    }
}
