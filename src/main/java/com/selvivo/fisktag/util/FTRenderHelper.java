/*
 * Draws plain-coloured rectangles on the client by switching GL state around one four-corner draw.
 */
package com.selvivo.fisktag.util;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class FTRenderHelper
{
    /**
     * Fills the rectangle in the colour set before the call, blended.
     */
    public static void drawRect(int x, int y, int width, int height)
    {
        // Blending with source alpha lets a translucent colour show what is behind it, and
        // texturing is off so the shape takes the plain colour.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // The corners go (x, y+height), (x+width, y+height), (x+width, y), (x, y), one loop round
        // the rectangle.
        tessellator.func_78377_a(x, y + height, 0);
        tessellator.func_78377_a(x + width, y + height, 0);
        tessellator.func_78377_a(x + width, y, 0);
        tessellator.func_78377_a(x, y, 0);
        tessellator.func_78381_a();
        // Texturing is back on afterwards, but blending is left off whatever it was before the
        // call.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
