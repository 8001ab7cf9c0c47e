// Stand-in for Forge's FakePlayer: a player that no one plays, which mods use to act in a world.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class FakePlayer extends EntityPlayerMP
{
    public FakePlayer(WorldServer world, GameProfile profile)
    {
        super(world.func_73046_m(), world, profile);
    }

    @Override
    public void func_145747_a(IChatComponent message)
    {
    }
}
