// Stand-in for Minecraft 1.7.10's RenderHorse: the renderer of the horse, which draws it as any mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderHorse extends RenderLiving
{
    public RenderHorse(ModelBase model, float shadowSize)
    {
        // No texture of its own here, so null is bound, unlike Minecraft.
        super(model, shadowSize);
    }
}
