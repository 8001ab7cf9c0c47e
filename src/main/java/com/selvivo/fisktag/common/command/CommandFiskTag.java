package com.selvivo.fisktag.common.command;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;

public class CommandFiskTag
{
    /**
     * The biome id that the text gives, from 0 to 255.
     */
    public static int parseBiome(String s) throws CommandException
    {
        // Surrounding whitespace is trimmed first; a null s throws NullPointerException.
        return CommandBase.func_71532_a(null, s.trim(), 0, 255);
    }
}
