/*
 * Blocks bullets, arrows, and projectiles that cannot pierce the entity, cancelling the damage and
 * dispatching a DEFLECT sound when field_72995_K is false.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageType;
import com.selvivo.heroes.common.entity.projectile.IPiercingProjectile;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.util.DamageSource;

public class ModifierProjectileImmunity extends Modifier
{
    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        if (canHarm(entity, source))
            return true;
        if (!entity.field_70170_p.field_72995_K)
        {
            entry.dispatchSoundAtEntity(entity, SoundTrigger.DEFLECT);
        }
        return false;
    }

    /**
     * Checks run in order. Any source with DamageType.BULLET is blocked first, even if it is not
     * projectile damage. Other projectile damage is judged by the entity from func_76364_f, and
     * non-projectile damage always harms.
     */
    private boolean canHarm(EntityLivingBase entity, DamageSource source)
    {
        Entity projectile = source.func_76364_f();

        if (DamageType.BULLET.isPresent(source))
            return false;
        if (FiskServerUtils.isProjectileDamage(source))
        {
            // A piercing projectile gets through only when canPierceDurability allows it against
            // this entity. Otherwise an EntityArrow is blocked, and any other projectile,
            // including a null one, harms.
            if (projectile instanceof IPiercingProjectile)
                return ((IPiercingProjectile) projectile).canPierceDurability(entity);
            return !(projectile instanceof EntityArrow);
        }
        return true;
    }
}
