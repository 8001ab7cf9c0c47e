package com.selvivo.heroes.util;

import java.util.Locale;

public class SHFormatHelper
{
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * The number with its thousands grouped: 1234567 is "1,234,567".
     */
    public static String formatNumber(long number)
    {
        // Locale.ROOT keeps comma grouping whatever the system locale.
        return String.format(Locale.ROOT, "%,d", number);
    }

    /**
     * A size in bytes in the largest unit that keeps it at 1 or more, with one decimal above
     * bytes: 1536 is "1.5 KB".
     */
    public static String formatFileSize(long bytes)
    {
        double size = bytes;
        int unit = 0;

        // Stops at TB, so bigger sizes show as thousands of TB. 1023 stays "1023 B", and negative
        // sizes stay in bytes.
        while (size >= 1024 && unit < SIZE_UNITS.length - 1)
        {
            size /= 1024;
            ++unit;
        }

        return unit == 0 ? bytes + " " + SIZE_UNITS[0] : String.format(Locale.ROOT, "%.1f %s", size, SIZE_UNITS[unit]);
    }
}
