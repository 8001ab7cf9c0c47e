/*
 * Exposes player-only state (a mode flag, food, experience, item use and blocking) to scripts,
 * layered on the living-entity wrapper. wrap returns a new wrapper for an EntityPlayer and the
 * shared NULL for any other living entity, null included. NULL answers every player query here
 * with false or zero, so callers can read it without checking first. Type checks succeed for
 * PLAYER and otherwise fall through to the superclass layers.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.Accessor;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

@Accessor
public class JSPlayer extends JSEntityLiving
{
    public static final JSPlayer NULL = new Null();
    private final EntityPlayer player;

    /**
     * Private, so instances come only from wrap or the NULL subclass, and player is always either
     * an EntityPlayer or null.
     */
    private JSPlayer(EntityPlayer entityIn)
    {
        super(entityIn);
        player = entityIn;
    }

    public static JSPlayer wrap(EntityLivingBase entity)
    {
        // instanceof is false for null, so a null entity yields NULL rather than a wrapper around
        // nothing.
        return entity instanceof EntityPlayer ? new JSPlayer((EntityPlayer) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.PLAYER.name();
    }

    @Override
    public boolean is(String type)
    {
        // A player also matches any type its superclasses accept.
        return AccessorType.PLAYER.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.PLAYER.matches(type) ? this : super.as(type);
    }

    /**
     * Together with asPlayer, this lets code holding a living-entity wrapper detect and narrow to
     * a player without going through the is/as strings.
     */
    @Override
    public boolean isPlayer()
    {
        return true;
    }

    @Override
    public JSPlayer asPlayer()
    {
        return this;
    }

    @Override
    public String getEntityName()
    {
        return "Player";
    }

    @Accessor.MethodDesc(
            "Checks if this player is in creative mode.")
    public boolean isCreativeMode()
    {
        return player.field_71075_bZ.field_75098_d;
    }

    @Accessor.MethodDesc(
            "Gets the current food hunger level of this player, in half-haunches.")
    public int getFoodLevel()
    {
        // Both food getters read through the object returned by func_71024_bL on each call, and
        // nothing is cached.
        return player.func_71024_bL().func_75116_a();
    }

    @Accessor.MethodDesc(
            "Gets the current food saturation level of this player.")
    public float getFoodSaturation()
    {
        return player.func_71024_bL().func_75115_e();
    }

    @Accessor.MethodDesc(
            "Gets the current total amount of experience points held by this player.")
    public int getExperience()
    {
        return player.field_71067_cb;
    }

    @Accessor.MethodDesc(
            "Gets the current experience level that this player is at.")
    public int getExperienceLevel()
    {
        return player.field_71068_ca;
    }

    @Accessor.MethodDesc(
            "Checks if this player is currently using an item (e.g., bow, food, sword) by holding down the useItemButton (right-click).")
    public boolean isUsingItem()
    {
        return player.func_71039_bw();
    }

    @Accessor.MethodDesc(
            "Checks if this player is currently using an item (e.g., sword) to block by holding down the useItemButton (right-click).")
    public boolean isBlocking()
    {
        return player.func_70632_aY();
    }

    /**
     * Shared placeholder built around a null player; each accessor that reads the field is
     * overridden to return false or zero.
     */
    private static class Null extends JSPlayer
    {
        public Null()
        {
            super(null);
        }

        @Override
        public boolean isDisplayStand()
        {
            return false;
        }

        @Override
        public boolean isBookPlayer()
        {
            return false;
        }

        @Override
        public boolean isCreativeMode()
        {
            return false;
        }

        @Override
        public int getFoodLevel()
        {
            return 0;
        }

        @Override
        public float getFoodSaturation()
        {
            return 0;
        }

        @Override
        public int getExperience()
        {
            return 0;
        }

        @Override
        public int getExperienceLevel()
        {
            return 0;
        }

        @Override
        public boolean isUsingItem()
        {
            return false;
        }

        @Override
        public boolean isBlocking()
        {
            return false;
        }
    }
}
