// Stand-in for Minecraft 1.7.10's EnchantmentHelper: enchantment levels, from a stack's "ench" tag list.
package net.minecraft.enchantment;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper
{
    public static int func_77506_a(int id, ItemStack stack)
    {
        if (stack != null && stack.func_77942_o())
        {
            NBTTagList list = stack.func_77978_p().func_150295_c("ench", 10);

            for (int i = 0; i < list.func_74745_c(); ++i)
            {
                NBTTagCompound tag = list.func_150305_b(i);

                if (tag.func_74765_d("id") == id)
                {
                    return tag.func_74765_d("lvl");
                }
            }
        }
        return 0;
    }

    /** The knockback level of the attacker's held item. */
    public static int func_77507_b(EntityLivingBase attacker, EntityLivingBase target)
    {
        return func_77506_a(19, attacker.func_70694_bm());
    }
}
