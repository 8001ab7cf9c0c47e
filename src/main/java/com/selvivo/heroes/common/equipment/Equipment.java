package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.client.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.util.SHRenderHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;

/**
 * One piece of a utility belt: its type and the sounds it makes, how many uses of it are left, and
 * how much of its cooldown is left to run (from 1 down to 0), this tick and the last.
 */
public class Equipment implements IDispatchTarget<Equipment>
{
    public final EquipmentType equipmentType;
    private final SoundDispatcher dispatcher;
    public int usesRemaining;
    public float cooldown;
    public float prevCooldown;

    public Equipment(EquipmentType type, SoundDispatcher dispatcher)
    {
        equipmentType = type;
        this.dispatcher = dispatcher;
    }

    /**
     * The piece the entity has picked on its belt, or null.
     */
    public static Equipment get(EntityLivingBase entity, Hero hero)
    {
        EquipmentSet set = EquipmentSet.get(entity, hero);
        // The chosen slot is a variable of the entity. An index outside the belt gives null, as
        // does an entity without a belt.
        return set != null ? set.get(Vars.UTILITY_BELT_TYPE.get(entity)) : null;
    }

    @Override
    public SoundDispatcher getDispatcher()
    {
        return dispatcher;
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.EQUIPMENT;
    }

    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        // Only the type's registry id is sent, as a short. fromBytes rebuilds the piece from it,
        // so uses and cooldown are not carried.
        buf.writeShort(EquipmentType.REGISTRY.getIDForObject(equipmentType));
    }

    /**
     * A piece of the type, with the sounds it makes everywhere.
     */
    public static Equipment fromBytes(ByteBuf buf)
    {
        EquipmentType type = EquipmentType.REGISTRY.getObjectById(buf.readShort());
        // An id that no type has gives null; a type that no pack gave sounds gets the empty
        // dispatcher.
        return type != null ? new Equipment(type, EquipmentSet.SOUNDS.getOrDefault(type, SoundDispatcher.EMPTY)) : null;
    }

    /**
     * The cooldown left at the render tick.
     */
    public float getRenderCooldown()
    {
        return SHRenderHelper.interpolate(cooldown, prevCooldown);
    }
}
