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

    /** The pitch and yaw that the arm drawn in first person lags behind the view with, and their values of the last tick. */
    public float field_71155_g;
    public float field_71154_f;
    public float field_71164_i;
    public float field_71163_h;

    /** The arm follows the view half of the way each tick. */
    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        field_71164_i = field_71155_g;
        field_71163_h = field_71154_f;
        field_71155_g += (field_70125_A - field_71155_g) * 0.5F;
        field_71154_f += (field_70177_z - field_71154_f) * 0.5F;
    }
}
