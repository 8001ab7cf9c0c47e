/*
 * Applies, during rendering, the position and rotation of named cubes in a TBL model and of each
 * of their parents. The names are resolved to cubes once setup runs after the model loads. A
 * render branch then picks one of the resolved cubes.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.animation.GLProxy;
import com.selvivo.heroes.client.json.model.AbstractTblModelRenderer;
import com.selvivo.heroes.client.json.model.TblModelBase;

public class CubeOffset
{
    final ModelHolder modelHolder;
    private final String[] names;

    private AbstractTblModelRenderer[] cubes;

    public CubeOffset(ModelHolder modelHolder, String... names)
    {
        this.modelHolder = modelHolder;
        this.names = names;
    }

    void postRender(int branch, float scale, GLProxy gl)
    {
        // Branch values of 1 or more all select the second cube: branch 0 picks cubes[0], while
        // branch 3 picks cubes[1]. cubes stays null until setup has run.
        AbstractTblModelRenderer r = cubes[Math.min(branch, 1)];

        if (r != null)
        {
            postRender(r, scale, gl);
        }
    }

    private void postRender(AbstractTblModelRenderer r, float scale, GLProxy gl)
    {
        // Nothing is applied, including parent transforms, when field_78807_k is set or
        // field_78806_j is clear.
        if (!r.field_78807_k && r.field_78806_j)
        {
            // Recursing into the parent first applies transforms from the root down, so the
            // child's translation and rotation happen inside its parent's frame.
            if (r.parent != null)
            {
                postRender(r.parent, scale, gl);
            }

            // With all three angles zero, only a translation is applied, and it is skipped
            // entirely when the offset is also zero.
            if (r.field_78795_f == 0 && r.field_78796_g == 0 && r.field_78808_h == 0)
            {
                if (r.field_78800_c != 0 || r.field_78797_d != 0 || r.field_78798_e != 0)
                {
                    gl.translate(r.field_78800_c * scale, r.field_78797_d * scale, r.field_78798_e * scale);
                }
            }
            else
            {
                // The translation must come before the rotations so the cube rotates about its own
                // pivot. The rotations then run in Z, Y, X order.
                gl.translate(r.field_78800_c * scale, r.field_78797_d * scale, r.field_78798_e * scale);

                // Rotation angles are in radians; 57.295776 converts them to degrees
                if (r.field_78808_h != 0)
                {
                    gl.rotate(r.field_78808_h * 57.295776F, 0, 0, 1);
                }

                if (r.field_78796_g != 0)
                {
                    gl.rotate(r.field_78796_g * 57.295776F, 0, 1, 0);
                }

                if (r.field_78795_f != 0)
                {
                    gl.rotate(r.field_78795_f * 57.295776F, 1, 0, 0);
                }
            }
        }
    }

    /**
     * A name the model cannot resolve can leave a null slot, which postRender skips.
     */
    void setup(TblModelBase model)
    {
        cubes = new AbstractTblModelRenderer[names.length];

        for (int i = 0; i < names.length; ++i)
        {
            cubes[i] = model.get(names[i]);
        }
    }
}
