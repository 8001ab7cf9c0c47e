// Stand-in for Minecraft 1.7.10's EntityPlayerMP: the server's copy of a player. Chat sent to it is kept in
// the order it came, where the host reads it (it has no network client to send it to).
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.ItemInWorldManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer
{
    public final MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a;
    /** The chat this player has been sent; marketplace replies come from other threads. */
    public final List<IChatComponent> receivedChat = Collections.synchronizedList(new ArrayList<>());

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile)
    {
        super(world, profile);
        field_71133_b = server;
    }

    @Override
    public void func_145747_a(IChatComponent message)
    {
        receivedChat.add(message);
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String commandName)
    {
        // Minecraft lets any player use tell, help and me; here they too need the level.
        return permissionLevel <= field_71133_b.getOpLevel(func_70005_c_());
    }

    public final ItemInWorldManager field_71134_c = new ItemInWorldManager();

    /** Forge: where the player's bed is in the dimension; the host's worlds have no beds. */
    public net.minecraft.util.ChunkCoordinates getBedLocation(int dimension)
    {
        return null;
    }
}
