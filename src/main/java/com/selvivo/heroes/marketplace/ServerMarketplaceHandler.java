package com.selvivo.heroes.marketplace;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/**
 * The server's marketplace handler. Nothing is downloaded until the server console has agreed to
 * the licence: the first download asks the console, and each download waits for its answer
 * until it comes.
 */
public class ServerMarketplaceHandler extends MarketplaceHandler
{
    /** The console's answer; null until it has answered. */
    private volatile Boolean agreed;

    @Override
    protected InstallationResult checkLicense()
    {
        // Until the console answers, every download prints the prompt again and is refused with
        // AWAITING_LICENSE. It is not queued.
        if (agreed == null)
        {
            tellConsole("commands.heropacks.license.prompt", EnumChatFormatting.YELLOW);
            tellConsole("commands.heropacks.license.prompt.answer", EnumChatFormatting.YELLOW);
            return InstallationResult.AWAITING_LICENSE;
        }

        // The null case has already returned, so unboxing can't throw. A denial lasts until
        // respond is called again.
        return agreed ? null : InstallationResult.LICENSE_DENIED;
    }

    /**
     * The console's answer to the licence.
     */
    public void respond(boolean agree)
    {
        // A later answer replaces an earlier one.
        agreed = agree;
        tellConsole(agree ? "commands.heropacks.license.agreed" : "commands.heropacks.license.denied", agree ? EnumChatFormatting.GREEN : EnumChatFormatting.RED);
    }

    private static void tellConsole(String key, EnumChatFormatting color)
    {
        IChatComponent message = new ChatComponentTranslation(key);
        message.func_150256_b().func_150238_a(color);
        MinecraftServer.func_71276_C().func_145747_a(message);
    }
}
