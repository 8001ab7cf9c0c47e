// Stand-in for Minecraft 1.7.10's MouseHelper: whether the game holds the mouse cursor (grabbed) or lets it go.
package net.minecraft.util;

public class MouseHelper
{
    public boolean grabbed = true;

    public void func_74373_b()
    {
        grabbed = false;
    }
}
