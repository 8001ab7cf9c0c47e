// Stand-in for Minecraft 1.7.10's ModelBase: the base of models, with the texture size and swing progress that the
// parts and renderers read; rendering draws nothing.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public abstract class ModelBase
{
    /** The arm's swing progress, 0 when not swinging. */
    public float field_78095_p;
    public int field_78090_t = 64;
    public int field_78089_u = 32;

    /**
     * Renders the model for an entity; here there is nothing to draw.
     */
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
    }

    /**
     * Poses the model's parts from the arguments; a model with no moving parts keeps its pose.
     */
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
    }
}
