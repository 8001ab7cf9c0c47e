// Stand-in for Minecraft 1.7.10's integrated server: one world, its players, the command handler and the
// operator list. It ticks when the host tells it to; the console's replies go to standard output.
package net.minecraft.server;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;

public class MinecraftServer implements ICommandSender
{
    private static MinecraftServer instance;

    public final WorldServer[] field_71305_c;
    private final File dataDirectory;
    private final CommandHandler commandManager = new CommandHandler();
    private final Map<String, Integer> opLevels = new HashMap<>();
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private int tickCounter;

    public MinecraftServer(File dataDirectory)
    {
        instance = this;
        this.dataDirectory = dataDirectory;
        field_71305_c = new WorldServer[] { new WorldServer(this, 0) };
    }

    public static MinecraftServer func_71276_C()
    {
        return instance;
    }

    public ICommandManager func_71187_D()
    {
        return commandManager;
    }

    public File func_71209_f(String name)
    {
        return new File(dataDirectory, name);
    }

    public WorldServer func_71218_a(int dimension)
    {
        for (WorldServer world : field_71305_c)
        {
            if (world.field_73011_w.field_76574_g == dimension)
            {
                return world;
            }
        }
        // An unknown dimension gives the first world here; Forge's server loads that dimension
        // instead.
        return field_71305_c[0];
    }

    /**
     * Connects a player (Forge's event that its saved data was read follows; the host keeps none) and puts it into
     * the world of its dimension; FML's login event follows.
     */
    public void addPlayer(EntityPlayerMP player)
    {
        players.add(player);
        player.field_71135_a = new NetHandlerPlayServer(player);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.LoadFromFile(player, func_71209_f("players"), player.func_110124_au().toString()));
        SimpleNetworkWrapper.connectedPlayer = player;
        player.field_70170_p.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public List<EntityPlayerMP> getPlayers()
    {
        return players;
    }

    /** Makes a player an operator of the given level, 0 for none and 4 for the owner. */
    public void setOpLevel(String name, int level)
    {
        opLevels.put(name, level);
    }

    public int getOpLevel(String name)
    {
        return opLevels.getOrDefault(name, 0);
    }

    /** One server tick of every world (between its world tick events), between FML's server tick events. */
    public void func_71217_p()
    {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        ++tickCounter;

        for (WorldServer world : field_71305_c)
        {
            FMLCommonHandler.instance().bus().post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world));
            world.func_72835_b();
            FMLCommonHandler.instance().bus().post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world));
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public int func_71259_af()
    {
        return tickCounter;
    }

    @Override
    public String func_70005_c_()
    {
        return "Server";
    }

    @Override
    public void func_145747_a(IChatComponent message)
    {
        System.out.println(message.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String commandName)
    {
        return true;
    }

    @Override
    public ChunkCoordinates func_82114_b()
    {
        return new ChunkCoordinates(0, 0, 0);
    }

    @Override
    public World func_130014_f_()
    {
        return field_71305_c[0];
    }

    /** Stops the server: the saved data of each world is written. */
    public void func_71260_j()
    {
        // Only each world's saved data is written; Minecraft also saves its players and chunks.
        for (WorldServer world : field_71305_c)
        {
            world.field_72988_C.func_75744_a();
        }
    }

    private final net.minecraft.server.management.ServerConfigurationManager configurationManager = new net.minecraft.server.management.ServerConfigurationManager(this);

    public net.minecraft.server.management.ServerConfigurationManager func_71203_ab()
    {
        return configurationManager;
    }
}
