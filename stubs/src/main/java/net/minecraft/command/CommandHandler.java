// Stand-in for Minecraft 1.7.10's CommandHandler: finds a typed command by name, checks its permission, runs it
// and turns its failures into red chat replies.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;

public class CommandHandler implements ICommandManager
{
    private final Map<String, ICommand> commands = new HashMap<>();

    @Override
    public int func_71556_a(ICommandSender sender, String input)
    {
        String[] words = input.trim().replaceFirst("^/", "").split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = commands.get(words[0]);

        if (command == null)
        {
            reply(sender, "commands.generic.notFound");
        }
        else if (!command.func_71519_b(sender))
        {
            reply(sender, "commands.generic.permission");
        }
        else
        {
            try
            {
                command.func_71515_b(sender, args);
                // Unlike Minecraft, player selectors such as @a are not expanded: the command runs
                // once, and success gives 1 rather than a count of runs.
                return 1;
            }
            catch (WrongUsageException e)
            {
                reply(sender, "commands.generic.usage", new ChatComponentTranslation(e.getMessage(), e.func_74844_a()));
            }
            catch (CommandException e)
            {
                reply(sender, e.getMessage(), e.func_74844_a());
            }
            catch (RuntimeException e)
            {
                reply(sender, "commands.generic.exception");
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static void reply(ICommandSender sender, String key, Object... args)
    {
        ChatComponentTranslation message = new ChatComponentTranslation(key, args);
        message.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        sender.func_145747_a(message);
    }

    public ICommand func_71560_a(ICommand command)
    {
        commands.put(command.func_71517_b(), command);

        if (command.func_71514_a() != null)
        {
            for (Object alias : command.func_71514_a())
            {
                commands.putIfAbsent((String) alias, command);
            }
        }
        return command;
    }

    @Override
    public List func_71558_b(ICommandSender sender, String input)
    {
        String[] words = input.replaceFirst("^/", "").split(" ", -1);

        if (words.length == 1)
        {
            // Unlike Minecraft, names are offered without checking whether the sender may use the
            // command.
            return CommandBase.func_71531_a(words, commands.keySet());
        }
        ICommand command = commands.get(words[0]);
        return command != null ? command.func_71516_a(sender, Arrays.copyOfRange(words, 1, words.length)) : null;
    }

    @Override
    public Map<String, ICommand> func_71555_a()
    {
        return commands;
    }
}
