// Stand-in for Minecraft 1.7.10's ModelBiped: the player-shaped model with its head, headwear, body, arms and legs,
// posed from the arguments of func_78087_a (head turned by yaw and pitch, arms and legs swinging with the limb swing).
// Rendering draws nothing.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelBiped extends ModelBase
{
    private static final float DEG_TO_RAD = (float) Math.PI / 180.0F;

    public ModelRenderer field_78116_c;
    public ModelRenderer field_78114_d;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_78112_f;
    public ModelRenderer field_78113_g;
    public ModelRenderer field_78123_h;
    public ModelRenderer field_78124_i;

    public ModelBiped()
    {
        this(0.0F, 0.0F, 64, 32);
    }

    /** The parts grown by the expansion, their pivots lowered by the y offset, on a texture of the size. */
    public ModelBiped(float expand, float yOffset, int textureWidth, int textureHeight)
    {
        field_78090_t = textureWidth;
        field_78089_u = textureHeight;
        field_78116_c = new ModelRenderer(this, 0, 0);
        field_78116_c.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, expand);
        field_78116_c.func_78793_a(0.0F, yOffset, 0.0F);
        field_78114_d = new ModelRenderer(this, 32, 0);
        field_78114_d.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, expand + 0.5F);
        field_78114_d.func_78793_a(0.0F, yOffset, 0.0F);
        field_78115_e = new ModelRenderer(this, 16, 16);
        field_78115_e.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, expand);
        field_78115_e.func_78793_a(0.0F, yOffset, 0.0F);
        field_78112_f = new ModelRenderer(this, 40, 16);
        field_78112_f.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, expand);
        field_78112_f.func_78793_a(-5.0F, 2.0F + yOffset, 0.0F);
        field_78113_g = new ModelRenderer(this, 40, 16);
        field_78113_g.field_78809_i = true;
        field_78113_g.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, expand);
        field_78113_g.func_78793_a(5.0F, 2.0F + yOffset, 0.0F);
        field_78123_h = new ModelRenderer(this, 0, 16);
        field_78123_h.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, expand);
        field_78123_h.func_78793_a(-1.9F, 12.0F + yOffset, 0.0F);
        field_78124_i = new ModelRenderer(this, 0, 16);
        field_78124_i.field_78809_i = true;
        field_78124_i.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, expand);
        field_78124_i.func_78793_a(1.9F, 12.0F + yOffset, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        field_78116_c.func_78785_a(scale);
        field_78115_e.func_78785_a(scale);
        field_78112_f.func_78785_a(scale);
        field_78113_g.func_78785_a(scale);
        field_78123_h.func_78785_a(scale);
        field_78124_i.func_78785_a(scale);
        field_78114_d.func_78785_a(scale);
    }

    /**
     * Yaw and pitch are in degrees. The arms swing opposite each other and opposite the legs on the same side.
     */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        field_78116_c.field_78796_g = netHeadYaw * DEG_TO_RAD;
        field_78116_c.field_78795_f = headPitch * DEG_TO_RAD;
        field_78114_d.field_78796_g = field_78116_c.field_78796_g;
        field_78114_d.field_78795_f = field_78116_c.field_78795_f;

        float swing = (float) Math.cos(limbSwing * 0.6662F);
        field_78112_f.field_78795_f = -swing * limbSwingAmount;
        field_78113_g.field_78795_f = swing * limbSwingAmount;
        // The age and swing progress are ignored, unlike Minecraft, which also bobs the arms with
        // age and swings the right arm by field_78095_p.
        field_78112_f.field_78808_h = 0.0F;
        field_78113_g.field_78808_h = 0.0F;
        field_78123_h.field_78795_f = swing * 1.4F * limbSwingAmount;
        field_78124_i.field_78795_f = -swing * 1.4F * limbSwingAmount;
        field_78123_h.field_78796_g = 0.0F;
        field_78124_i.field_78796_g = 0.0F;
    }
}
