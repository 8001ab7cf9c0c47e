// Stand-in for Minecraft 1.7.10's RenderHelper: turns the standard item lighting on and off, which here is only the
// GL_LIGHTING capability of the stand-in GL state.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class RenderHelper
{
    /**
     * Minecraft also switches GL_LIGHT0, GL_LIGHT1 and GL_COLOR_MATERIAL; only GL_LIGHTING changes
     * here.
     */
    public static void func_74518_a()
    {
        GL11.glDisable(GL11.GL_LIGHTING);
    }

    public static void func_74519_b()
    {
        GL11.glEnable(GL11.GL_LIGHTING);
    }

    /**
     * The lighting for items drawn in a screen.
     */
    public static void func_74520_c()
    {
        GL11.glEnable(GL11.GL_LIGHTING);
    }
}
