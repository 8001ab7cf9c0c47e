package com.selvivo.heroes.util;

import com.selvivo.heroes.common.event.ClientRenderHandler;

import javax.vecmath.Point3f;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

/**
 * Helpers for drawing.
 */
public class SHRenderHelper
{
    public static final Vec3 WHITE = Vec3.func_72443_a(1, 1, 1);
    public static final Vec3 RED = Vec3.func_72443_a(1, 0, 0);
    public static final Vec3 BLACK = Vec3.func_72443_a(0, 0, 0);

    private static int prevLighting;
    private static float alpha = 1;

    /**
     * The value at the render tick, between its last tick's value and its current one.
     */
    public static float interpolate(float current, float prev)
    {
        // The result is prev when renderTick is 0 and current when it is 1. For example, prev 2,
        // current 4 and renderTick 0.25 give 2.5.
        return prev + (current - prev) * ClientRenderHandler.renderTick;
    }

    public static double interpolate(double current, double prev)
    {
        return prev + (current - prev) * ClientRenderHandler.renderTick;
    }

    /**
     * Turns the matrix so that its z axis points from src toward dst.
     */
    public static void faceVec(Vec3 src, Vec3 dst)
    {
        // The turn about y must come before the turn about x, so that the pitch is applied in the
        // frame that has already been turned toward dst. When the two points are equal, both
        // angles are atan2(0, 0) = 0, so nothing turns.
        double dx = dst.field_72450_a - src.field_72450_a;
        double dy = dst.field_72448_b - src.field_72448_b;
        double dz = dst.field_72449_c - src.field_72449_c;

        // atan2(dx, dz) is 0 when dst lies straight along +z from src, and 90 when it lies along
        // +x.
        GL11.glRotatef((float) Math.toDegrees(Math.atan2(dx, dz)), 0, 1, 0);
        // This angle is negated because a positive turn about x swings +z down toward -y. A target
        // above src therefore needs a negative angle.
        GL11.glRotatef((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))), 1, 0, 0);
    }

    /**
     * The red, green and blue of a 0xRRGGBB colour, each from 0 to 1.
     */
    public static Vec3 getColorFromHex(int hex)
    {
        // For example, 0xFF8000 gives (1, 0.502, 0).
        return Vec3.func_72443_a((hex >> 16 & 255) / 255.0F, (hex >> 8 & 255) / 255.0F, (hex & 255) / 255.0F);
    }

    /**
     * The 0xRRGGBB colour of red, green and blue from 0 to 1.
     */
    public static int getHex(float[] rgb)
    {
        // Each channel is clamped first, so a value out of range cannot carry into the byte next
        // to it. 0.5 rounds to 128.
        int r = Math.round(Math.max(0, Math.min(rgb[0], 1)) * 255);
        int g = Math.round(Math.max(0, Math.min(rgb[1], 1)) * 255);
        int b = Math.round(Math.max(0, Math.min(rgb[2], 1)) * 255);
        return r << 16 | g << 8 | b;
    }

    /**
     * The colour the share f of the way from one 0xRRGGBB colour to the other, as red, green and
     * blue from 0 to 1.
     */
    public static float[] fade(int from, int to, float f)
    {
        Vec3 v = fade(getColorFromHex(from), getColorFromHex(to), f);
        return new float[] {(float) v.field_72450_a, (float) v.field_72448_b, (float) v.field_72449_c};
    }

    public static Vec3 fade(Vec3 from, Vec3 to, float f)
    {
        // f is not clamped, so values outside 0 to 1 go past either colour. Only getHex clamps the
        // result back.
        return Vec3.func_72443_a(from.field_72450_a + (to.field_72450_a - from.field_72450_a) * f, from.field_72448_b + (to.field_72448_b - from.field_72448_b) * f, from.field_72449_c + (to.field_72449_c - from.field_72449_c) * f);
    }

    /**
     * Sets the lightmap to a packed brightness (sky light above, block light below), keeping the
     * one before for resetLighting.
     */
    public static void setLighting(int value)
    {
        // This packs the current lightmap: X in the low 16 bits and Y in the high ones. Only one
        // level is kept, so a second setLighting before resetLighting loses the first one.
        prevLighting = (int) OpenGlHelper.lastBrightnessX + (int) OpenGlHelper.lastBrightnessY * 65536;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, value % 65536, value / 65536);
    }

    public static void resetLighting()
    {
        // This also stores the lightmap in place as the new previous value, so calling it twice
        // switches back to the lit value.
        setLighting(prevLighting);
    }

    /**
     * Untextured, unlit, full-bright and added onto what is behind, for lightning and glows.
     */
    public static void setupRenderLightning()
    {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        // Additive blending means glows only brighten what is behind them, and the order they are
        // drawn in does not matter.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        // 15728880 is 240 * 65536 + 240, so both lightmap coordinates are at 240.
        setLighting(15728880);
    }

    public static void finishRenderLightning()
    {
        resetLighting();
        // The usual alpha blend function is put back before blending goes off. Afterwards blending
        // is always off and lighting and texturing are on, whatever they were before setup.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * The red, green and blue of a 0xRRGGBB colour, each from 0 to 1.
     */
    public static float[] hexToRGB(int hex)
    {
        return new float[] {(hex >> 16 & 255) / 255.0F, (hex >> 8 & 255) / 255.0F, (hex & 255) / 255.0F};
    }

    /**
     * Sets the colour that is drawn with, and keeps its alpha.
     */
    public static void setGlColor(float[] rgb, float a)
    {
        // The alpha is kept because getAlpha reads it from here rather than from GL.
        alpha = a;
        GL11.glColor4f(rgb[0], rgb[1], rgb[2], a);
    }

    /**
     * Draws in white with this alpha from now on.
     */
    public static void setAlpha(float a)
    {
        // This also resets red, green and blue to white.
        setGlColor(new float[] {1, 1, 1}, a);
    }

    /**
     * The alpha set last.
     */
    public static float getAlpha()
    {
        return alpha;
    }

    /**
     * Blending by alpha, for a suit and its effects, on (true) or off.
     */
    public static void setupRenderHero(boolean blend)
    {
        if (blend)
        {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // 0.003921569 is 1/255, so any fragment with alpha above zero passes and faint edges
            // are not cut away.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
        }
        else
        {
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        }
    }

    /**
     * Turns the matrix by the angles in degrees, each times its factor: about z, then y, then x.
     */
    public static void applyRotation(Point3f rotation, float x, float y, float z)
    {
        // The z turn is issued first, so vertices are turned about x first, then y, then z.
        GL11.glRotatef(rotation.z * z, 0, 0, 1);
        GL11.glRotatef(rotation.y * y, 0, 1, 0);
        GL11.glRotatef(rotation.x * x, 1, 0, 0);
    }

    /**
     * Scales the matrix, unless no scale is set (all three are 0).
     */
    public static void applyScale(Point3f scale)
    {
        // A scale with only some axes at 0 is still applied, which flattens the model along those
        // axes.
        if (scale.x != 0 || scale.y != 0 || scale.z != 0)
        {
            GL11.glScalef(scale.x, scale.y, scale.z);
        }
    }

    /**
     * The colour the fraction of the way from one 0xRRGGBB colour to the other.
     */
    public static int blend(int from, int to, float f)
    {
        // For example, blend(0x000000, 0xFFFFFF, 0.5) gives 0x808080, because 127.5 rounds to 128.
        return getHex(fade(from, to, f));
    }


    /**
     * Ends what setupRenderHero began: with blending (true), blending goes off and the alpha test
     * goes back to its default.
     */
    public static void finishRenderHero(boolean blend)
    {
        if (blend)
        {
            setupRenderHero(false);
        }
    }

    /**
     * Draws in the colour that the stack's item tints the pass with.
     */
    public static void applyColorFromItemStack(ItemStack stack, int pass)
    {
        setGlColor(hexToRGB(stack.func_77973_b().func_82790_a(stack, pass)), 1);
    }

    /**
     * Sets the colour that is drawn with, a 0xRRGGBB colour, opaque.
     */
    public static void setGlColor(int hex)
    {
        setGlColor(hexToRGB(hex), 1);
    }

    public static void setGlColor(Vec3 rgb, float a)
    {
        setGlColor(new float[] {(float) rgb.field_72450_a, (float) rgb.field_72448_b, (float) rgb.field_72449_c}, a);
    }
}
