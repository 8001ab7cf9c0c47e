/*
 * A model part that, while the static renderEffects flag is set, draws through an optional
 * callback instead of the inherited render. It repeats the parent's transform steps. It first
 * translates by the three offset fields. When all three angle fields are zero, it translates by
 * the pivot fields scaled by f and undoes that afterwards. Otherwise it pushes the matrix,
 * translates, rotates about Z, Y and X, and pops. The callback receives f, and the child parts
 * render after it under the same transform.
 */
package com.selvivo.heroes.client.model;

import java.util.function.Consumer;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

import org.lwjgl.opengl.GL11;

public class EffectModelRenderer extends ModelRenderer
{
    /**
     * Static, so setting it around a render pass switches every instance at once.
     */
    public static boolean renderEffects;
    private final Consumer<Float> render;

    public EffectModelRenderer(ModelBase model, int texOffX, int texOffY, Consumer<Float> consumer)
    {
        super(model, texOffX, texOffY);
        this.render = consumer;
    }

    public EffectModelRenderer(ModelBase model, int texOffX, int texOffY)
    {
        this(model, texOffX, texOffY, null);
    }

    @Override
    public void func_78785_a(float f)
    {
        if (renderEffects)
        {
            // With the first visibility flag set or the second clear, nothing is drawn and no
            // transform is applied.
            if (!this.field_78807_k && this.field_78806_j)
            {
                GL11.glTranslatef(this.field_82906_o, this.field_82908_p, this.field_82907_q);

                // When every angle is zero, no rotation is needed, so the matrix is neither pushed
                // nor popped.
                if (this.field_78795_f == 0 && this.field_78796_g == 0 && this.field_78808_h == 0)
                {
                    // With a zero pivot as well, the callback and children draw at the current
                    // transform.
                    if (this.field_78800_c == 0 && this.field_78797_d == 0 && this.field_78798_e == 0)
                    {
                        if (render != null)
                        {
                            render.accept(f);
                        }

                        if (field_78805_m != null)
                        {
                            for (int i = 0; i < this.field_78805_m.size(); ++i)
                            {
                                ((ModelRenderer)this.field_78805_m.get(i)).func_78785_a(f);
                            }
                        }
                    }
                    else
                    {
                        // Pivot is scaled by f: a pivot y of 12 with f = 0.0625 moves 0.75 units.
                        // The reverse translate afterwards restores the matrix.
                        GL11.glTranslatef(this.field_78800_c * f, this.field_78797_d * f, this.field_78798_e * f);

                        if (render != null)
                        {
                            render.accept(f);
                        }

                        if (field_78805_m != null)
                        {
                            for (int i = 0; i < this.field_78805_m.size(); ++i)
                            {
                                ((ModelRenderer)this.field_78805_m.get(i)).func_78785_a(f);
                            }
                        }
                        GL11.glTranslatef(-this.field_78800_c * f, -this.field_78797_d * f, -this.field_78798_e * f);
                    }
                }
                else
                {
                    // Rotations are undone by popping the matrix rather than by rotating back.
                    GL11.glPushMatrix();
                    GL11.glTranslatef(this.field_78800_c * f, this.field_78797_d * f, this.field_78798_e * f);

                    if (this.field_78808_h != 0)
                    {
                        // Angles are in radians and converted to degrees: π/2 becomes 90. The Z,
                        // Y, X call order means vertices are rotated about X first.
                        GL11.glRotatef(this.field_78808_h * (180F / (float)Math.PI), 0, 0, 1);
                    }

                    if (this.field_78796_g != 0)
                    {
                        GL11.glRotatef(this.field_78796_g * (180F / (float)Math.PI), 0, 1, 0);
                    }

                    if (this.field_78795_f != 0)
                    {
                        GL11.glRotatef(this.field_78795_f * (180F / (float)Math.PI), 1, 0, 0);
                    }

                    if (render != null)
                    {
                        render.accept(f);
                    }

                    if (field_78805_m != null)
                    {
                        for (int i = 0; i < this.field_78805_m.size(); ++i)
                        {
                            ((ModelRenderer)this.field_78805_m.get(i)).func_78785_a(f);
                        }
                    }
                    GL11.glPopMatrix();
                }
                // The offset translation is reversed in every visible branch, so siblings drawn
                // after this part are not shifted.
                GL11.glTranslatef(-this.field_82906_o, -this.field_82908_p, -this.field_82907_q);
            }
        }
        else
        {
            // With the flag clear, the inherited render runs unchanged and the callback is never
            // called.
            super.func_78785_a(f);
        }
    }
}
