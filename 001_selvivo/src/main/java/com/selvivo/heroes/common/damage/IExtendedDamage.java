/*
 * Gives damage sources fluent setters over their ExtendedDamage. T is the implementing class, so
 * each chaining method casts this to T and returns it. The explosion, fire and magic defaults are
 * what the implementing classes' overridden base methods call, which is why those three flags
 * become fractions with a 0.5 cutoff.
 */
package com.selvivo.heroes.common.damage;

import net.minecraft.util.DamageSource;

public interface IExtendedDamage<T extends DamageSource & IExtendedDamage<T>>
{
    ExtendedDamage getExtendedDamage();

    default T put(DamageType type, float fraction)
    {
        getExtendedDamage().put(type, fraction);
        return (T)this;
    }

    default T put(DamageType type1, float fraction1, DamageType type2, float fraction2)
    {
        // If type1 equals type2, the second fraction wins.
        getExtendedDamage().put(type1, fraction1);
        getExtendedDamage().put(type2, fraction2);
        return (T)this;
    }

    @SuppressWarnings("unchecked")
    default T inherit(DamageSource source)
    {
        // Only flags that are true on the source are copied, and none are cleared. Explosion, fire
        // and magic pass through the overridden methods, so a source's FIRE of 0.6 arrives here as
        // 1.0.
        T t = (T)this;

        if (source.func_151517_h())
            t.func_151518_m();

        if (source.func_76350_n())
            t.func_76351_m();

        if (source.func_94541_c())
            t.func_94540_d();

        if (source.func_76347_k())
            t.func_76361_j();

        if (source.func_82725_o())
            t.func_82726_p();

        if (source.func_76352_a())
            t.func_76349_b();

        if (source.func_76363_c())
            t.func_76348_h();

        if (source.func_76357_e())
            t.func_76359_i();

        return t;
    }

    default T inherit(DamageProfile profile)
    {
        // Fractions already on this source are overwritten for matching types and kept for the
        // rest.
        profile.types().forEach(getExtendedDamage()::put);
        return (T)this;
    }

    default T setIndirect()
    {
        getExtendedDamage().setIndirect();
        return (T)this;
    }

    default boolean isIndirect()
    {
        return getExtendedDamage().isIndirect();
    }

    default T setMelee()
    {
        getExtendedDamage().setMelee();
        return (T)this;
    }

    default boolean isMelee()
    {
        return getExtendedDamage().isMelee();
    }

    default DamageSource setExplosion()
    {
        getExtendedDamage().put(DamageType.EXPLOSION, 1.0F);
        return (DamageSource)this;
    }

    default boolean isExplosion()
    {
        // Exactly 0.5 counts as an explosion; 0.4 does not.
        return getExtendedDamage().get(DamageType.EXPLOSION) >= 0.5F;
    }

    default DamageSource setFireDamage()
    {
        getExtendedDamage().put(DamageType.FIRE, 1.0F);
        return (DamageSource)this;
    }

    default boolean isFireDamage()
    {
        return getExtendedDamage().get(DamageType.FIRE) >= 0.5F;
    }

    default DamageSource setMagicDamage()
    {
        getExtendedDamage().put(DamageType.MAGIC, 1.0F);
        return (DamageSource)this;
    }

    default boolean isMagicDamage()
    {
        return getExtendedDamage().get(DamageType.MAGIC) >= 0.5F;
    }
}
