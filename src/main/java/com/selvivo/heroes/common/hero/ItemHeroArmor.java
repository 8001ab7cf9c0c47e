package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRenderer;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A piece of a hero's suit. There is one item for each armor type; a stack names its suit
 * iteration in its tag, and every loaded iteration has a stack of each piece.
 */
public class ItemHeroArmor extends ItemArmor
{
    public static final String TAG = "HeroType";

    public ItemHeroArmor(int armorType)
    {
        // All pieces use the diamond material.
        super(ArmorMaterial.DIAMOND, 0, armorType);
    }

    public static HeroIteration get(ItemStack stack)
    {
        NBTTagCompound nbt = stack.func_77978_p();
        // Goes through HeroIteration.get, so a tag that holds a remapped old name still finds its
        // suit. A stack with no tag gives null.
        return nbt != null ? HeroIteration.get(nbt.func_74779_i(TAG)) : null;
    }

    public ItemStack create(HeroIteration iter)
    {
        ItemStack stack = new ItemStack(this);
        stack.func_77982_d(new NBTTagCompound());
        // Stores the iteration's name, including any "/alt" part.
        stack.func_77978_p().func_74778_a(TAG, iter.getName());
        return stack;
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        // Adds one stack of this piece for each loaded iteration, in iteration order, whichever
        // tab is asked for.
        for (HeroIteration iter : HeroIteration.getValues())
        {
            list.add(create(iter));
        }
    }

    @Override
    public String func_77653_i(ItemStack stack)
    {
        HeroIteration iter = get(stack);
        String name = iter != null ? iter.getArmorName(SlotType.values()[field_77881_a]) : null;
        // The alt's own piece name wins. Otherwise the suit's display name goes before the item's
        // default name, and a stack with no known suit gets the default name alone.
        return name != null ? name : iter != null ? iter.getLocalizedName() + " " + super.func_77653_i(stack) : super.func_77653_i(stack);
    }

    /**
     * A piece of a suit is drawn with the model of its hero's renderer, for its slot.
     */
    @Override
    @SideOnly(Side.CLIENT)
    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int armorSlot)
    {
        HeroIteration iter = get(stack);

        if (iter == null)
        {
            // With no suit on the stack this returns null, so the default armor model is used.
            return null;
        }
        HeroRenderer renderer = HeroRenderer.get(iter, entity);
        // The slot is set on the renderer's model on every call, before the model is returned.
        renderer.model.armorSlot = armorSlot;
        return renderer.model;
    }
}
