// Stand-in for LWJGL 2's GL11: OpenGL 1.1 calls, which draw nothing without a GL context. The state that code reads
// back through GL (enabled capabilities, line width, bound texture, matrix mode) is kept, so a read gives what was set.
// The shapes that would be drawn are kept too, each with its vertex count and the colour it is drawn in, for a
// caller to take (takeDrawn).
package org.lwjgl.opengl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GL11
{
    public static final int GL_ZERO = 0;
    public static final int GL_ONE = 1;
    public static final int GL_LINES = 1;
    public static final int GL_LINE_LOOP = 2;
    public static final int GL_LINE_STRIP = 3;
    public static final int GL_TRIANGLE_FAN = 6;
    public static final int GL_QUADS = 7;
    public static final int GL_DEPTH_BUFFER_BIT = 256;
    public static final int GL_EQUAL = 514;
    public static final int GL_LEQUAL = 515;
    public static final int GL_GREATER = 516;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_LINE_WIDTH = 2849;
    public static final int GL_CULL_FACE = 2884;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_DEPTH_TEST = 2929;
    public static final int GL_MATRIX_MODE = 2976;
    public static final int GL_ALPHA_TEST = 3008;
    public static final int GL_BLEND = 3042;
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_MODELVIEW = 5888;
    public static final int GL_PROJECTION = 5889;
    public static final int GL_TEXTURE = 5890;
    public static final int GL_FLAT = 7424;
    public static final int GL_SMOOTH = 7425;
    public static final int GL_TEXTURE_BINDING_2D = 32873;

    private static final Set<Integer> ENABLED = new HashSet<>();
    private static float lineWidth = 1.0F;
    private static int boundTexture2D;
    private static int matrixMode = GL_MODELVIEW;

    public static void glEnable(int cap)
    {
        ENABLED.add(cap);
    }

    public static void glDisable(int cap)
    {
        ENABLED.remove(cap);
    }

    /**
     * For a capability, whether it is enabled; other state reads false.
     */
    public static boolean glGetBoolean(int pname)
    {
        return ENABLED.contains(pname);
    }

    public static float glGetFloat(int pname)
    {
        return pname == GL_LINE_WIDTH ? lineWidth : 0.0F;
    }

    public static int glGetInteger(int pname)
    {
        switch (pname)
        {
            case GL_TEXTURE_BINDING_2D:
                return boundTexture2D;
            case GL_MATRIX_MODE:
                return matrixMode;
            default:
                return 0;
        }
    }

    public static void glBindTexture(int target, int texture)
    {
        if (target == GL_TEXTURE_2D)
        {
            boundTexture2D = texture;
        }
    }

    /**
     * Any width is kept here; GL rejects a width of zero or less with GL_INVALID_VALUE and keeps
     * the old one.
     */
    public static void glLineWidth(float width)
    {
        lineWidth = width;
    }

    /**
     * Any value is kept here; GL rejects a mode other than the three matrix modes with
     * GL_INVALID_ENUM.
     */
    public static void glMatrixMode(int mode)
    {
        matrixMode = mode;
    }

    public static void glLoadIdentity()
    {
    }

    public static void glPushMatrix()
    {
    }

    public static void glPopMatrix()
    {
    }

    public static void glTranslatef(float x, float y, float z)
    {
    }

    public static void glTranslated(double x, double y, double z)
    {
    }

    public static void glRotatef(float angle, float x, float y, float z)
    {
    }

    public static void glRotated(double angle, double x, double y, double z)
    {
    }

    public static void glScalef(float x, float y, float z)
    {
    }

    public static void glScaled(double x, double y, double z)
    {
    }

    public static void glOrtho(double left, double right, double bottom, double top, double zNear, double zFar)
    {
    }

    public static void glViewport(int x, int y, int width, int height)
    {
    }

    public static void glClear(int mask)
    {
    }

    public static void glColor4f(float red, float green, float blue, float alpha)
    {
        COLOR[0] = red;
        COLOR[1] = green;
        COLOR[2] = blue;
        COLOR[3] = alpha;
    }

    public static void glAlphaFunc(int func, float ref)
    {
    }

    public static void glBlendFunc(int sfactor, int dfactor)
    {
    }

    public static void glDepthFunc(int func)
    {
    }

    public static void glDepthMask(boolean flag)
    {
    }

    public static void glShadeModel(int mode)
    {
    }

    public static void glBegin(int mode)
    {
        beginMode = mode;
        beginVertices = 0;
    }

    /**
     * Without a glBegin first, this still keeps a shape, with the last mode and count; GL raises
     * GL_INVALID_OPERATION instead.
     */
    public static void glEnd()
    {
        drawn(beginMode, beginVertices, VERTEX_COLOR);
    }

    /**
     * A vertex takes the current colour.
     */
    public static void glVertex2f(float x, float y)
    {
        ++beginVertices;
        System.arraycopy(COLOR, 0, VERTEX_COLOR, 0, 4);
    }

    /** The current colour, as red, green, blue and alpha. */
    private static final float[] COLOR = {1, 1, 1, 1};
    /** The colour of the last vertex given. */
    private static final float[] VERTEX_COLOR = {1, 1, 1, 1};
    private static final List<Shape> DRAWN = new ArrayList<>();
    private static int beginMode;
    private static int beginVertices;

    /**
     * Keeps a shape as drawn: its mode, its vertex count and its colour (that of its last vertex; null for the
     * current one).
     */
    public static void drawn(int mode, int vertices, float[] color)
    {
        DRAWN.add(new Shape(mode, vertices, (color != null ? color : COLOR).clone()));
    }

    /**
     * The shapes drawn since the last call, in the order they were drawn.
     */
    public static List<Shape> takeDrawn()
    {
        List<Shape> list = new ArrayList<>(DRAWN);
        DRAWN.clear();
        return list;
    }

    public static class Shape
    {
        public final int mode;
        public final int vertices;
        /** Red, green, blue and alpha. */
        public final float[] color;

        Shape(int mode, int vertices, float[] color)
        {
            this.mode = mode;
            this.vertices = vertices;
            this.color = color;
        }
    }
}
