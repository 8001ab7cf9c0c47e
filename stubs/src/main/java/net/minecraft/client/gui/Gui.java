// Stand-in for Minecraft 1.7.10's Gui: the base of screens and their parts, with the z level, and the textured
// quads, rectangles and strings they draw. Nothing is drawn: quads and rectangles go through the tessellator, which
// the stand-in GL keeps as drawn, and strings through the font, which measures them.
package net.minecraft.client.gui;

public class Gui
{
    protected float field_73735_i;

    /**
     * A quad of the bound texture, taking the part at u, v of a texture of texWidth by texHeight.
     */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float texWidth, float texHeight)
    {
        quad(null);
    }

    /**
     * A filled rectangle of an ARGB colour.
     */
    public static void func_73734_a(int left, int top, int right, int bottom, int color)
    {
        org.lwjgl.opengl.GL11.glColor4f((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, (color >> 24 & 255) / 255.0F);
        quad(null);
    }

    public void func_73729_b(int x, int y, int u, int v, int width, int height)
    {
        quad(null);
    }

    /**
     * A rectangle filled with a vertical blend from the top colour to the bottom colour.
     */
    protected void func_73733_a(int left, int top, int right, int bottom, int topColor, int bottomColor)
    {
        quad(topColor);
    }

    /**
     * A string with its shadow, centred on x.
     */
    public void func_73732_a(FontRenderer font, String s, int x, int y, int color)
    {
        font.func_78261_a(s, x - font.func_78256_a(s) / 2, y, color);
    }

    /**
     * A string with its shadow, from x.
     */
    public void func_73731_b(FontRenderer font, String s, int x, int y, int color)
    {
        font.func_78261_a(s, x, y, color);
    }

    /**
     * A quad through the tessellator, in an ARGB colour or (null) in the current one.
     */
    private static void quad(Integer color)
    {
        net.minecraft.client.renderer.Tessellator tessellator = net.minecraft.client.renderer.Tessellator.field_78398_a;
        tessellator.func_78382_b();

        if (color != null)
        {
            tessellator.func_78384_a(color, color >>> 24);
        }
        for (int i = 0; i < 4; ++i)
        {
            // All four vertices sit at 0, 0, 0 whatever the arguments, unlike Minecraft, which
            // places them at the quad's corners.
            tessellator.func_78377_a(0, 0, 0);
        }
        tessellator.func_78381_a();
    }
}
