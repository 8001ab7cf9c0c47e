package com.selvivo.heroes.util;

import com.selvivo.heroes.common.damage.ExtendedDamage;

import java.io.IOException;
import java.util.concurrent.Callable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.MovingObjectPosition;

/**
 * Helpers that both sides use.
 */
public class FiskServerUtils
{
    public static float interpolate(float from, float to, float progress)
    {
        return from + (to - from) * progress;
    }

    public static double interpolate(double from, double to, double progress)
    {
        return from + (to - from) * progress;
    }

    /**
     * A script's answer as a boolean: a boolean as it is, a number as whether it is not 0, a
     * string as Boolean.parseBoolean reads it, anything else as the default.
     */
    public static boolean getAsBoolean(Object obj, boolean defaultValue)
    {
        // Any string but "true", in any case, gives false, not the default. null gives the
        // default, and a NaN number reads as true.
        return obj instanceof Boolean ? (Boolean) obj : obj instanceof Number ? ((Number) obj).doubleValue() != 0 : obj instanceof String ? Boolean.parseBoolean((String) obj) : defaultValue;
    }

    public static <T> T callIO(Callable<T> callable) throws IOException
    {
        try
        {
            return callable.call();
        }
        catch (IOException | RuntimeException e)
        {
            // IOException and unchecked exceptions pass through unchanged. Only other checked
            // exceptions are wrapped in an IOException.
            throw e;
        }
        catch (Exception e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Damage dealt by an entity's own hit: a direct entity source that isn't a projectile, or one
     * marked as melee.
     */
    public static boolean isMeleeDamage(DamageSource source)
    {
        // A melee-marked source counts on its own. Otherwise all four must hold: an
        // EntityDamageSource, not a projectile, both entity getters giving the same entity, and
        // not marked indirect.
        return ExtendedDamage.isMelee(source) || source instanceof EntityDamageSource && !source.func_76352_a() && source.func_76364_f() == source.func_76346_g() && !ExtendedDamage.isIndirect(source);
    }

    public static boolean isProjectileDamage(DamageSource source)
    {
        return source.func_76352_a();
    }

    public static boolean isWeapon(ItemStack stack)
    {
        // Only swords count, and a null stack is no weapon.
        return stack != null && stack.func_77973_b() instanceof ItemSword;
    }

    /**
     * Whether the entity may change the block hit: a player as the game lets it edit there (with
     * the stack it uses), any other entity where the world's mobGriefing rule allows.
     */
    public static boolean canEntityEdit(Entity entity, MovingObjectPosition mop, ItemStack stack)
    {
        if (entity instanceof EntityPlayer)
        {
            return ((EntityPlayer) entity).func_82247_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mop.field_72310_e, stack);
        }
        // For any entity but a player, only the world's game rule counts. The position and the
        // stack play no part.
        return entity.field_70170_p.func_82736_K().func_82766_b("mobGriefing");
    }
}
