/*
 * Attaches per-entity state to a living entity through Forge's extended properties, and saves and
 * loads it with the entity. getData creates and registers the object the first time it is asked
 * for, so callers never get null. Status effects and temperature go through NBT; prevHero is not
 * saved, so it is null after loading.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.hero.Hero;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

/**
 * What the mod keeps for each living entity: its status effects, and the hero it wore at its last
 * update.
 */
public class SHEntityData implements IExtendedEntityProperties
{
    public static final String NAME = "SHEntityData";

    /**
     * Public and mutable; loadNBTData clears it first, so after a load it matches the saved list
     * exactly.
     */
    public final List<StatusEffect> activeEffects = new ArrayList<>();
    public Hero prevHero;
    /**
     * Saved and loaded with the effects; a new entity starts at 0.
     */
    public float temperature;

    public static SHEntityData getData(EntityLivingBase entity)
    {
        SHEntityData data = (SHEntityData) entity.getExtendedProperties(NAME);

        // Lazy registration: the first call for an entity creates its data, and later calls return
        // the same object.
        if (data == null)
        {
            entity.registerExtendedProperties(NAME, data = new SHEntityData());
        }
        return data;
    }

    public void onUpdate()
    {
    }

    @Override
    public void saveNBTData(NBTTagCompound nbt)
    {
        NBTTagList list = new NBTTagList();

        for (StatusEffect effect : activeEffects)
        {
            NBTTagCompound tag = new NBTTagCompound();
            // Saved as String.valueOf(effect) and read back by looking that string up in
            // StatEffect.REGISTRY, so an effect's string form has to be its registry name for the
            // round trip to work.
            tag.func_74778_a("Effect", String.valueOf(effect.effect));
            tag.func_74768_a("Duration", effect.duration);
            tag.func_74768_a("Amplifier", effect.amplifier);
            list.func_74742_a(tag);
        }
        nbt.func_74782_a("StatusEffects", list);
        nbt.func_74776_a("Temperature", temperature);
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt)
    {
        // Kind 10 asks for compound tags, which is what saveNBTData writes into the list.
        NBTTagList list = nbt.func_150295_c("StatusEffects", 10);
        // Cleared first so a load replaces the current effects instead of adding to them.
        activeEffects.clear();
        temperature = nbt.func_74760_g("Temperature");

        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            NBTTagCompound tag = list.func_150305_b(i);
            StatEffect effect = StatEffect.REGISTRY.getObject(tag.func_74779_i("Effect"));

            // An effect whose name no longer resolves is dropped along with its duration and
            // amplifier.
            if (effect != null)
            {
                activeEffects.add(new StatusEffect(effect, tag.func_74762_e("Duration"), tag.func_74762_e("Amplifier")));
            }
        }
    }

    @Override
    public void init(Entity entity, World world)
    {
    }
}
