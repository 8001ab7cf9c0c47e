package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.client.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.Power;

import cpw.mods.fml.common.gameevent.TickEvent;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;

/**
 * A hero of a hero pack: a suit with powers. A subclass gives what the pack defines; the hero's
 * modifiers act through the methods here.
 */
public abstract class Hero implements Comparable<Hero>, IDispatchTarget<Hero>
{
    public static final HeroRegistry REGISTRY = new HeroRegistry();

    private final ResourceLocation registryName;

    protected Hero(ResourceLocation registryName)
    {
        this.registryName = registryName;
    }

    public ResourceLocation getRegistryName()
    {
        return registryName;
    }

    public String getDomain()
    {
        return registryName.func_110624_b();
    }

    public abstract String getName();

    public String getLocalizedName()
    {
        return getName();
    }

    /**
     * The suit's version line, or null.
     */
    public abstract String getVersion();

    public abstract List<Power> getPowers();

    /**
     * The hero's key bindings: an action's name, by the slot of SHKeyBinds it is bound to.
     */
    protected abstract Map<String, Integer> getKeyBinds();

    /**
     * Whether the hero lets the entity do what the permission names, such as USE_COLD_GUN.
     */
    public abstract boolean hasPermission(EntityLivingBase entity, String permission);

    /**
     * Whether the entry is switched on for the entity now.
     */
    protected abstract boolean isModifierEnabled(EntityLivingBase entity, ModifierEntry entry);

    /**
     * A yes-or-no answer from a function that the hero defines by this name, or the default.
     */
    public abstract boolean getFuncBoolean(EntityLivingBase entity, String name, boolean defaultValue);

    @Override
    public abstract SoundDispatcher getDispatcher();

    /**
     * The hero's own value of a game rule, or null to follow the rule.
     */
    public abstract <T> T getRuleValue(Rule<T> rule);

    public static Hero getHeroFromName(String name)
    {
        return REGISTRY.getObject(name);
    }

    public List<ModifierEntry> getModifiers()
    {
        List<ModifierEntry> list = new ArrayList<>();
        // Builds a new list on every call, in power order, with each power's modifiers in their
        // own order. This order decides every first match and every chain below.
        getPowers().forEach(t -> list.addAll(t.getModifiers()));
        return list;
    }

    public ModifierEntry getEnabledModifier(EntityLivingBase entity, Modifier modifier, Predicate<ModifierEntry> predicate)
    {
        for (ModifierEntry entry : getModifiers())
        {
            // Modifiers are compared by identity. The predicate runs before isModifierEnabled, so
            // it sees disabled entries too.
            if (entry.modifier == modifier && predicate.test(entry) && isModifierEnabled(entity, entry))
            {
                return entry;
            }
        }
        return null;
    }

    public ModifierEntry getEnabledModifier(EntityLivingBase entity, Modifier modifier)
    {
        return getEnabledModifier(entity, modifier, t -> true);
    }

    public boolean hasEnabledModifier(EntityLivingBase entity, Modifier modifier)
    {
        return getEnabledModifier(entity, modifier) != null;
    }

    /**
     * Client side: whether the key that the hero binds the action to is held down.
     */
    public boolean isKeyPressed(EntityLivingBase entity, String key)
    {
        Integer slot = getKeyBinds().get(key);
        // An action with no binding, or a slot outside KEY_MAPPINGS, reads as not pressed rather
        // than throwing.
        return slot != null && slot >= 0 && slot < SHKeyBinds.KEY_MAPPINGS.length && SHKeyBinds.KEY_MAPPINGS[slot].func_151470_d();
    }

    /**
     * Runs every modifier of the hero for one tick phase of the entity.
     */
    public static void updateModifiers(EntityLivingBase entity, Hero hero, TickEvent.Phase phase)
    {
        if (hero != null)
        {
            for (ModifierEntry entry : hero.getModifiers())
            {
                // Every modifier is updated each phase, enabled or not, and is given the flag, so
                // a modifier also sees the ticks it is off.
                entry.modifier.onUpdate(entity, hero, entry, phase, hero.isModifierEnabled(entity, entry));
            }
        }
    }

    /**
     * The scroll action of the first enabled modifier that takes the scroll wheel now, or null.
     */
    public Consumer<Integer> onScrollWheel(EntityPlayer player)
    {
        for (ModifierEntry entry : getModifiers())
        {
            Consumer<Integer> action;

            // isModifierEnabled is checked first, so onScrollWheel is never called for a disabled
            // entry. The first non-null action wins.
            if (isModifierEnabled(player, entry) && (action = entry.modifier.onScrollWheel(player, this, entry)) != null)
            {
                return action;
            }
        }
        return null;
    }

    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, DamageSource source, float amount)
    {
        for (ModifierEntry entry : getModifiers())
        {
            // One enabled modifier is enough to refuse the damage. The loop stops there, so later
            // modifiers are not asked.
            if (isModifierEnabled(entity, entry) && !entry.modifier.canTakeDamage(entity, attacker, this, entry, source, amount))
            {
                return false;
            }
        }
        return true;
    }

    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, DamageSource source, float amount, float originalAmount)
    {
        for (ModifierEntry entry : getModifiers())
        {
            if (isModifierEnabled(entity, entry))
            {
                // Each enabled modifier gets the amount the one before returned, while
                // originalAmount stays fixed. Order matters: 10 halved and then less 2 gives 3,
                // while the other way round gives 4.
                amount = entry.modifier.damageTaken(entity, attacker, this, entry, source, amount, originalAmount);
            }
        }
        return amount;
    }

    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, DamageSource source, float amount, float originalAmount)
    {
        for (ModifierEntry entry : getModifiers())
        {
            if (isModifierEnabled(entity, entry))
            {
                // The amount is chained through the enabled modifiers in the same way as in
                // damageTaken.
                amount = entry.modifier.damageDealt(entity, target, this, entry, source, amount, originalAmount);
            }
        }
        return amount;
    }

    /**
     * The share of the damage that the hero's suit spares the entity, from the share spared so far;
     * the heroes of the build add none.
     */
    public float damageReduction(EntityLivingBase entity, DamageSource source, float reduction)
    {
        // Returns the given share unchanged.
        return reduction;
    }

    /**
     * The entity no longer wears the hero: each of its modifiers is updated once more as switched
     * off, so that what it keeps going ends.
     */
    public void onRemoved(EntityLivingBase entity)
    {
        for (ModifierEntry entry : getModifiers())
        {
            // Uses phase END with enabled set to false, whatever the entry's real state.
            entry.modifier.onUpdate(entity, this, entry, TickEvent.Phase.END, false);
        }
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.SUIT;
    }

    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        // writeShort keeps only the low 16 bits, so an ID must fit in a short to come back as
        // sent.
        buf.writeShort(REGISTRY.getIDForObject(this));
    }

    @Override
    public int compareTo(Hero hero)
    {
        // Orders by the full "domain:path" string, so heroes sort by domain first, matching
        // toString.
        return registryName.toString().compareTo(hero.registryName.toString());
    }

    @Override
    public String toString()
    {
        return registryName.toString();
    }

    /**
     * Client side: the key that the hero binds the action to, or null.
     */
    public KeyBinding getKey(EntityLivingBase entity, String key)
    {
        Integer slot = getKeyBinds().get(key);
        // Same bounds as isKeyPressed: an unbound action, or a slot outside KEY_MAPPINGS, gives
        // null.
        return slot != null && slot >= 0 && slot < SHKeyBinds.KEY_MAPPINGS.length ? SHKeyBinds.KEY_MAPPINGS[slot] : null;
    }

    /**
     * The permissions that the mod's code asks a hero for (hasPermission), by name.
     */
    public static class Permission
    {
        public static final String USE_CHRONOS_RIFLE = "USE_CHRONOS_RIFLE";
        public static final String USE_COLD_GUN = "USE_COLD_GUN";
        public static final String USE_GRAPPLING_GUN = "USE_GRAPPLING_GUN";
    }

    /**
     * The properties a hero can have; the tree names none, so there is no constant yet.
     */
    public enum Property
    {
    }
}
