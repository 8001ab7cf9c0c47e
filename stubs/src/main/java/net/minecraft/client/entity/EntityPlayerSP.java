// Stand-in for Minecraft 1.7.10's EntityPlayerSP: the player that this client controls.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer
{
    /** The chat shown on this client. */
    public final List<IChatComponent> shownChat = new ArrayList<>();

    public EntityPlayerSP(World world, GameProfile profile)
    {
        super(world, profile);
    }

    @Override
    public void func_145747_a(IChatComponent message)
    {
        shownChat.add(message);
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String commandName)
    {
        return permissionLevel <= 0;
    }

    /** Closes the screen shown too. */
    @Override
    public void func_71053_j()
    {
        super.func_71053_j();
        Minecraft.func_71410_x().func_147108_a(null);
    }

    /** The pitch and yaw the arms are drawn with in first person; the host draws no arms, so they stay as set. */
    public float field_71155_g;
    public float field_71154_f;
}
