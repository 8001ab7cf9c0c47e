// Stand-in for Minecraft 1.7.10's Render: draws one kind of entity at a position relative to the render origin.
// Here nothing is drawn; subclasses run their models' render code.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

public abstract class Render
{
    protected RenderManager field_76990_c;

    public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks);

    public void func_76976_a(RenderManager manager)
    {
        field_76990_c = manager;
    }
}
