// Stand-in for Minecraft 1.7.10's CreativeTabs: a tab of the creative inventory, listing the items set to it.
package net.minecraft.creativetab;

import java.util.List;

import net.minecraft.item.Item;

public abstract class CreativeTabs
{
    public static CreativeTabs[] field_78032_a = new CreativeTabs[0];

    private final String label;
    private final int index;

    public CreativeTabs(String label)
    {
        this.label = label;
        index = field_78032_a.length;
        field_78032_a = java.util.Arrays.copyOf(field_78032_a, index + 1);
        field_78032_a[index] = this;
    }

    public int func_78021_a()
    {
        return index;
    }

    public abstract Item func_78016_d();

    /** The translation key of the tab's label; the creative screen translates it. */
    public String func_78024_c()
    {
        return "itemGroup." + label;
    }

    /** Fills the list with the stacks of every item that shows in this tab. */
    public void func_78018_a(List list)
    {
        // Adds no enchanted books, unlike the game's tabs with enchantment types.
        for (Object item : Item.field_150901_e)
        {
            if (((Item) item).func_77640_w() == this)
            {
                ((Item) item).func_150895_a((Item) item, this, list);
            }
        }
    }
}
