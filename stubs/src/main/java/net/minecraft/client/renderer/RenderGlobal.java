// Stand-in for Minecraft 1.7.10's RenderGlobal: the world renderer. It draws nothing; it counts how often the
// chunk renderers were asked to be rebuilt.
package net.minecraft.client.renderer;

public class RenderGlobal
{
    public int reloads;

    public void func_72712_a()
    {
        ++reloads;
    }
}
