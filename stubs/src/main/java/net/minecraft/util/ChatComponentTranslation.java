// Stand-in for Minecraft 1.7.10's ChatComponentTranslation: chat text looked up by key in the language
// files, with its arguments put in place of the %s (or %1$s) markers.
package net.minecraft.util;

public class ChatComponentTranslation extends ChatComponentStyle
{
    private final String key;
    private final Object[] args;

    public ChatComponentTranslation(String key, Object... args)
    {
        this.key = key;
        this.args = args;
    }

    public String func_150268_i()
    {
        return key;
    }

    public Object[] func_150271_j()
    {
        return args;
    }

    @Override
    public String func_150261_e()
    {
        Object[] texts = new Object[args.length];

        for (int i = 0; i < args.length; ++i)
        {
            texts[i] = args[i] instanceof IChatComponent ? ((IChatComponent) args[i]).func_150260_c() : args[i];
        }
        return StatCollector.func_74837_a(key, texts);
    }
}
