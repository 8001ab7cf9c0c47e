// Stand-in for LWJGL 2's GL12: the OpenGL 1.2 constant the renderers enable and disable.
package org.lwjgl.opengl;

public class GL12
{
    public static final int GL_RESCALE_NORMAL = 32826;
}
