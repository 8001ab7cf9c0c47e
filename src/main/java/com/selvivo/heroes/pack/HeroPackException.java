/*
 * Carries why hero packs failed to load, with an optional cause, and turns that message into a
 * single chat line for whoever ran the reload.
 */
package com.selvivo.heroes.pack;

import java.util.function.Consumer;

import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/**
 * A hero pack failed to load; logError tells the player why, in red.
 */
public class HeroPackException extends Exception
{
    public HeroPackException(String message)
    {
        super(message);
    }

    public HeroPackException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public void logError(Consumer<IChatComponent> logger)
    {
        // The message fills the translation's one argument, so the words around it come from the
        // language file and not from here.
        IChatComponent line = new ChatComponentTranslation("commands.fiskheroes.reload.error", getMessage());
        line.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        logger.accept(line);
    }
}
