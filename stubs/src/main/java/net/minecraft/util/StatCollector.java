// Stand-in for Minecraft 1.7.10's StatCollector: translates keys with the loaded language files.
// The host loads assets/<domain>/lang/en_US.lang of each mod; a key with no translation stays as it is.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class StatCollector
{
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    /** Reads the en_US language file of a domain from the class path, if it has one. */
    public static void loadLanguage(String domain)
    {
        InputStream in = StatCollector.class.getResourceAsStream("/assets/" + domain + "/lang/en_US.lang");

        if (in != null)
        {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
            {
                String line;

                while ((line = reader.readLine()) != null)
                {
                    int i = line.indexOf('=');

                    if (!line.startsWith("#") && i > 0)
                    {
                        TRANSLATIONS.put(line.substring(0, i), line.substring(i + 1));
                    }
                }
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    public static String func_74838_a(String key)
    {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    public static String func_74837_a(String key, Object... args)
    {
        try
        {
            // Only a bare %d becomes %s; the game's loader also turns forms such as %1$d and %.2f
            // into %s.
            return String.format(func_74838_a(key).replace("%d", "%s"), args);
        }
        catch (IllegalFormatException e)
        {
            return "Format error: " + func_74838_a(key);
        }
    }
}
