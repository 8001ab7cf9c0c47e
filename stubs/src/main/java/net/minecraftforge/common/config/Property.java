// Stand-in for Forge's Property: one entry of a config file, its value as text, its comment and its bounds.
package net.minecraftforge.common.config;

public class Property
{
    public String comment;
    private final String name;
    private String value;
    private String languageKey;
    private String minValue;
    private String maxValue;
    private boolean requiresMcRestart;

    /**
     * No type here; Forge's Property takes a Type as well.
     */
    public Property(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getString()
    {
        return value;
    }

    /** The value as a whole number, or the default when it is none. */
    public int getInt(int defaultValue)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    public Property setLanguageKey(String key)
    {
        languageKey = key;
        return this;
    }

    public Property setMinValue(int min)
    {
        minValue = Integer.toString(min);
        return this;
    }

    public Property setMaxValue(int max)
    {
        maxValue = Integer.toString(max);
        return this;
    }

    public Property setRequiresMcRestart(boolean requiresMcRestart)
    {
        this.requiresMcRestart = requiresMcRestart;
        return this;
    }
}
