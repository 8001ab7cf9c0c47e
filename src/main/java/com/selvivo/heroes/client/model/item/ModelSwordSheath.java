/*
 * Builds two 2 by 16 by 1 sheaths centred on their rotation points, tilted opposite ways about z,
 * and render draws both.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A pair of sword sheaths crossed on the back; one may be hidden.
 */
public class ModelSwordSheath extends ModelBase
{
    public ModelRenderer rightSheath1;
    public ModelRenderer leftSheath1;

    public ModelSwordSheath()
    {
        field_78090_t = 32;
        field_78089_u = 32;
        rightSheath1 = new ModelRenderer(this, 0, 0).func_78790_a(-1.0F, -8.0F, 0.0F, 2, 16, 1, 0.0F);
        // 0.7853982 radians is 45 degrees, so the sheaths cross at right angles. The left sheath
        // reads its texture 8 pixels across.
        rightSheath1.field_78808_h = 0.7853982F;
        leftSheath1 = new ModelRenderer(this, 8, 0).func_78790_a(-1.0F, -8.0F, 0.0F, 2, 16, 1, 0.0F);
        leftSheath1.field_78808_h = -0.7853982F;
    }

    public void render(float scale)
    {
        rightSheath1.func_78785_a(scale);
        leftSheath1.func_78785_a(scale);
    }
}
