// Stand-in for Minecraft 1.7.10's EntityPlayer: a player, named by its game profile, with its inventory (its armor
// is its equipment), capabilities and hunger. Each tick fires FML's player tick event before and after the update.
// An item in use ticks while it stays held, and is finished when its use time runs out (on the server).
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender
{
    private final GameProfile profile;
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int field_71068_ca;
    public int field_71067_cb;
    private final FoodStats foodStats = new FoodStats();
    private ItemStack itemInUse;
    private int itemInUseCount;

    public EntityPlayer(World world, GameProfile profile)
    {
        super(world);
        this.profile = profile;
        field_70129_M = 1.62F;
    }

    @Override
    public void func_70071_h_()
    {
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));

        if (itemInUse != null)
        {
            if (itemInUse == field_71071_by.func_70448_g())
            {
                itemInUse.func_77973_b().onUsingTick(itemInUse, this, itemInUseCount);

                if (--itemInUseCount <= 0 && !field_70170_p.field_72995_K)
                {
                    func_71036_o();
                }
            }
            else
            {
                itemInUse = null;
            }
        }
        super.func_70071_h_();
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public FoodStats func_71024_bL()
    {
        return foodStats;
    }

    public boolean func_71039_bw()
    {
        return itemInUse != null;
    }

    public void func_71008_a(ItemStack stack, int duration)
    {
        if (stack != itemInUse)
        {
            itemInUse = stack;
            itemInUseCount = duration;
        }
    }

    /** Stops using the item, which hears how much use time was left. */
    public void func_71034_by()
    {
        if (itemInUse != null)
        {
            ItemStack stack = itemInUse;
            itemInUse = null;
            stack.func_77973_b().func_77615_a(stack, field_70170_p, this, itemInUseCount);
        }
    }

    /** The use time ran out: the item is finished, and what it leaves is held. */
    protected void func_71036_o()
    {
        ItemStack stack = itemInUse;
        itemInUse = null;
        ItemStack result = stack.func_77973_b().func_77654_b(stack, field_70170_p, this);
        field_71071_by.field_70462_a[field_71071_by.field_70461_c] = result != null && result.field_77994_a > 0 ? result : null;
    }

    /** Whether the player may eat: when hungry, or always when asked to ignore hunger. */
    public boolean func_71043_e(boolean ignoreHunger)
    {
        return (ignoreHunger || foodStats.func_75121_c()) && !field_71075_bZ.field_75102_a;
    }

    public boolean func_70632_aY()
    {
        return false;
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
    public ItemStack func_71124_b(int slot)
    {
        return slot == 0 ? field_71071_by.func_70448_g() : field_71071_by.field_70460_b[slot - 1];
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack)
    {
        if (slot == 0)
        {
            field_71071_by.field_70462_a[field_71071_by.field_70461_c] = stack;
        }
        else
        {
            field_71071_by.field_70460_b[slot - 1] = stack;
        }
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

    @Override
    public ScorePlayerTeam func_96124_cp()
    {
        return field_70170_p.func_96441_U().func_96509_i(func_70005_c_());
    }

    /** Closes the container the player has open; there are none here. */
    public void func_71053_j()
    {
    }
}
