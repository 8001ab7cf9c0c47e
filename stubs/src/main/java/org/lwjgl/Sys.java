// Stand-in for LWJGL 2's Sys: there is no desktop to open a link in, so openURL does nothing and reports false.
package org.lwjgl;

public class Sys
{
    public static boolean openURL(String url)
    {
        return false;
    }
}
