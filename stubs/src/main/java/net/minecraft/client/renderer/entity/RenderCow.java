// Stand-in for Minecraft 1.7.10's RenderCow: the renderer of the cow, which draws it as any mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderCow extends RenderLiving
{
    public RenderCow(ModelBase model, float shadowSize)
    {
        // No texture of its own here, so null is bound, unlike Minecraft.
        super(model, shadowSize);
    }
}
