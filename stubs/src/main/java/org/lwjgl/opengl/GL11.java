// Stand-in for LWJGL 2's GL11: OpenGL 1.1 calls, which do nothing without a GL context.
package org.lwjgl.opengl;

public class GL11
{
    public static final int GL_TEXTURE_2D = 3553;

    public static void glEnable(int cap)
    {
    }

    public static void glDisable(int cap)
    {
    }

    public static void glColor4f(float red, float green, float blue, float alpha)
    {
    }
}
