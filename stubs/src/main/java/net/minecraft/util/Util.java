// Stand-in for Minecraft 1.7.10's Util: which operating system the game runs on, from the JVM's os.name.
package net.minecraft.util;

import java.util.Locale;

public class Util
{
    public static Util.EnumOS func_110647_a()
    {
        String s = System.getProperty("os.name").toLowerCase(Locale.ROOT);

        if (s.contains("win"))
        {
            return Util.EnumOS.WINDOWS;
        }
        if (s.contains("mac"))
        {
            return Util.EnumOS.OSX;
        }
        if (s.contains("solaris") || s.contains("sunos"))
        {
            return Util.EnumOS.SOLARIS;
        }
        if (s.contains("linux") || s.contains("unix"))
        {
            return Util.EnumOS.LINUX;
        }
        return Util.EnumOS.UNKNOWN;
    }

    public enum EnumOS
    {
        LINUX,
        SOLARIS,
        WINDOWS,
        OSX,
        UNKNOWN;
    }
}
