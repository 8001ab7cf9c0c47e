package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.predicate.DataPredicate;
import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

/**
 * What a power does: each power lists modifier entries, and a hero's modifiers act on its ticks
 * and on the damage it deals and takes. As a predicate, a modifier holds for an entity whose
 * hero has it enabled.
 */
public class Modifier implements DataPredicate
{
    /**
     * The modifiers by name, each also given a number.
     */
    public static final FiskRegistryNumerical<Modifier> REGISTRY = new FiskRegistryNumerical<>("fiskheroes", null);

    /**
     * Only public fields declared with the type Modifier are registered, so a new constant must be
     * declared as Modifier even when it holds a subclass.
     */
    public static final Modifier ARCHERY = new Modifier();
    public static final Modifier BLADE = new Modifier();
    public static final Modifier CHARGED_BEAM = new Modifier();
    public static final Modifier CHARGED_PUNCH = new Modifier();
    public static final Modifier CRYO_CHARGE = new Modifier();
    public static final Modifier ENERGY_MANIPULATION = new Modifier();
    public static final Modifier ENERGY_PROJECTION = new Modifier();
    public static final Modifier EQUIPMENT = new ModifierEquipment();
    public static final Modifier FLIGHT = new Modifier();
    public static final Modifier GLIDING = new Modifier();
    public static final Modifier GRAVITY_MANIPULATION = new Modifier();
    public static final Modifier HEALING_FACTOR = new ModifierHealingFactor();
    public static final Modifier HEAT_VISION = new ModifierHeatVision();
    public static final Modifier HOVER = new Modifier();
    public static final Modifier IMMUNITY = new ModifierImmunity();
    public static final Modifier INTANGIBILITY = new ModifierIntangibility();
    public static final Modifier INVISIBILITY = new ModifierInvisibility();
    public static final Modifier LEAPING = new Modifier();
    public static final Modifier PROJECTILE_IMMUNITY = new ModifierProjectileImmunity();
    public static final Modifier PROPELLED_FLIGHT = new Modifier();
    public static final Modifier RESISTANCE = new ModifierResistance();
    public static final Modifier SENTRY_MODE = new Modifier();
    public static final Modifier SHADOWDOME = new ModifierShadowDome();
    public static final Modifier SHADOWFORM = new Modifier();
    public static final Modifier SHAPE_SHIFTING = new Modifier();
    public static final Modifier SHIELD = new Modifier();
    public static final Modifier SIZE_MANIPULATION = new ModifierSizeManipulation();
    public static final Modifier SLOW_MOTION = new Modifier();
    public static final Modifier SONIC_WAVES = new ModifierSonicWaves();
    public static final Modifier SPEED_DISINTEGRATION = new ModifierSpeedDisintegration();
    public static final Modifier SPELLCASTING = new Modifier();
    public static final Modifier SUPER_SPEED = new ModifierSuperSpeed();
    public static final Modifier TELEKINESIS = new ModifierTelekinesis();
    public static final Modifier TELEPORTATION = new ModifierTeleportation();
    public static final Modifier TENTACLES = new Modifier();
    public static final Modifier WALL_CRAWLING = new ModifierWallCrawling();
    public static final Modifier WATER_BREATHING = new Modifier();
    public static final Modifier WEAKNESS = new ModifierWeakness();
    public static final Modifier WEB_SWINGING = new ModifierWebSwinging();

    /**
     * The modifiers' chance.
     */
    protected static final Random RAND = new Random();

    /**
     * With no formatting set, the modifier shows no tooltip lines.
     */
    private Function<ModifierEntry, List<String>> formatting = t -> Collections.emptyList();
    private ModifierIcon icon;
    /**
     * Insertion order is kept, so the properties are listed in the order setFormatting declared
     * them.
     */
    private final Map<PowerProperty<?>, Object> properties = new LinkedHashMap<>();

    /**
     * Registers each modifier above, named fiskheroes:<field name in lower case>.
     */
    public static void register()
    {
        // getFields returns only public fields, in no order Java promises.
        for (Field field : Modifier.class.getFields())
        {
            // This compares the declared type, not the value, so REGISTRY, RAND and any field
            // declared as a subclass are passed over.
            if (field.getType() == Modifier.class)
            {
                try
                {
                    String name = "fiskheroes:" + field.getName().toLowerCase(Locale.ROOT);

                    if (!REGISTRY.func_148741_d(name))
                    {
                        REGISTRY.putObject(name, (Modifier) field.get(null));
                    }
                }
                catch (IllegalAccessException e)
                {
                    // The fields are public and static, so this is reached only if access rules
                    // forbid the read; registration then fails outright rather than going on
                    // without the modifier.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public String getName()
    {
        return REGISTRY.getNameForObject(this);
    }

    protected void setFormatting(Function<ModifierEntry, List<String>> func)
    {
        formatting = func;
    }

    /**
     * One tooltip line: the translated key with the property's value formatted into it.
     */
    protected <T> void setFormatting(String key, PowerProperty<T> property, Function<T, String> format)
    {
        // The property keeps its default here so getProperties lists it. A second call adds its
        // property too, but only the last formatting is kept.
        properties.put(property, property.getDefault());
        // entry.get falls back to the default when the power file leaves the property out.
        setFormatting(entry -> Collections.singletonList(StatCollector.func_74837_a(key, format.apply(entry.get(property)))));
    }

    /**
     * The properties the modifier declares, with their defaults: those its tooltip shows.
     */
    public Map<PowerProperty<?>, Object> getProperties()
    {
        // This is the live map, not a copy.
        return properties;
    }

    protected void setIcon(ModifierIcon icon)
    {
        this.icon = icon;
    }

    /**
     * Whether nothing stops the modifier from working on the entity now, such as a status effect
     * or a rule.
     */
    public boolean isActive(EntityLivingBase entity)
    {
        // By default nothing stops the modifier; subclasses narrow this.
        return true;
    }

    /**
     * Each tick phase of an entity whose hero has this modifier; enabled tells whether the hero
     * has it switched on.
     */
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
    }

    /**
     * What to do with the scroll wheel of a hero player, or null when the modifier takes no
     * scroll now.
     */
    public Consumer<Integer> onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        // The default takes no scroll.
        return null;
    }

    /**
     * By default the modifier lets all damage through.
     */
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        return true;
    }

    /**
     * The damage the entity takes, from the amount so far and the amount first dealt.
     */
    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        // originalAmount is the amount first dealt, so a modifier can work from it rather than
        // from what earlier modifiers left in amount.
        return amount;
    }

    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        // By default the amount passes through unchanged.
        return amount;
    }

    @Override
    public boolean test(EntityLivingBase entity, Hero hero)
    {
        // A null hero never matches.
        return hero != null && hero.hasEnabledModifier(entity, this);
    }

    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * The icon a modifier shows while its predicate holds, at (u, v) in the icon sheet.
     */
    public static class ModifierIcon
    {
        public final Predicate<EntityLivingBase> predicate;
        public final int u;
        public final int v;

        public ModifierIcon(Predicate<EntityLivingBase> predicate, int u, int v)
        {
            this.predicate = predicate;
            this.u = u;
            this.v = v;
        }
    }
}
