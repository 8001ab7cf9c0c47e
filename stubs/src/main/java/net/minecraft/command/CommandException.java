// Stand-in for Minecraft 1.7.10's CommandException: a command's failure, as a translation key and its arguments.
package net.minecraft.command;

public class CommandException extends RuntimeException
{
    private final Object[] errorObjects;

    public CommandException(String key, Object... args)
    {
        super(key);
        errorObjects = args;
    }

    public Object[] func_74844_a()
    {
        return errorObjects;
    }
}
