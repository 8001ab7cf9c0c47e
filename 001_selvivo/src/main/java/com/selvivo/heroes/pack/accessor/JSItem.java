/*
 * Wraps an ItemStack for scripts, with the EMPTY singleton standing in for a null stack so callers
 * get neutral answers instead of reading null. Most methods forward to the stack. suitType
 * resolves a hero iteration from the stack as armor, and nbt wraps the stack's tag together with
 * the stack. Empty overrides every method that reads the stack with a fixed value such as 0,
 * false, "minecraft:air" or "null". toString and equals are inherited, but they work on Empty
 * through its overridden name() and damage().
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.pack.accessor.Accessor.MethodDesc;
import com.selvivo.heroes.pack.accessor.Accessor.ParamDescs;
import com.selvivo.heroes.pack.accessor.Accessor.ParamNames;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

@Accessor
public class JSItem
{
    /**
     * Shared instance returned by wrap for a null stack.
     */
    public static final JSItem EMPTY = new Empty();

    /**
     * Package-private so other accessors, such as JSAnimal, can pass the raw stack to entity
     * calls; it is null only inside EMPTY.
     */
    final ItemStack stack;

    private JSItem(ItemStack stack)
    {
        this.stack = stack;
    }

    public static JSItem wrap(ItemStack stack)
    {
        // Because a null stack always maps to EMPTY, no other instance made by wrap holds null.
        return stack != null ? new JSItem(stack) : EMPTY;
    }

    @ParamNames("item")
    @MethodDesc("Checks if this item is the same type, metadata, and NBT data as the specified item.")
    public boolean matches(JSItem t)
    {
        // t must not be null itself; when t is EMPTY, a null stack is what gets compared.
        return ItemStack.func_77989_b(stack, t.stack);
    }

    @MethodDesc("Checks if this item is an empty slot.")
    public boolean isEmpty()
    {
        // A wrapped stack reports false whatever its size; only Empty returns true.
        return false;
    }

    @MethodDesc("Gets the registry name of this item.")
    public String name()
    {
        return Item.field_150901_e.func_148750_c(stack.func_77973_b());
    }

    @MethodDesc("Gets the number of items that are in this stack of items.")
    public int stackSize()
    {
        return stack.field_77994_a;
    }

    @MethodDesc("Gets the number of items that can be stacked in a single slot for this item type.")
    public int maxStackSize()
    {
        return stack.func_77976_d();
    }

    @MethodDesc("Gets the damage (durability removed) of this item. Alternatively, its metadata if it has any.")
    public int damage()
    {
        return stack.func_77960_j();
    }

    @MethodDesc("Gets the max durability of this item, i.e. how much damage it can take before breaking.")
    public int maxDamage()
    {
        return stack.func_77958_k();
    }

    @MethodDesc("Gets the display name of this item.")
    public String displayName()
    {
        return stack.func_82833_r();
    }

    @MethodDesc("Checks if this item has an added Attack Damage value greater than 0.")
    public boolean isWeapon()
    {
        return FiskServerUtils.isWeapon(stack);
    }

    @MethodDesc("Checks if this item has been renamed in an anvil.")
    public boolean isRenamed()
    {
        return stack.func_82837_s();
    }

    @MethodDesc("Checks if this item has any enchantments.")
    public boolean isEnchanted()
    {
        return stack.func_77948_v();
    }

    @ParamNames("id")
    @ParamDescs("The id of the enchantment")
    @MethodDesc("Gets the level of the specified enchantment on this item, or 0 if the enchantment is not present.")
    public int getEnchantmentLevel(int id)
    {
        return EnchantmentHelper.func_77506_a(id, stack);
    }

    @ParamNames("id")
    @ParamDescs("The id of the enchantment")
    @MethodDesc("Checks if this item has the specified enchantment.")
    public boolean hasEnchantment(int id)
    {
        // Any level above 0 counts. An enchantment at level 2 gives true, and an absent one reads
        // as level 0 and gives false.
        return getEnchantmentLevel(id) > 0;
    }

    @MethodDesc("Gets the suit type of this item, if it is a piece of superhero armor.")
    public String suitType()
    {
        // String.valueOf turns a null name into "null", the same text Empty.suitType returns.
        return String.valueOf(HeroIteration.getName(HeroTracker.getHeroIterFromArmor(stack)));
    }

    @MethodDesc("Gets the NBT compound tag of this item.")
    public JSNBT nbt()
    {
        // Passes the stack along with its tag, in contrast to newCompoundTag, which wraps a tag
        // alone.
        return JSNBT.wrap(stack.func_77978_p(), stack);
    }

    @Override
    public String toString()
    {
        // Gives the registry name and the damage joined by "@"; for EMPTY this is
        // "minecraft:air@0".
        return name() + "@" + damage();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Three checks are tried in turn: identity, then an exact match of a String with name(),
        // then a match with toString(). For example, EMPTY equals both "minecraft:air" and
        // "minecraft:air@0".
        if (this == obj)
        {
            return true;
        }
        else if (obj instanceof String && name().equals(obj))
        {
            return true;
        }
        return toString().equals(String.valueOf(obj));
    }

    private static class Empty extends JSItem
    {
        public Empty()
        {
            super(null);
        }

        @Override
        public boolean matches(JSItem t)
        {
            // EMPTY matches only itself, by identity, so a comparison with a real item is false.
            return t == EMPTY;
        }

        @Override
        public boolean isEmpty()
        {
            return true;
        }

        @Override
        public String name()
        {
            return "minecraft:air";
        }

        @Override
        public int stackSize()
        {
            return 0;
        }

        @Override
        public int maxStackSize()
        {
            return 0;
        }

        @Override
        public int damage()
        {
            return 0;
        }

        @Override
        public int maxDamage()
        {
            return 0;
        }

        @Override
        public String displayName()
        {
            return "null";
        }

        @Override
        public boolean isWeapon()
        {
            return false;
        }

        @Override
        public boolean isRenamed()
        {
            return false;
        }

        @Override
        public boolean isEnchanted()
        {
            return false;
        }

        @Override
        public int getEnchantmentLevel(int id)
        {
            return 0;
        }

        @Override
        public boolean hasEnchantment(int id)
        {
            return false;
        }

        @Override
        public String suitType()
        {
            return "null";
        }

        @Override
        public JSNBT nbt()
        {
            return JSNBT.EMPTY;
        }
    }
}
