// Stand-in for LWJGL 2's Sys: there is no desktop to open a link in, so openURL does nothing and reports false; it
// keeps the links it was asked to open, for a caller to take (takeOpened).
package org.lwjgl;

import java.util.ArrayList;
import java.util.List;

public class Sys
{
    private static final List<String> OPENED = new ArrayList<>();

    public static boolean openURL(String url)
    {
        OPENED.add(url);
        return false;
    }

    /**
     * The links asked for since the last call.
     */
    public static List<String> takeOpened()
    {
        List<String> list = new ArrayList<>(OPENED);
        OPENED.clear();
        return list;
    }
}
