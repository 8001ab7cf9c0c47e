package com.selvivo.heroes.common.command;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

/**
 * A command of the mod: its name, the permission level it needs, and its usage key,
 * commands.<name>.usage.
 */
public abstract class CommandSH extends CommandBase
{
    private final String name;
    private final int permissionLevel;

    public CommandSH(String name, int permissionLevel)
    {
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public String func_71517_b()
    {
        return name;
    }

    @Override
    public int func_82362_a()
    {
        // CommandBase compares this with the sender's level before the command may be used.
        return permissionLevel;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        // For a command named "heal" this is "commands.heal.usage", a key that must be in the
        // language files.
        return "commands." + name + ".usage";
    }
}
