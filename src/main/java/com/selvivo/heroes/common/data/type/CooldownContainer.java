/*
 * Holds an entity's ability cooldowns as ticks left per name. Each call to tick counts every
 * cooldown down and drops the ones that have finished. writeToNBT saves one int per name in a
 * compound, and toBytes writes a count byte followed by name and int pairs. Adapter reads both of
 * these forms back into a new container.
 */
package com.selvivo.heroes.common.data.type;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

/**
 * An entity's ability cooldowns by name, in ticks left; each tick takes one off every cooldown.
 */
public class CooldownContainer implements SaveHelper.ISerializableObject<CooldownContainer>
{
    /**
     * A name with no entry has no cooldown. Entries are dropped at 0, so after a tick every value
     * left is positive.
     */
    private final Map<String, Integer> cooldowns = new HashMap<>();

    public static SHData.IDataFactory<CooldownContainer> factory()
    {
        // false makes every default a new container, because each one is changed in place and must
        // not be shared between entities.
        return SHData.IDataFactory.create(CooldownContainer::new, false);
    }

    public static CooldownContainer getInstance(Entity entity)
    {
        return Vars.ABILITY_COOLDOWNS.get(entity);
    }

    public void tick()
    {
        cooldowns.replaceAll((k, v) -> v - 1);
        // The order matters: count down first, then remove. A cooldown of 1 is gone after one
        // tick, and a cooldown of 3 lasts three ticks.
        cooldowns.values().removeIf(v -> v <= 0);
    }

    @Override
    public NBTBase writeToNBT()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        cooldowns.forEach(nbt::func_74768_a);
        return nbt;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // The count goes in one byte, which is read back signed. So at most 127 entries make the
        // round trip: 128 would read back as -128, and fromBytes would read none.
        buf.writeByte(cooldowns.size());
        cooldowns.forEach((k, v) ->
        {
            SaveHelper.toBytes(buf, k);
            buf.writeInt(v);
        });
    }

    public static class Adapter implements SaveHelper.ISaveAdapter<CooldownContainer>
    {
        @Override
        public CooldownContainer readFromNBT(NBTBase tag)
        {
            CooldownContainer c = new CooldownContainer();
            // The tag is expected to be the compound that writeToNBT makes, with each key read
            // back as an int.
            NBTTagCompound nbt = (NBTTagCompound) tag;

            for (Object key : nbt.func_150296_c())
            {
                c.cooldowns.put((String) key, nbt.func_74762_e((String) key));
            }
            return c;
        }

        @Override
        public CooldownContainer fromBytes(ByteBuf buf)
        {
            CooldownContainer c = new CooldownContainer();

            // The loop reads as many pairs as the count byte says, in the order toBytes wrote
            // them.
            for (int i = buf.readByte(); i > 0; --i)
            {
                c.cooldowns.put(SaveHelper.fromBytes(buf, String.class), buf.readInt());
            }
            return c;
        }
    }
}
