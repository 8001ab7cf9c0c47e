package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;

/**
 * The pieces of a utility belt, in belt order, as a power file lists them:
 * [ { "type": "fiskheroes:batarang", "soundEvents": { ... } } ].
 */
public class EquipmentSet
{
    /** The sounds of each type, as the loaded packs last gave them. */
    static final Map<EquipmentType, SoundDispatcher> SOUNDS = new HashMap<>();

    private final List<Equipment> list = new ArrayList<>();

    public int size()
    {
        return list.size();
    }

    public Equipment get(int i)
    {
        // Out-of-range indices, negative ones included, give null rather than throwing.
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }

    /**
     * The belt of the entity's hero, or null.
     */
    public static EquipmentSet get(EntityLivingBase entity, Hero hero)
    {
        ModifierEntry entry = hero != null ? hero.getEnabledModifier(entity, Modifier.EQUIPMENT) : null;
        return entry != null ? entry.get(com.selvivo.heroes.common.hero.power.PowerProperty.EQUIPMENT) : null;
    }

    public static EquipmentSet read(JsonReader in) throws IOException
    {
        EquipmentSet set = new EquipmentSet();
        // Returns null when readTyped reports failure.
        return EquipmentType.REGISTRY.readTyped(in, "equipment", (type, dispatcher) ->
        {
            set.list.add(new Equipment(type, dispatcher));
            // SOUNDS keeps the last dispatcher read for a type. A later set with the same type
            // therefore replaces the sounds used by pieces that fromBytes rebuilds.
            SOUNDS.put(type, dispatcher);
        }) ? set : null;
    }
}
