package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

import org.lwjgl.opengl.GL11;

/**
 * A shield of plates that slide out from under each other as it unfolds, each turned a little more by the curve.
 */
public class ModelRetractableShield extends ModelBase
{
    private final ModelRenderer[] plates;
    private final int length;

    /**
     * The number of plates, and each plate's length and width in pixels.
     */
    public ModelRetractableShield(int plates, int length, int width)
    {
        this.plates = new ModelRenderer[plates];
        // Kept for sliding each plate past the last.
        this.length = length;

        for (int i = 0; i < plates; ++i)
        {
            // Each plate uses texture rows two below the one before. It is centred on x and runs
            // from y 0 to length.
            this.plates[i] = new ModelRenderer(this, 0, i * 2).func_78790_a(-width / 2.0F, 0.0F, -0.5F, width, length, 1, 0.0F);
        }
    }

    /**
     * Draws the plates as far out as the unfold (0 to 1) has slid them, each turned by the curve in radians about x
     * and y more than the one before.
     */
    public void render(float unfold, float curveX, float curveY, float scale)
    {
        GL11.glPushMatrix();

        for (int i = 0; i < plates.length; ++i)
        {
            plates[i].func_78785_a(scale);
            // Nothing is pushed between plates, so moves add up. At unfold 0 the plates stack; at
            // 1 they lie end to end. Length 6 at 0.5 slides 3 pixels.
            GL11.glTranslatef(0.0F, length * unfold * scale, 0.0F);
            // The turns also add up, so plate n is turned n times the curve.
            GL11.glRotatef((float) Math.toDegrees(curveX * unfold), 1, 0, 0);
            GL11.glRotatef((float) Math.toDegrees(curveY * unfold), 0, 1, 0);
        }
        // One pop undoes every plate's slide and turn.
        GL11.glPopMatrix();
    }
}
