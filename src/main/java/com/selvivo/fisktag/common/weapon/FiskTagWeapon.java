package com.selvivo.fisktag.common.weapon;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageProfile;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

/**
 * A gun of the game, with the projectiles it fires: a flat damage (when above 0, scaled by a
 * shot's charge and doubled by a headshot) or else a damage profile, its scope (null for none)
 * and the sounds it plays on each trigger.
 */
public class FiskTagWeapon
{
    public float damage;
    public DamageProfile damageProfile;
    public Scope scope;
    /**
     * A trigger with no entry plays nothing.
     */
    public final Map<SoundTrigger, String> sounds = new HashMap<>();

    public Scope getScope()
    {
        return scope;
    }

    /**
     * Example: damage 5 at charge 0.5 on a headshot gives 5 * 0.5 * 2 = 5. Impacts use this only
     * when damage is above 0 and use the profile otherwise.
     */
    public float calculateDamage(ProjectileBehaviorFT behavior)
    {
        return damage * behavior.getCharge() * (behavior.isHeadshot() ? 2 : 1);
    }

    /**
     * Plays the weapon's sound of the trigger at the entity, if it has one.
     */
    public void dispatchSoundAtEntity(Entity entity, SoundTrigger trigger)
    {
        String sound = sounds.get(trigger);

        if (sound != null)
        {
            entity.field_70170_p.func_72956_a(entity, sound, 1.0F, 1.0F);
        }
    }

    public static class Scope
    {
        public boolean allowHeadshots;
    }
}
