// Stand-in for Minecraft 1.7.10's EntityOtherPlayerMP: another player as a client sees it.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityOtherPlayerMP extends EntityPlayer
{
    public EntityOtherPlayerMP(World world, GameProfile profile)
    {
        super(world, profile);
    }

    @Override
    public void func_145747_a(IChatComponent message)
    {
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String commandName)
    {
        return false;
    }
}
