// Stand-in for Minecraft 1.7.10's CommandBase: the permission check, tab-completion helpers and operator notices
// that commands share.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.util.ChatComponentTranslation;

public abstract class CommandBase implements ICommand
{
    public int func_82362_a()
    {
        return 4;
    }

    @Override
    public List func_71514_a()
    {
        return null;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender)
    {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        return null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index)
    {
        return false;
    }

    /** The options that start with the last typed word, ignoring case. */
    public static List func_71530_a(String[] args, String... options)
    {
        return func_71531_a(args, Arrays.asList(options));
    }

    public static List func_71531_a(String[] args, Iterable options)
    {
        String last = args[args.length - 1].toLowerCase();
        List<String> list = new ArrayList<>();

        for (Object option : options)
        {
            if (option.toString().toLowerCase().startsWith(last))
            {
                list.add(option.toString());
            }
        }
        return list;
    }

    /** Tells the sender of a command's outcome unless flag 1 is set; the stand-in host has no other operators. */
    public static void func_152374_a(ICommandSender sender, ICommand command, int flags, String key, Object... args)
    {
        if ((flags & 1) != 1)
        {
            sender.func_145747_a(new ChatComponentTranslation(key, args));
        }
    }

    @Override
    public int compareTo(ICommand command)
    {
        return func_71517_b().compareTo(command.func_71517_b());
    }

    /** The whole number the text gives, from min to max. */
    public static int func_71532_a(ICommandSender sender, String s, int min, int max)
    {
        int i;

        try
        {
            i = Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            throw new NumberInvalidException("commands.generic.num.invalid", s);
        }
        if (i < min)
        {
            throw new NumberInvalidException("commands.generic.num.tooSmall", i, min);
        }
        if (i > max)
        {
            throw new NumberInvalidException("commands.generic.num.tooBig", i, max);
        }
        return i;
    }
}
