// Stand-in for Minecraft 1.7.10's EntityPlayer: a player, named by its game profile, with its inventory (its armor
// is its equipment), capabilities and hunger. Each tick fires FML's player tick event before and after the update.
// An item in use ticks while it stays held, and is finished when its use time runs out (on the server). Using an
// entity fires Forge's interact event; the player keeps the statistics and achievements it is given.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatBase;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityInteractEvent;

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
        field_71091_bM = field_71094_bP;
        field_71096_bN = field_71095_bQ;
        field_71097_bO = field_71085_bR;
        // Unlike Minecraft, the cape point never snaps to the player here; Minecraft snaps it when
        // it lags more than 10 blocks behind.
        field_71094_bP += (field_70165_t - field_71094_bP) * 0.25;
        field_71095_bQ += (field_70163_u - field_71095_bQ) * 0.25;
        field_71085_bR += (field_70161_v - field_71085_bR) * 0.25;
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

    /**
     * A duration of 0 or less still starts a use here, finished on the next server tick; Forge's
     * player refuses it.
     */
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
        // The use is cleared before the item hears, so it sees no item in use; Minecraft tells the
        // item first.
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

    /**
     * Always false here; Minecraft's is true while an item that blocks is in use.
     */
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

    /** The cape's point, which trails the player's position a quarter of the way each tick, and its value of the last tick. */
    public double field_71094_bP;
    public double field_71095_bQ;
    public double field_71085_bR;
    public double field_71091_bM;
    public double field_71096_bN;
    public double field_71097_bO;
    /** The camera's walking bob, and its value of the last tick. */
    public float field_71109_bG;
    public float field_71107_bF;

    /**
     * A message for the player, as chat sends it.
     */
    public void func_146105_b(IChatComponent message)
    {
        func_145747_a(message);
    }

    private final Map<StatBase, Integer> stats = new HashMap<>();

    /** The player uses (right-clicks) the entity; Forge's interact event may stop it. */
    public boolean func_70998_m(Entity entity)
    {
        if (MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(this, entity)))
        {
            return false;
        }
        return entity.func_130002_c(this);
    }

    /** Gives the player the achievement or adds one to the statistic. */
    public void func_71029_a(StatBase stat)
    {
        func_71064_a(stat, 1);
    }

    public void func_71064_a(StatBase stat, int amount)
    {
        stats.merge(stat, amount, Integer::sum);
    }

    /** Whether the player may change the block at the position; every block here. */
    public boolean func_82247_a(int x, int y, int z, int side, ItemStack stack)
    {
        return true;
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

    /** Attacks the entity with what the player holds: as much damage as the player's attack damage. */
    public void func_71059_n(Entity target)
    {
        target.func_70097_a(net.minecraft.util.DamageSource.func_76365_a(this), (float) func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e).func_111126_e());
    }

    /**
     * Where a player may come back to life at the coordinates of its bed: with no bed there (the host has none), the
     * coordinates themselves when forced and the two blocks there are air, else null.
     */
    public static ChunkCoordinates func_71056_a(World world, ChunkCoordinates coords, boolean forced)
    {
        return forced && world.func_147437_c(coords.field_71574_a, coords.field_71572_b, coords.field_71573_c) && world.func_147437_c(coords.field_71574_a, coords.field_71572_b + 1, coords.field_71573_c) ? coords : null;
    }

    /**
     * Opens the mod's screen of the id for the position, as the mod's GUI handler makes it. On the client the screen
     * shows; a server opens only a container, and the screens here have none, so it does nothing.
     */
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z)
    {
        if (world.field_72995_K)
        {
            FMLCommonHandler.instance().showGuiScreen(cpw.mods.fml.common.network.NetworkRegistry.INSTANCE.getLocalGuiContainer(mod, this, modGuiId, world, x, y, z));
        }
    }
}
