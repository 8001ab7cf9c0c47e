// Stand-in for Minecraft 1.7.10's Tessellator: takes shapes, their vertices, colours and normals, and draws nothing; a
// shape drawn is kept by the stand-in GL with its vertex count and its colour (the tessellator's last, else GL's); it
// also counts the vertices of each shape it is given to draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class Tessellator
{
    public static final Tessellator field_78398_a = new Tessellator();

    private final List<Integer> drawn = new ArrayList<>();
    private int mode;
    private int vertices;
    private float[] color;

    public void func_78382_b()
    {
        func_78371_b(GL11.GL_QUADS);
    }

    public void func_78371_b(int mode)
    {
        this.mode = mode;
        vertices = 0;
        color = null;
    }

    public void func_78374_a(double x, double y, double z, double u, double v)
    {
        ++vertices;
    }

    public void func_78377_a(double x, double y, double z)
    {
        ++vertices;
    }

    public void func_78369_a(float red, float green, float blue, float alpha)
    {
        color = new float[] {red, green, blue, alpha};
    }

    public void func_78370_a(int red, int green, int blue, int alpha)
    {
        func_78369_a(red / 255.0F, green / 255.0F, blue / 255.0F, alpha / 255.0F);
    }

    public void func_78384_a(int color, int alpha)
    {
        func_78370_a(color >> 16 & 255, color >> 8 & 255, color & 255, alpha);
    }

    public void func_78378_d(int color)
    {
        func_78384_a(color, 255);
    }

    public void func_78375_b(float x, float y, float z)
    {
    }

    /**
     * Draws even when no shape was started, and gives 0; Minecraft throws then, and gives a byte
     * count.
     */
    public int func_78381_a()
    {
        GL11.drawn(mode, vertices, color);
        drawn.add(vertices);
        vertices = 0;
        return 0;
    }

    /**
     * The number of vertices of each shape drawn since the last call, in order.
     */
    public List<Integer> takeDrawn()
    {
        List<Integer> list = new ArrayList<>(drawn);
        drawn.clear();
        return list;
    }
}
