// Stand-in for Minecraft 1.7.10's Item: a kind of item, with the registry of all items, and what using one does
// (nothing by default).
package net.minecraft.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.World;

public class Item
{
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    private String unlocalizedName;
    private CreativeTabs tab;
    protected int field_77777_bU = 64;
    private int maxDamage;

    public static int func_150891_b(Item item)
    {
        return item == null ? 0 : field_150901_e.func_148757_b(item);
    }

    public static Item func_150899_d(int id)
    {
        return (Item) field_150901_e.func_148754_a(id);
    }

    /** The item that places the block, or null. */
    public static Item func_150898_a(Block block)
    {
        for (Object item : field_150901_e)
        {
            if (item instanceof ItemBlock && ((ItemBlock) item).field_150939_a == block)
            {
                return (Item) item;
            }
        }
        return null;
    }

    /** Right-click with the item; gives what the player holds after. */
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        return stack;
    }

    /** How long the item is used, in ticks. */
    public int func_77626_a(ItemStack stack)
    {
        return 0;
    }

    /** Forge: each tick of use, with the use time left. */
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count)
    {
    }

    /** The use time ran out; gives what the player holds after. */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player)
    {
        return stack;
    }

    /** Forge: the entity swings the item; true stops the swing. */
    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack)
    {
        return false;
    }

    /** The player stopped using the item, with the use time left. */
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count)
    {
    }

    public Item func_77655_b(String name)
    {
        unlocalizedName = name;
        return this;
    }

    public String func_77658_a()
    {
        return "item." + unlocalizedName;
    }

    public String func_77667_c(ItemStack stack)
    {
        return func_77658_a();
    }

    public Item func_77625_d(int maxStackSize)
    {
        field_77777_bU = maxStackSize;
        return this;
    }

    public int func_77612_l()
    {
        // Always 0 unless a subclass overrides it, as nothing sets it; Minecraft's items set it
        // with setMaxDamage.
        return maxDamage;
    }

    public int func_77639_j()
    {
        return field_77777_bU;
    }

    public Item func_77637_a(CreativeTabs tab)
    {
        this.tab = tab;
        return this;
    }

    public CreativeTabs func_77640_w()
    {
        return tab;
    }

    /** Forge's list of the tabs the item shows in. */
    public CreativeTabs[] getCreativeTabs()
    {
        return new CreativeTabs[] { tab };
    }

    /** Adds the item's stacks that a tab lists. */
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        list.add(new ItemStack(item));
    }

    public String func_77653_i(ItemStack stack)
    {
        return net.minecraft.util.StatCollector.func_74838_a(func_77667_c(stack) + ".name");
    }

    /** Forge's hook for the model that an armor piece is drawn with on an entity; null draws the plain armor model. */
    public net.minecraft.client.model.ModelBiped getArmorModel(net.minecraft.entity.EntityLivingBase entity, ItemStack stack, int armorSlot)
    {
        return null;
    }

    protected static java.util.Random field_77697_d = new java.util.Random();

    /** Whether the item is drawn in more than one pass, each with its own icon and colour. */
    public boolean func_77623_v()
    {
        return false;
    }

    /** Forge's count of the passes an item of that damage is drawn in. */
    public int getRenderPasses(int damage)
    {
        return func_77623_v() ? 2 : 1;
    }

    /** Forge's icon of a stack for a pass; items here have none. */
    public net.minecraft.util.IIcon getIcon(ItemStack stack, int pass)
    {
        return null;
    }

    /** The colour a pass of the stack is tinted with, as 0xRRGGBB. */
    public int func_82790_a(ItemStack stack, int pass)
    {
        return 16777215;
    }
}
