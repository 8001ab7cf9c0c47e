package com.selvivo.heroes.client;

import com.selvivo.heroes.client.render.LightningData;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.IIcon;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

/**
 * Drawing that the mod's renderers share.
 */
public class SHRenderHooks
{
    /**
     * Draws a flame downward from the matrix's origin, as a booster's: two crossed quads of the outer icon, the width
     * across and the length down, with the inner icon's quads half as wide inside them.
     */
    public static void renderFire(IIcon inner, IIcon outer, float width, float length)
    {
        // Both crosses go into one draw, with the inner one after the outer one.
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        addCross(tessellator, outer, width, length);
        addCross(tessellator, inner, width / 2, length);
        tessellator.func_78381_a();
    }

    private static void addCross(Tessellator tessellator, IIcon icon, float width, float length)
    {
        // U runs across each quad. V runs from the origin end (minV) to the far end (maxV).
        float minU = icon.func_94209_e(), maxU = icon.func_94212_f();
        float minV = icon.func_94206_g(), maxV = icon.func_94210_h();

        for (int i = 0; i < 2; ++i)
        {
            // i = 0 lays the quad along x and i = 1 along z. width is a half-extent: a width of
            // 0.5 spans -0.5 to 0.5, one block across.
            float x = i == 0 ? width : 0, z = i == 0 ? 0 : width;
            tessellator.func_78374_a(-x, 0, -z, minU, minV);
            tessellator.func_78374_a(x, 0, z, maxU, minV);
            tessellator.func_78374_a(x, length, z, maxU, maxV);
            tessellator.func_78374_a(-x, length, -z, minU, maxV);
        }
    }

    /**
     * A flash of lightning on the entity's body: an arc of sparks in the colour, from a random point of the body,
     * its points at most length apart and thrown up to differ sideways.
     */
    public static void doLightningAura(Entity entity, Vec3 color, int points, float length, float differ)
    {
        // The start lies within half the entity's width either side of its position, and between
        // its feet and its top.
        double x = entity.field_70165_t + (Math.random() - 0.5) * entity.field_70130_N;
        double y = entity.field_70163_u + Math.random() * entity.field_70131_O;
        double z = entity.field_70161_v + (Math.random() - 0.5) * entity.field_70130_N;

        // With points 0, no spark is made.
        for (int i = 0; i < points; ++i)
        {
            EntityFX spark = new EntityFX(entity.field_70170_p, x, y, z, 0, 0, 0);
            spark.func_70538_b((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c);
            Minecraft.func_71410_x().field_71452_i.func_78873_a(spark);
            x += (Math.random() * 2 - 1) * differ;
            // Each step moves at most length / points up or down. With length 2 and 10 points that
            // is at most 0.2, so the arc spans at most length.
            y += (Math.random() * 2 - 1) * length / points;
            z += (Math.random() * 2 - 1) * differ;
        }
    }

    /**
     * A glowing line from start to end: the colour, width wide, about a white core, core wide (both
     * times the scale), its alpha going from alphaStart at the start to alphaEnd at the end.
     */
    public static void drawLightningLine(Vec3 start, Vec3 end, float width, float core, Vec3 color, float scale, float alphaStart, float alphaEnd)
    {
        drawLine(start, end, width * scale, color, alphaStart, alphaEnd);
        // The core is drawn after the colour so it lies on top. It shows the colour around it only
        // when core is less than width.
        drawLine(start, end, core * scale, SHRenderHelper.WHITE, alphaStart, alphaEnd);
    }

    private static void drawLine(Vec3 start, Vec3 end, float width, Vec3 color, float alphaStart, float alphaEnd)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        // The width is in pixels, and the GL implementation may cap it. It stays set after this
        // draw.
        GL11.glLineWidth(width);
        tessellator.func_78371_b(GL11.GL_LINE_STRIP);
        // A colour is given before each vertex, so the alpha blends from alphaStart to alphaEnd
        // along the line.
        tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, alphaStart);
        tessellator.func_78377_a(start.field_72450_a, start.field_72448_b, start.field_72449_c);
        tessellator.func_78369_a((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, alphaEnd);
        tessellator.func_78377_a(end.field_72450_a, end.field_72448_b, end.field_72449_c);
        tessellator.func_78381_a();
    }

    /**
     * Draws a bolt through its points, from the matrix's origin, in its colour at the alpha.
     */
    public static void renderLightning(LightningData.Lightning lightning, float alpha)
    {
        // A bolt with fewer than two points draws nothing.
        for (int i = 1; i < lightning.points.size(); ++i)
        {
            drawLightningLine(lightning.points.get(i - 1), lightning.points.get(i), 3.0F, 1.0F, lightning.color, 1.0F, alpha, alpha);
        }
    }
}
