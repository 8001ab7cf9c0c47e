// Stand-in for Minecraft 1.7.10's RenderSnowMan: the renderer of the snow golem, which draws it as any mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderSnowMan extends RenderLiving
{
    public RenderSnowMan(ModelBase model, float shadowSize)
    {
        // No texture of its own here, so null is bound, unlike Minecraft.
        super(model, shadowSize);
    }
}
