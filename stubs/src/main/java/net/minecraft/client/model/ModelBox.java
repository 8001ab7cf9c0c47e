// Stand-in for Minecraft 1.7.10's ModelBox: a box of a model part, kept as its two corners; rendering draws nothing.
package net.minecraft.client.model;

import net.minecraft.client.renderer.Tessellator;

public class ModelBox
{
    public final float field_78252_a;
    public final float field_78250_b;
    public final float field_78251_c;
    public final float field_78248_d;
    public final float field_78249_e;
    public final float field_78246_f;

    /**
     * A box at x, y, z of dx by dy by dz; the texture offset and the inflation only change how it would be drawn.
     */
    public ModelBox(ModelRenderer renderer, int texU, int texV, float x, float y, float z, int dx, int dy, int dz, float expand)
    {
        field_78252_a = x;
        field_78250_b = y;
        field_78251_c = z;
        field_78248_d = x + dx;
        field_78249_e = y + dy;
        field_78246_f = z + dz;
    }

    public void func_78245_a(Tessellator tessellator, float scale)
    {
    }
}
