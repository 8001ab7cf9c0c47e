// Stand-in for Minecraft 1.7.10's ModelRenderer: a model part with its rotation point, angles, offset, boxes and child
// parts. Rendering draws nothing; it goes through the part's boxes and children when the part is shown.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;

public class ModelRenderer
{
    private int textureOffsetX;
    private int textureOffsetY;
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public boolean field_78809_i;
    public boolean field_78806_j = true;
    public boolean field_78807_k;
    public List<ModelBox> field_78804_l = new ArrayList<>();
    /** Null until the first child is added. */
    public List<ModelRenderer> field_78805_m;
    public final String field_78802_n;
    public float field_82906_o;
    public float field_82908_p;
    public float field_82907_q;

    public ModelRenderer(ModelBase model, String name)
    {
        // The part is not added to the model's list of parts, unlike Minecraft, which keeps every
        // part in the model's boxList.
        field_78802_n = name;
    }

    public ModelRenderer(ModelBase model, int texOffX, int texOffY)
    {
        this(model, (String) null);
        func_78784_a(texOffX, texOffY);
    }

    public ModelRenderer func_78784_a(int x, int y)
    {
        textureOffsetX = x;
        textureOffsetY = y;
        return this;
    }

    public ModelRenderer func_78790_a(float x, float y, float z, int dx, int dy, int dz, float expand)
    {
        field_78804_l.add(new ModelBox(this, textureOffsetX, textureOffsetY, x, y, z, dx, dy, dz, expand));
        return this;
    }

    public void func_78793_a(float x, float y, float z)
    {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    public void func_78792_a(ModelRenderer child)
    {
        if (field_78805_m == null)
        {
            field_78805_m = new ArrayList<>();
        }

        field_78805_m.add(child);
    }

    public void func_78785_a(float scale)
    {
        if (!field_78807_k && field_78806_j)
        {
            for (ModelBox box : field_78804_l)
            {
                box.func_78245_a(Tessellator.field_78398_a, scale);
            }

            if (field_78805_m != null)
            {
                for (ModelRenderer child : field_78805_m)
                {
                    child.func_78785_a(scale);
                }
            }
        }
    }

    /**
     * Would move the matrix to this part's position and rotation; there is no matrix here.
     */
    public void func_78794_c(float scale)
    {
    }
}
