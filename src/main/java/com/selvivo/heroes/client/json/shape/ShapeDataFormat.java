package com.selvivo.heroes.client.json.shape;

import com.selvivo.heroes.client.json.JsonHelper;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.function.UnaryOperator;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

/**
 * The kinds of shape, by the names that shape files give as "format". Shapes are outlines in the
 * x-y plane, drawn as far round as the progress given (0 to 1).
 */
public enum ShapeDataFormat
{
    /** Data [radius]: a circle. */
    CIRCLE(new Polygon(new float[] {1}, a -> new float[] {a[0], 64, 1})),
    /**
     * Data [radius, corners, step]: each corner joined to the one step further on, so [1, 6, 1]
     * is a hexagon and [1, 5, 2] a pentagram.
     */
    POLYGON(new Polygon(new float[] {1, 3, 1}, a -> a));

    public final IShapeFormat format;

    ShapeDataFormat(IShapeFormat format)
    {
        this.format = format;
    }

    private static class Polygon implements IShapeFormat
    {
        private final float[] defaults;
        private final UnaryOperator<float[]> toPolygon;

        Polygon(float[] defaults, UnaryOperator<float[]> toPolygon)
        {
            this.defaults = defaults;
            this.toPolygon = toPolygon;
        }

        @Override
        public float[] read(JsonReader in) throws IOException
        {
            // Each read starts from its own copy of the defaults.
            return JsonHelper.readArray(in, defaults.clone(), f -> f);
        }

        @Override
        public void render(JsonShape shape, Entity entity, float progress, float time)
        {
            // CIRCLE turns [r] into [r, 64, 1], a 64-cornered polygon.
            float[] p = toPolygon.apply(shape.data);
            // At least 2 corners, so the angle step never divides by zero or one.
            int corners = Math.max((int) p[1], 2);
            // Progress is clamped to 0..1 and rounded up, so any progress above 0 draws at least
            // one line. With 6 corners and 0.5 progress, 3 lines are drawn.
            int lines = (int) Math.ceil(corners * Math.min(Math.max(progress, 0), 1));
            Tessellator tessellator = Tessellator.field_78398_a;

            tessellator.func_78371_b(GL11.GL_LINE_STRIP);

            // A strip of n lines needs n + 1 points. At full progress the last point lands back on
            // the first.
            for (int i = 0; i <= lines; ++i)
            {
                // Measured from the y axis: point 0 is at (0, radius), and step 2 visits every
                // second corner.
                double angle = Math.PI * 2 * i * p[2] / corners;
                tessellator.func_78377_a(Math.sin(angle) * p[0], Math.cos(angle) * p[0], 0);
            }

            tessellator.func_78381_a();
        }
    }
}
