// Stand-in for Minecraft 1.7.10's EntityPlayer: a player, named by its game profile; it takes commands.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender
{
    private final GameProfile profile;

    public EntityPlayer(World world, GameProfile profile)
    {
        super(world);
        this.profile = profile;
    }

    public GameProfile func_146103_bH()
    {
        return profile;
    }

    @Override
    public String func_70005_c_()
    {
        return profile.getName();
    }

    @Override
    public ChunkCoordinates func_82114_b()
    {
        return new ChunkCoordinates(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70163_u + 0.5), MathHelper.func_76128_c(field_70161_v));
    }

    @Override
    public World func_130014_f_()
    {
        return field_70170_p;
    }
}
