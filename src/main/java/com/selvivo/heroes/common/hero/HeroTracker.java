package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Which suit an entity wears: a player's is kept in its player data, updated each tick from its
 * armor; other tracked entities say theirs.
 */
public class HeroTracker
{
    public static boolean isTracking(Entity entity)
    {
        return entity instanceof EntityPlayer || entity instanceof IHeroTrackedEntity;
    }

    public static HeroIteration iter(Entity entity)
    {
        // An entity that is both kinds reports its own getWornSuit, not its player data.
        if (entity instanceof IHeroTrackedEntity)
        {
            return ((IHeroTrackedEntity) entity).getWornSuit();
        }
        else if (entity instanceof EntityPlayer)
        {
            return SHPlayerData.getData((EntityPlayer) entity).wornSuit;
        }
        return null;
    }

    public static Hero get(Entity entity)
    {
        HeroIteration iter = iter(entity);
        return iter != null ? iter.hero : null;
    }

    public static HeroIteration getHeroIterFromArmor(ItemStack stack)
    {
        return stack != null && stack.func_77973_b() instanceof ItemHeroArmor ? ItemHeroArmor.get(stack) : null;
    }

    /**
     * The suit that the four armor pieces of the equipment make (held item first, then boots to
     * helmet), when all are hero armor of one iteration; otherwise the default given.
     */
    public static HeroIteration getHeroIter(ItemStack[] equipment, HeroIteration defaultIter)
    {
        HeroIteration iter = null;

        for (int type = 0; type < 4; ++type)
        {
            // Armor type t is read from equipment[4 - t], so type 0 comes from index 4 and type 3
            // from index 1. Index 0 is never read, but the array needs at least 5 entries.
            ItemStack stack = equipment[4 - type];
            HeroIteration piece = getHeroIterFromArmor(stack);

            // The cast only runs once piece is non-null, and getHeroIterFromArmor gives a non-null
            // piece only for ItemHeroArmor. Each piece must sit in the slot of its own armor type,
            // and all must be the same iteration object.
            if (piece == null || ((ItemHeroArmor) stack.func_77973_b()).field_77881_a != type || iter != null && iter != piece)
            {
                return defaultIter;
            }
            iter = piece;
        }
        return iter;
    }
}
