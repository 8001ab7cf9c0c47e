/*
 * Builds a jetpack from a back pack and two nozzles of two pieces each. Each nozzle piece is
 * attached to the piece above it, so drawing the pack alone draws the whole jetpack.
 */
package com.selvivo.heroes.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A jetpack on the back: its pack, and two nozzles of two pieces each at its bottom, where the flames come out.
 */
public class ModelMantaJetpack extends ModelBase
{
    public ModelRenderer shape1;
    public ModelRenderer shape9;
    public ModelRenderer shape10;
    public ModelRenderer shape12;
    public ModelRenderer shape13;

    public ModelMantaJetpack()
    {
        shape1 = new ModelRenderer(this, 0, 0).func_78790_a(-4.0F, 0.0F, 0.0F, 8, 10, 3, 0.0F);
        shape1.func_78793_a(0.0F, 1.0F, 2.0F);
        // Positions are relative to the parent piece. The first nozzle pieces sit 2.5 either side
        // of centre at y 10, the bottom of the 10-tall pack. Each second piece sits 2 lower, just
        // below the 2-tall piece above it.
        shape9 = nozzle(-2.5F, 10.0F);
        shape10 = nozzle(0.0F, 2.0F);
        shape12 = nozzle(2.5F, 10.0F);
        shape13 = nozzle(0.0F, 2.0F);
        shape1.func_78792_a(shape9);
        shape9.func_78792_a(shape10);
        shape1.func_78792_a(shape12);
        shape12.func_78792_a(shape13);
    }

    private ModelRenderer nozzle(float x, float y)
    {
        ModelRenderer part = new ModelRenderer(this, 22, 0).func_78790_a(-1.0F, 0.0F, 0.5F, 2, 2, 2, 0.0F);
        part.func_78793_a(x, y, 0.0F);
        return part;
    }

    public void render(float scale)
    {
        shape1.func_78785_a(scale);
    }
}
