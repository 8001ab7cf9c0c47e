package com.selvivo.heroes.common.hero.speedster;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.json.trail.JsonTrail;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropTrail;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.item.ItemTachyonDevice;
import com.selvivo.heroes.util.SHHelper;

import java.util.Optional;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Speedster rules.
 */
public class SpeedsterHelper
{
    public static boolean hasSuperSpeed(Entity entity)
    {
        // An entity that is not living never has super speed.
        return entity instanceof EntityLivingBase && Modifier.SUPER_SPEED.test((EntityLivingBase) entity);
    }

    /**
     * The highest speed the player may pick: the default speed, plus one for each speed experience
     * level gained.
     */
    public static int getMaxSpeedSetting(EntityPlayer player)
    {
        // For example, a default of 1 plus 3 levels gained gives a highest setting of 4.
        return Vars.SPEED.getDefault() + Vars.SPEED_EXPERIENCE_LEVEL.get(player);
    }

    /**
     * Whether every player of the world is in slow motion.
     */
    public static boolean areAllPlayersSlowMotion(World world)
    {
        // A world with no players counts as all in slow motion.
        for (Object player : world.field_73010_i)
        {
            if (!Vars.SLOW_MOTION.get((Entity) player))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the player runs on a treadmill, which moves its legs.
     */
    public static boolean isOnTreadmill(EntityPlayer player)
    {
        // Any positive limb factor counts; zero means the player is off the treadmill.
        return Vars.TREADMILL_LIMB_FACTOR.get(player) > 0;
    }

    /**
     * The tachyon device in the inventory slot where the player's client found it, or null.
     */
    public static ItemStack getEquippedTachyonDevice(EntityPlayer player)
    {
        int slot = Vars.EQUIPPED_TACHYON_DEVICE_SLOT.get(player);
        // A negative slot means none was found. The stack in the slot is checked again, because
        // the slot may now hold something else.
        ItemStack stack = slot >= 0 ? player.field_71071_by.func_70301_a(slot) : null;
        return ItemTachyonDevice.isBattery(stack) ? stack : null;
    }

    /**
     * Each tick of a player, at the end: the cooldown between speed level-ups runs down, and the
     * tachyon charge fills while the device is on and empties while it is off.
     */
    public static void onUpdate(EntityPlayer player, Hero hero)
    {
        // The cooldown stops at zero rather than going negative.
        if (Vars.SPEED_LEVEL_UP_COOLDOWN.get(player) > 0)
        {
            Vars.SPEED_LEVEL_UP_COOLDOWN.incr(player, -1);
        }
        SHHelper.incr(Vars.TACHYON_CHARGE, player, 20, Vars.TACHYON_DEVICE_ON.get(player));
    }

    /**
     * The trail the player leaves: its hero's trail property's, or else the velocity 9 trail while
     * it has that effect; null when it leaves none.
     */
    public static JsonTrail getJsonTrail(EntityPlayer player)
    {
        HeroIteration iter = HeroTracker.iter(player);
        // Without a hero iteration, only the velocity 9 effect can give a trail.
        Optional<RenderPropTrail> prop = iter != null ? HeroRenderer.get(iter, player).getPropStream(RenderPropTrail.class, null).findFirst() : Optional.empty();

        // A hero's trail property wins over the velocity 9 effect.
        if (prop.isPresent())
        {
            return PropAccess.getTrail(prop.get());
        }
        return StatusEffect.has(player, StatEffect.VELOCITY_9) ? SHResourceHandler.getV9Trail() : null;
    }

    /**
     * The first slot of the main inventory that holds a tachyon device, or -1.
     */
    public static byte locateEquippedTachyonDevice(EntityPlayer player)
    {
        // Only the main inventory is searched, lowest slot first.
        for (int i = 0; i < player.field_71071_by.field_70462_a.length; ++i)
        {
            if (ItemTachyonDevice.isBattery(player.field_71071_by.func_70301_a(i)))
            {
                // The byte cast relies on the slot index staying below 128.
                return (byte) i;
            }
        }
        return -1;
    }
}
