// Stand-in for Minecraft 1.7.10's RenderMagmaCube: the renderer of the magma cube, which draws it as any mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderMagmaCube extends RenderLiving
{
    public RenderMagmaCube(ModelBase model, float shadowSize)
    {
        // No texture of its own here, so null is bound, unlike Minecraft.
        super(model, shadowSize);
    }
}
