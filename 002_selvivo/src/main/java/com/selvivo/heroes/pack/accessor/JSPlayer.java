/*
 * Exposes a player entity to scripts as an accessor and adds player-only getters to the
 * living-entity accessor it extends. The wrap factory builds a wrapper only when the given living
 * entity is an EntityPlayer. For anything else it returns the shared NULL instance, whose
 * overrides return false or zero without reading the player field. The is and as overrides check
 * the PLAYER type name before the superclass checks, so type queries fall through the accessor
 * hierarchy from the most specific type to the least.
 */
package com.selvivo.heroes.pack.accessor;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

@Accessor
public class JSPlayer extends JSEntityLiving
{
    /**
     * Created once when the class loads and returned for every non-player, so callers can call the
     * getters without first checking for null.
     */
    public static final JSPlayer NULL = new Null();

    private final EntityPlayer player;

    private JSPlayer(EntityPlayer player)
    {
        super(player);
        this.player = player;
    }

    public static JSPlayer wrap(EntityLivingBase entity)
    {
        // A null entity also fails the instanceof test, so null input yields NULL rather than a
        // wrapper around null.
        return entity instanceof EntityPlayer ? new JSPlayer((EntityPlayer) entity) : NULL;
    }

    @Override
    public boolean is(String type)
    {
        // A PLAYER name is answered here; any other name is passed on to the living-entity and
        // base checks.
        return AccessorType.PLAYER.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        // Returns this same wrapper for PLAYER instead of building a new one; any other name is
        // resolved by the superclass.
        return AccessorType.PLAYER.matches(type) ? this : super.as(type);
    }

    @Override
    public boolean isPlayer()
    {
        return true;
    }

    @Accessor.MethodDesc("Checks if this player is in creative mode.")
    public boolean isCreativeMode()
    {
        return player.field_71075_bZ.field_75098_d;
    }

    @Accessor.MethodDesc("Gets the current food hunger level of this player, in half-haunches.")
    public int getFoodLevel()
    {
        return player.func_71024_bL().func_75116_a();
    }

    @Accessor.MethodDesc("Gets the current food saturation level of this player.")
    public float getFoodSaturation()
    {
        return player.func_71024_bL().func_75115_e();
    }

    @Accessor.MethodDesc("Gets the current total amount of experience points held by this player.")
    public int getExperience()
    {
        return player.field_71067_cb;
    }

    @Accessor.MethodDesc("Gets the current experience level that this player is at.")
    public int getExperienceLevel()
    {
        return player.field_71068_ca;
    }

    @Accessor.MethodDesc("Checks if this player is currently using an item (e.g., bow, food, sword) by holding down the useItemButton (right-click).")
    public boolean isUsingItem()
    {
        return player.func_71039_bw();
    }

    @Accessor.MethodDesc("Checks if this player is currently using an item (e.g., sword) to block by holding down the useItemButton (right-click).")
    public boolean isBlocking()
    {
        return player.func_70632_aY();
    }

    /**
     * Built with a null player, so every player getter is overridden here with a fixed false or
     * zero and never dereferences the field.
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
