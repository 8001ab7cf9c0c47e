// Stand-in for Minecraft 1.7.10's RenderChicken: the renderer of the chicken, which draws it as any mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderChicken extends RenderLiving
{
    public RenderChicken(ModelBase model, float shadowSize)
    {
        // No texture of its own here, so null is bound, unlike Minecraft.
        super(model, shadowSize);
    }
}
