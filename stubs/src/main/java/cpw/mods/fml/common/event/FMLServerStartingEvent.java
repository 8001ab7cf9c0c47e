// Stand-in for Forge Mod Loader's server-starting event: mods register their commands with it.
package cpw.mods.fml.common.event;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent extends FMLEvent
{
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server)
    {
        this.server = server;
    }

    public MinecraftServer getServer()
    {
        return server;
    }

    public ICommand registerServerCommand(ICommand command)
    {
        return ((CommandHandler) server.func_71187_D()).func_71560_a(command);
    }
}
