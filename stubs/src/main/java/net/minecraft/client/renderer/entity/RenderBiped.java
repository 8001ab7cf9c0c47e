// Stand-in for Minecraft 1.7.10's RenderBiped: the renderer of the biped, which draws it as any mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderBiped extends RenderLiving
{
    public RenderBiped(ModelBase model, float shadowSize)
    {
        // No texture of its own here, so null is bound, unlike Minecraft.
        super(model, shadowSize);
    }
}
