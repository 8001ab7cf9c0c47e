// Stand-in for Minecraft 1.7.10's EntityRenderer: the world renderer's lightmap, turned on and off around what is
// drawn with the world's light; there is nothing to draw here.
package net.minecraft.client.renderer;

public class EntityRenderer
{
    /**
     * Changes no texture unit or GL state here, unlike Minecraft, which switches the lightmap on.
     */
    public void func_78463_b(double partialTicks)
    {
    }

    public void func_78483_a(double partialTicks)
    {
    }
}
