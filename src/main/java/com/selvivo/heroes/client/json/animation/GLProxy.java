package com.selvivo.heroes.client.json.animation;

import org.lwjgl.opengl.GL11;

/**
 * Where an animation's transforms go; RENDER applies them to the GL matrix.
 */
public interface GLProxy
{
    /**
     * Applies each call straight to the current GL matrix; glRotated takes its angle in degrees.
     */
    GLProxy RENDER = new GLProxy()
    {
        @Override
        public void translate(double x, double y, double z)
        {
            GL11.glTranslated(x, y, z);
        }

        @Override
        public void rotate(double angle, double x, double y, double z)
        {
            GL11.glRotated(angle, x, y, z);
        }
    };

    void translate(double x, double y, double z);

    void rotate(double angle, double x, double y, double z);
}
