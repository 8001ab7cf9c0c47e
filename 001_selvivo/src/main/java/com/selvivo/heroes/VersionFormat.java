/*
 * Checks a pack's declared format number against the accepted range 1 to currentVersion, throwing
 * HeroPackVersionException outside it.
 */
package com.selvivo.heroes;

import com.selvivo.heroes.pack.HeroPackVersionException;

public class VersionFormat
{
    public static final VersionFormat CURRENT = new VersionFormat(1);

    private final int currentVersion;

    public VersionFormat(int cur)
    {
        currentVersion = cur;
    }

    public void validate(String name, int format) throws HeroPackVersionException
    {
        if (format < 1)
        {
            // Formats below 1 report "1.4.11" as the version; validationError always throws, so
            // the upper check is not reached.
            validationError(name, "1.4.11", format);
        }

        if (format > currentVersion)
        {
            // A format above the current one, such as 2 when CURRENT is 1, reports "???" as its
            // version.
            throw new HeroPackVersionException("Unknown pack format: " + format, name, "???", format);
        }
    }

    private void validationError(String name, String version, int format) throws HeroPackVersionException
    {
        throw new HeroPackVersionException("Outdated pack format: " + version, name, version, format);
    }
}
