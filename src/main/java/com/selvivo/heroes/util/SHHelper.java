package com.selvivo.heroes.util;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.SHDataInterp;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.predicate.SHPredicates;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * Helpers for heroes and their data.
 */
public class SHHelper
{
    /**
     * Moves a 0-to-1 timer one step toward 1 while the condition holds, or toward 0; it takes the
     * given number of ticks to get across.
     */
    public static void incr(SHDataInterp<Float> data, Entity entity, float ticks, boolean increase)
    {
        incr(data, entity, ticks, ticks, increase);
    }

    public static void incr(SHDataInterp<Float> data, Entity entity, float ticksUp, float ticksDown, boolean increase)
    {
        float value = data.get(entity);
        data.set(entity, Math.max(0, Math.min(1, increase ? value + 1 / ticksUp : value - 1 / ticksDown)));
    }

    /**
     * Plays the trigger's sound for each of the modifiers that the entity's hero has enabled, or for
     * the hero itself when no modifier is given.
     */
    public static void dispatchSound(EntityLivingBase entity, SoundTrigger trigger, Modifier... modifiers)
    {
        Hero hero = HeroTracker.get(entity);

        if (hero != null)
        {
            if (modifiers.length == 0)
            {
                hero.dispatchSoundAtEntity(entity, trigger);
            }
            for (Modifier modifier : modifiers)
            {
                ModifierEntry entry = hero.getEnabledModifier(entity, modifier);

                if (entry != null)
                {
                    entry.dispatchSoundAtEntity(entity, trigger);
                }
            }
        }
    }

    /**
     * The held item, then the armor from boots to helmet.
     */
    public static ItemStack[] getEquipment(EntityLivingBase entity)
    {
        ItemStack[] equipment = new ItemStack[5];

        for (int i = 0; i < equipment.length; ++i)
        {
            equipment[i] = entity.func_71124_b(i);
        }
        return equipment;
    }

    /**
     * Whether the hero's mask can be opened, which a hero says by a function "hasMaskToggle".
     */
    public static boolean hasMaskToggle(EntityLivingBase entity, Hero hero)
    {
        return hero != null && hero.getFuncBoolean(entity, "hasMaskToggle", false);
    }

    /**
     * Whether the player sees through the invisibility of shape-shifters.
     */
    public static boolean canPlayerSeeMartianInvis(EntityPlayer player)
    {
        return player != null && Vars.PENETRATE_MARTIAN_INVIS.get(player);
    }

    /**
     * Whether a projectile passes what it hit: an intangible entity, or a block that stops nothing.
     */
    public static boolean shouldIgnoreCollision(World world, MovingObjectPosition mop)
    {
        if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
        {
            return SHPredicates.IS_INTANGIBLE.test(mop.field_72308_g);
        }
        return mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && world.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d).func_149668_a(world, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == null;
    }

    /**
     * The entity whose body is drawn for the caster: a spell's duplicate stands for the one it
     * copies, and this version has none, so each entity stands for itself.
     */
    public static EntityLivingBase filterDuplicate(EntityLivingBase entity)
    {
        return entity;
    }
}
