// Stand-in for Minecraft 1.7.10's PlayerControllerMP: the client's side of what its player does to the world, in the
// game mode the client plays in. An attack goes to the server (in the host's one process, to the server's copies of
// the player and the entity).
package net.minecraft.client.multiplayer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldSettings;

public class PlayerControllerMP
{
    private WorldSettings.GameType currentGameType = WorldSettings.GameType.SURVIVAL;

    /** Whether the client plays in another mode than creative. */
    public boolean func_78762_g()
    {
        return currentGameType != WorldSettings.GameType.CREATIVE;
    }

    public void func_78746_a(WorldSettings.GameType type)
    {
        currentGameType = type;
    }

    /** How far the player reaches: 5 blocks in creative, else 4.5. */
    public float func_78757_d()
    {
        return currentGameType == WorldSettings.GameType.CREATIVE ? 5.0F : 4.5F;
    }

    /** The player attacks the entity with what it holds: the server's copy of the player attacks the server's copy of the entity. */
    public void func_78764_a(EntityPlayer player, Entity target)
    {
        // The client's copy never attacks here; Minecraft also runs the attack on the client's
        // player.
        WorldServer world = MinecraftServer.func_71276_C().func_71218_a(player.field_71093_bK);
        Entity attacker = world.func_73045_a(player.func_145782_y());
        Entity entity = world.func_73045_a(target.func_145782_y());

        if (attacker instanceof EntityPlayer && entity != null)
        {
            ((EntityPlayer) attacker).func_71059_n(entity);
        }
    }
}
