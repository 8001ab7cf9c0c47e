// Stand-in for Minecraft 1.7.10's ItemStack: an item, a count, a damage value and an optional NBT tag.
package net.minecraft.item;

import java.text.DecimalFormat;
import java.util.Objects;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack
{
    /** Formats attribute numbers in tooltips. */
    public static final DecimalFormat field_111284_a = new DecimalFormat("#.###");

    public int field_77994_a;
    private final Item item;
    private int itemDamage;
    public NBTTagCompound field_77990_d;

    public ItemStack(Item item)
    {
        this(item, 1);
    }

    public ItemStack(Item item, int size)
    {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage)
    {
        this.item = item;
        field_77994_a = size;
        // Unlike vanilla, a negative damage is kept rather than raised to zero, and loading from
        // NBT below keeps it too.
        itemDamage = damage;
    }

    public Item func_77973_b()
    {
        return item;
    }

    public int func_77960_j()
    {
        return itemDamage;
    }

    public boolean func_77942_o()
    {
        return field_77990_d != null;
    }

    public NBTTagCompound func_77978_p()
    {
        return field_77990_d;
    }

    public void func_77982_d(NBTTagCompound tag)
    {
        field_77990_d = tag;
    }

    public ItemStack func_77946_l()
    {
        ItemStack copy = new ItemStack(item, field_77994_a, itemDamage);
        copy.field_77990_d = field_77990_d != null ? (NBTTagCompound) field_77990_d.func_74737_b() : null;
        return copy;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound nbt)
    {
        nbt.func_74777_a("id", (short) Item.func_150891_b(item));
        nbt.func_74774_a("Count", (byte) field_77994_a);
        nbt.func_74777_a("Damage", (short) itemDamage);

        if (field_77990_d != null)
        {
            nbt.func_74782_a("tag", field_77990_d);
        }
        return nbt;
    }

    public static ItemStack func_77949_a(NBTTagCompound nbt)
    {
        Item item = Item.func_150899_d(nbt.func_74765_d("id"));

        if (item == null)
        {
            return null;
        }
        ItemStack stack = new ItemStack(item, nbt.func_74771_c("Count"), nbt.func_74765_d("Damage"));

        if (nbt.func_150297_b("tag", 10))
        {
            stack.field_77990_d = nbt.func_74775_l("tag");
        }
        return stack;
    }

    /** Whether both are null, or hold the same item, count, damage and tag. */
    public static boolean func_77989_b(ItemStack a, ItemStack b)
    {
        return a == null ? b == null : b != null && a.item == b.item && a.field_77994_a == b.field_77994_a && a.itemDamage == b.itemDamage && Objects.equals(a.field_77990_d, b.field_77990_d);
    }

    @Override
    public String toString()
    {
        // Vanilla prints the item's unlocalized name here; this stub prints its registry name
        // instead.
        return field_77994_a + "x" + Item.field_150901_e.func_148750_c(item) + "@" + itemDamage;
    }

    public int func_77958_k()
    {
        return item.func_77612_l();
    }

    public int func_77976_d()
    {
        return item.func_77639_j();
    }

    public boolean func_77948_v()
    {
        return field_77990_d != null && field_77990_d.func_150297_b("ench", 9);
    }

    public boolean func_82837_s()
    {
        return field_77990_d != null && field_77990_d.func_74775_l("display").func_150297_b("Name", 8);
    }

    public String func_82833_r()
    {
        return func_82837_s() ? field_77990_d.func_74775_l("display").func_74779_i("Name") : item.func_77653_i(this);
    }

    /** Wears the item by the amount, if it wears at all; worn out, the stack loses one. */
    public void func_77972_a(int amount, EntityLivingBase entity)
    {
        // Unlike vanilla, the entity is ignored: no creative exemption, Unbreaking or Unbreakable
        // tag, and the count may go below zero.
        if (func_77958_k() > 0)
        {
            itemDamage += amount;

            if (itemDamage > func_77958_k())
            {
                --field_77994_a;
                itemDamage = 0;
            }
        }
    }
}
