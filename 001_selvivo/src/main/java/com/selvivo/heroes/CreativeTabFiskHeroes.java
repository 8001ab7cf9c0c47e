/*
 * Creative-inventory tab for the mod's items that groups hero armour into per-hero sets. Items
 * from the item registry that belong to this tab add their stacks directly, except armour, which
 * is collected, filtered by the static pack filter, sorted by hero and listed four slots per hero.
 * The same static filter also sets the tab label.
 */
package com.selvivo.heroes;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackReference;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

public class CreativeTabFiskHeroes extends CreativeTabs
{
    /**
     * Shared across instances; null shows every pack, otherwise only armour whose hero domain
     * equals this pack's domain is listed.
     */
    public static PackReference filter;

    public CreativeTabFiskHeroes()
    {
        super("fiskheroes");
    }

    @Override
    public Item func_78016_d()
    {
        return ModItems.metahumanLog;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public String func_78024_c()
    {
        // With a filter at index 1 and three packs this yields the pack name, then "(2/3)" in dark
        // blue; without one it is the default label, plus ".all" when more than one pack is
        // loaded.
        return filter != null ? String.format("%s %s(%s/%s)", filter.name, EnumChatFormatting.DARK_BLUE, filter.getIndex() + 1, HeroPackLoader.INSTANCE.getPacks().size()) : super.func_78024_c() + (HeroPackLoader.INSTANCE.getPacks().size() > 1 ? ".all" : "");
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_78018_a(List list)
    {
        Iterator iterator = Item.field_150901_e.iterator();
        List<ItemStack> heroList = new ArrayList<>();

        while (iterator.hasNext())
        {
            Item item = (Item) iterator.next();

            if (item == null)
            {
                continue;
            }

            for (CreativeTabs tab : item.getCreativeTabs())
            {
                if (tab == this)
                {
                    // Armour stacks are held back for grouping; every other item writes straight
                    // into the shown list.
                    item.func_150895_a(item, this, item instanceof ItemHeroArmor ? heroList : list);
                }
            }
        }

        // TreeMap orders heroes by Hero's natural ordering, so Hero must be Comparable or
        // insertion throws.
        Map<Hero, ItemStack[]> map = new TreeMap<>();

        for (ItemStack stack : heroList)
        {
            if (stack.func_77973_b() instanceof ItemHeroArmor)
            {
                HeroIteration iter = ItemHeroArmor.get(stack);

                if (iter != null)
                {
                    if (filter == null || iter.hero.getDomain().equals(filter.domain))
                    {
                        // Four slots indexed by the armour item's field_77881_a, so that value
                        // must lie in 0 to 3; a second stack for the same slot replaces the first.
                        ItemStack[] array = map.computeIfAbsent(iter.hero, t -> new ItemStack[4]);

                        array[((ItemHeroArmor) stack.func_77973_b()).field_77881_a] = stack;
                        map.put(iter.hero, array);
                    }
                }
            }
        }

        int i = 0;

        for (Map.Entry<Hero, ItemStack[]> e : map.entrySet())
        {
            for (int j = 0; j < 4; j++)
            {
                // Slots with no stack stay null and are added as gaps.
                list.add(e.getValue()[j]);
            }

            // A null follows the first, third, fifth and later odd-numbered heroes: heroes A, B, C
            // give A's four stacks, null, B's four, C's four, null.
            if (++i % 2 == 1)
            {
                list.add(null);
            }
        }
    }
}
