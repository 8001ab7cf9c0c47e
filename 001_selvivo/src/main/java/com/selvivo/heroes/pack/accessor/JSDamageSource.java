/*
 * Exposes a DamageSource to scripts as read-only queries. Most methods forward to a flag or field
 * of the wrapped source. isIndirect, isMelee and the damage-type queries instead go through the
 * mod's ExtendedDamage record and a DamageType looked up by name. toString and equals both work
 * from the damage name, so a wrapper compares equal to a plain string holding that name.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.damage.DamageType;
import com.selvivo.heroes.common.damage.ExtendedDamage;
import com.selvivo.heroes.pack.accessor.Accessor.MethodDesc;
import com.selvivo.heroes.pack.accessor.Accessor.ParamDescs;
import com.selvivo.heroes.pack.accessor.Accessor.ParamNames;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import net.minecraft.util.DamageSource;

@Accessor
public class JSDamageSource
{
    private final DamageSource source;

    private JSDamageSource(DamageSource source)
    {
        this.source = source;
    }

    public static JSDamageSource wrap(DamageSource source)
    {
        return new JSDamageSource(source);
    }

    @MethodDesc("Gets the entity who responsible for dealing this damage, if any.")
    public JSEntity getEntity()
    {
        // The raw result goes to JSEntity.wrap, which decides how an absent entity is represented
        // to scripts.
        return JSEntity.wrap(source.func_76346_g());
    }

    @MethodDesc("Gets the name of the damage type.")
    public String name()
    {
        return source.field_76373_n;
    }

    @MethodDesc("Checks if this damage was dealt by a projectile.")
    public boolean isProjectile()
    {
        return source.func_76352_a();
    }

    @MethodDesc("Checks if this damage was explosive (i.e. it has the \"EXPLOSION\" damage type)")
    public boolean isExplosion()
    {
        return source.func_94541_c();
    }

    @MethodDesc("Checks if this damage was fire-related (i.e. it has the \"FIRE\" damage type)")
    public boolean isFireDamage()
    {
        return source.func_76347_k();
    }

    @MethodDesc("Checks if this damage was magic-related (i.e. it has the \"MAGIC\" damage type)")
    public boolean isMagicDamage()
    {
        return source.func_82725_o();
    }

    @MethodDesc("Checks if this damage cannot be blocked by armor.")
    public boolean isUnblockable()
    {
        return source.func_76363_c();
    }

    @MethodDesc("Checks if this damage cannot be modified by potion effects or enchantments.")
    public boolean isAbsolute()
    {
        return source.func_151517_h();
    }

    @MethodDesc("Checks if this damage can hurt players who are in creative mode, like void damage does.")
    public boolean canHarmInCreative()
    {
        return source.func_76357_e();
    }

    @MethodDesc("Checks if this damage cannot be modified by potion effects or enchantments.")
    public boolean isDifficultyScaled()
    {
        return source.func_76350_n();
    }

    @MethodDesc("Checks if this damage was dealt by an attacker indirectly, e.g. from a beam.")
    public boolean isIndirect()
    {
        // Decided by the static ExtendedDamage helper rather than by a flag on the source itself.
        return ExtendedDamage.isIndirect(source);
    }

    @MethodDesc("Checks if this damage can be considered melee damage.")
    public boolean isMelee()
    {
        return ExtendedDamage.isMelee(source);
    }

    @ParamNames("type")
    @ParamDescs("The damage type")
    public boolean hasDamageType(String type)
    {
        // Either lookup can come back null: a source with no extended record, or a type name
        // DamageType does not know. Both cases give false rather than throwing.
        ExtendedDamage extended = ExtendedDamage.get(source);
        DamageType damageType = DamageType.get(type);

        return extended != null && damageType != null && extended.contains(damageType);
    }

    @ParamNames("type")
    @ParamDescs("The damage type")
    public float getDamageFraction(String type)
    {
        ExtendedDamage extended = ExtendedDamage.get(source);
        DamageType damageType = DamageType.get(type);

        // The same two null guards apply, and either one yields 0. For example, asking for "FIRE"
        // on a source with no extended record returns 0. A missing type therefore looks the same
        // as a zero fraction.
        return extended != null && damageType != null ? extended.get(damageType) : 0;
    }

    @Override
    public String toString()
    {
        return name();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only a String can compare equal, and only by exact match with name(). For example,
        // equals("generic") holds for a source named generic, and any non-String argument gives
        // false.
        if (obj instanceof String)
        {
            return ((String) obj).equals(name());
        }
        return false;
    }
}
