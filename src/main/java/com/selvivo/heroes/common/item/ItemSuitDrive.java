package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.network.MessageItemTrigger;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/**
 * A drive of up to 8 suits, downloaded at the suit database: their names are kept in the
 * stack's tag, and its holder's client sends the list it has made.
 */
public class ItemSuitDrive extends Item implements MessageItemTrigger.IItemDataCallback
{
    public static final String TAG_SUITS = "Suits";
    public static final int CAPACITY = 8;

    public ItemSuitDrive()
    {
        // One drive per stack, so each stack's tag carries a single suit list.
        func_77625_d(1);
    }

    /**
     * The suits on the drive, in order; names that no loaded hero has are left out.
     */
    public static List<Hero> getHeroes(ItemStack stack)
    {
        List<Hero> list = new ArrayList<>();

        if (stack.func_77942_o())
        {
            // Type 8 asks for a list of strings. A missing tag or one of another type gives an
            // empty list.
            NBTTagList names = stack.func_77978_p().func_150295_c(TAG_SUITS, 8);

            for (int i = 0; i < names.func_74745_c(); ++i)
            {
                Hero hero = Hero.getHeroFromName(names.func_150307_f(i));

                if (hero != null)
                {
                    list.add(hero);
                }
            }
        }
        return list;
    }

    public static void toBytes(ByteBuf buf, List<Hero> heroes)
    {
        // The count is a single byte and receive reads it signed, so the list must stay below 128
        // entries.
        buf.writeByte(heroes.size());
        heroes.forEach(t -> ByteBufUtils.writeUTF8String(buf, t.toString()));
    }

    /**
     * The drive keeps the suits the client sent, as many as it holds.
     */
    @Override
    public void receive(EntityPlayer sender, ItemStack stack, ByteBuf buf)
    {
        NBTTagList names = new NBTTagList();
        // A negative count reads no names, and the drive is cleared.
        int count = buf.readByte();

        // Every sent name is read, even past capacity, so the buffer is consumed in full. Only the
        // first 8 are kept.
        for (int i = 0; i < count; ++i)
        {
            String name = ByteBufUtils.readUTF8String(buf);

            if (i < CAPACITY)
            {
                names.func_74742_a(new NBTTagString(name));
            }
        }
        if (!stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }
        // The sent list replaces the drive's earlier suits entirely.
        stack.func_77978_p().func_74782_a(TAG_SUITS, names);
    }
}
