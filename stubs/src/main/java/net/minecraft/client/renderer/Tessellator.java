// Stand-in for Minecraft 1.7.10's Tessellator: takes shapes, their vertices, colours and normals, and draws nothing;
// it counts the vertices of each shape it is given to draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator
{
    public static final Tessellator field_78398_a = new Tessellator();

    private final List<Integer> drawn = new ArrayList<>();
    private int vertices;

    public void func_78382_b()
    {
        vertices = 0;
    }

    public void func_78371_b(int mode)
    {
        vertices = 0;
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
    }

    public void func_78370_a(int red, int green, int blue, int alpha)
    {
    }

    public void func_78384_a(int color, int alpha)
    {
    }

    public void func_78378_d(int color)
    {
    }

    public void func_78375_b(float x, float y, float z)
    {
    }

    public int func_78381_a()
    {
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
