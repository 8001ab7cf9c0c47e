// Stand-in for Minecraft 1.7.10's StringUtils.
package net.minecraft.util;

public class StringUtils
{
    public static boolean func_151246_b(String s)
    {
        return s == null || s.isEmpty();
    }

    /** The text without its formatting codes. */
    public static String func_76338_a(String s)
    {
        return s.replaceAll("(?i)\u00a7[0-9A-FK-OR]", "");
    }
}
