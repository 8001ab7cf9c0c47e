package com.selvivo.heroes.client.model.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

/**
 * The creetle, a beetle low on the ground: a head, a body under its shell and three legs a side,
 * which walk in two alternating sets of three.
 */
public class ModelCreetle extends ModelBase
{
    public ModelRenderer head;
    public ModelRenderer body;
    public ModelRenderer[] legs = new ModelRenderer[6];

    public ModelCreetle()
    {
        // The texture is 64 by 32.
        field_78090_t = 64;
        field_78089_u = 32;

        head = new ModelRenderer(this, 0, 0);
        head.func_78790_a(-2.0F, -2.0F, -4.0F, 4, 3, 4, 0.0F);
        head.func_78793_a(0.0F, 21.0F, -4.0F);
        body = new ModelRenderer(this, 0, 8);
        body.func_78790_a(-3.5F, -2.5F, -4.0F, 7, 4, 9, 0.0F);
        body.func_78793_a(0.0F, 21.0F, 0.0F);

        for (int i = 0; i < legs.length; ++i)
        {
            // Even legs are on the left (-x) and odd legs on the right.
            float side = i % 2 == 0 ? -1.0F : 1.0F;
            legs[i] = new ModelRenderer(this, 0, 22);
            // The box runs outward from the pivot, toward -x on the left and +x on the right.
            legs[i].func_78790_a(side < 0 ? -5.0F : 0.0F, -0.5F, -0.5F, 5, 1, 1, 0.0F);
            // i / 2 is the pair index 0, 1, 2, which puts the legs at z -2.5, 0 and 2.5.
            legs[i].func_78793_a(side * 3.0F, 22.0F, -2.5F + i / 2 * 2.5F);
            // Each side tilts 0.6 rad about z, the two sides mirrored.
            legs[i].field_78808_h = side * 0.6F;
        }
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // Angles are set before the parts are drawn.
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        head.func_78785_a(scale);
        body.func_78785_a(scale);

        for (ModelRenderer leg : legs)
        {
            leg.func_78785_a(scale);
        }
    }

    /**
     * The head follows the look; the front and back legs of one side step with the middle leg of
     * the other.
     */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        // Degrees to radians.
        head.field_78796_g = netHeadYaw / (180.0F / (float) Math.PI);
        head.field_78795_f = headPitch / (180.0F / (float) Math.PI);

        for (int i = 0; i < legs.length; ++i)
        {
            // Legs 0, 3 and 4 get phase 0, and legs 1, 2 and 5 get pi. That is two tripods, each
            // of one side's front and back legs with the other side's middle leg.
            float phase = (i % 2 + i / 2) % 2 == 0 ? 0.0F : (float) Math.PI;
            // Each leg swings up to 0.6 rad. At no limb swing amount the legs stand still.
            legs[i].field_78796_g = MathHelper.func_76134_b(limbSwing * 1.3F + phase) * 0.6F * limbSwingAmount;
        }
    }
}
