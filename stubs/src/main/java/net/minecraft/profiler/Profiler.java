// Stand-in for Minecraft 1.7.10's Profiler: it times the named sections of a tick for the debug screen; the host has
// none, so it times nothing.
package net.minecraft.profiler;

public class Profiler
{
    public void func_76320_a(String section)
    {
    }

    public void func_76319_b()
    {
    }
}
