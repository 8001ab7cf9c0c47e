// Stand-in for LWJGL 2's GL14: the OpenGL 1.4 blend factors the renderers pass to glBlendFunc.
package org.lwjgl.opengl;

public class GL14
{
    public static final int GL_ONE_MINUS_CONSTANT_COLOR = 32770;
    public static final int GL_ONE_MINUS_CONSTANT_ALPHA = 32772;
}
