// Stand-in for Minecraft 1.7.10's ServerConfigurationManager: the server's players, and sending one to another
// dimension. The host's server has one world, which stands for every dimension: the player takes the dimension's
// number and stays in that world, where the teleporter places it.
package net.minecraft.server.management;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class ServerConfigurationManager
{
    private final MinecraftServer server;

    public ServerConfigurationManager(MinecraftServer server)
    {
        this.server = server;
    }

    /**
     * Coordinates pass unscaled and no packets are sent, unlike Minecraft, which scales for the
     * nether and resends the player.
     */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter)
    {
        WorldServer world = server.func_71218_a(dimension);

        if (world != player.field_70170_p)
        {
            player.field_70170_p.field_72996_f.remove(player);
            player.field_70170_p.field_73010_i.remove(player);
            world.func_72838_d(player);
        }
        player.field_71093_bK = dimension;
        teleporter.func_77185_a(player, player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z);
    }
}
