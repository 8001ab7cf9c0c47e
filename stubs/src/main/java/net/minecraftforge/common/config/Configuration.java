// Stand-in for Forge's Configuration: a config file of categories of typed entries, read by load() and written by
// save() in Forge's layout:
//   world {
//       # comment
//       I:"Weapon Crate Rarity"=512
//   }
// An entry asked for and missing gets its default.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Configuration
{
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();

    public Configuration(File file)
    {
        // Unlike Forge, whose constructor reads the file at once, this stub reads nothing until
        // load() is called.
        this.file = file;
    }

    public void load()
    {
        categories.clear();

        if (!file.isFile())
        {
            return;
        }
        try
        {
            Map<String, Property> category = null;

            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
            {
                line = line.trim();

                if (line.endsWith("{"))
                {
                    category = category(line.substring(0, line.length() - 1).trim());
                }
                else if (line.equals("}"))
                {
                    category = null;
                }
                else if (category != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 0)
                {
                    String key = line.substring(2, line.indexOf('=')).trim().replace("\"", "");
                    category.put(key, new Property(key, line.substring(line.indexOf('=') + 1)));
                }
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public void save()
    {
        List<String> lines = new ArrayList<>();
        lines.add("# Configuration file");

        for (Map.Entry<String, Map<String, Property>> e : categories.entrySet())
        {
            lines.add("");
            lines.add(e.getKey() + " {");

            for (Property prop : e.getValue().values())
            {
                if (prop.comment != null)
                {
                    lines.add("    # " + prop.comment);
                }
                // Every entry is written with the I: (integer) type letter, whereas Forge writes
                // the type letter of each property.
                lines.add("    I:\"" + prop.getName() + "\"=" + prop.getString());
            }
            lines.add("}");
        }
        try
        {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    private Map<String, Property> category(String name)
    {
        return categories.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new LinkedHashMap<>());
    }

    public Property get(String category, String key, int defaultValue)
    {
        return category(category).computeIfAbsent(key, k -> new Property(k, Integer.toString(defaultValue)));
    }

    /** The entry's value brought into the bounds, with the comment and bounds noted on it. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment)
    {
        Property prop = get(category, name, defaultValue);
        prop.comment = comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]";
        prop.setMinValue(minValue);
        prop.setMaxValue(maxValue);
        return Math.max(minValue, Math.min(prop.getInt(defaultValue), maxValue));
    }
}
