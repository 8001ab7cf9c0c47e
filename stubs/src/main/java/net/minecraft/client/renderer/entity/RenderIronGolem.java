// Stand-in for Minecraft 1.7.10's RenderIronGolem: the renderer of the iron golem, which draws it as any mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderIronGolem extends RenderLiving
{
    public RenderIronGolem(ModelBase model, float shadowSize)
    {
        // No texture of its own here, so null is bound, unlike Minecraft.
        super(model, shadowSize);
    }
}
