// Stand-in for Minecraft 1.7.10's RenderLiving: the renderer of mobs; it draws them as any living entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public abstract class RenderLiving extends RendererLivingEntity
{
    public RenderLiving(ModelBase model, float shadowSize)
    {
        // Draws no leash here, unlike Minecraft's.
        super(model, shadowSize);
    }
}
