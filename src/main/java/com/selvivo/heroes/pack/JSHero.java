package com.selvivo.heroes.pack;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.common.hero.power.PowerRegistry;
import com.selvivo.heroes.pack.accessor.JSModifier;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSExecutor;
import com.selvivo.heroes.util.FiskServerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

/**
 * What a hero script's init(hero) is handed: it sets the hero's name, powers, key bindings,
 * permissions, functions and sounds. The finished hero is a HeroJS made from it.
 *
 * <pre>
 * function init(hero) {
 *     hero.setName("Hero");
 *     hero.addPowers("mypack:healing");
 *     hero.addKeyBind("HEAT_VISION", 1);
 *     hero.setModifierEnabled(function (entity, modifier) { return true; });
 * }
 * </pre>
 */
public class JSHero
{
    private final ResourceLocation id;
    private String name;
    private String version;
    private final List<String> powers = new ArrayList<>();
    private final Map<String, Integer> keyBinds = new LinkedHashMap<>();
    private final Set<String> permissions = new HashSet<>();
    private final Map<String, Object> functions = new HashMap<>();
    private final Map<String, Set<String>> soundEvents = new HashMap<>();
    private Object modifierEnabled;
    private final Map<String, Object> rules = new HashMap<>();

    public JSHero(ResourceLocation id)
    {
        this.id = id;
        name = id.func_110623_a();
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * The hero's powers, by registry name.
     */
    public void addPowers(String... names)
    {
        // Duplicates are kept. Names are resolved only when getPowers is called.
        powers.addAll(Arrays.asList(names));
    }

    /**
     * Binds an action, such as HEAT_VISION, to an ability key slot from 0.
     */
    public void addKeyBind(String key, int slot)
    {
        // Binding a key again gives it the new slot but keeps its first place in the order.
        keyBinds.put(key, slot);
    }

    /**
     * Lets the hero do what the permission names, such as USE_COLD_GUN.
     */
    public void addPermission(String permission)
    {
        permissions.add(permission);
    }

    /**
     * A function (entity) that Java asks by its name, such as canAim.
     */
    public void supplyFunction(String name, Object function)
    {
        functions.put(name, function);
    }

    /**
     * A function (entity, modifier) that says whether the modifier is switched on; all are
     * without one.
     */
    public void setModifierEnabled(Object function)
    {
        modifierEnabled = function;
    }

    /**
     * The sounds, by pack sound name, that play on the trigger, such as HURT.
     */
    public void addSoundEvent(String trigger, String... sounds)
    {
        // Repeated calls for one trigger add to its sounds; duplicate names are dropped.
        soundEvents.computeIfAbsent(trigger, k -> new HashSet<>()).addAll(Arrays.asList(sounds));
    }

    /**
     * The hero's own value of a game rule, by the rule's name.
     */
    public void setRule(String name, Object value)
    {
        // A name without a domain gets fiskheroes:, so "foo" is stored as "fiskheroes:foo".
        rules.put(name.indexOf(':') < 0 ? "fiskheroes:" + name : name, value);
    }

    /**
     * A failing script is warned about with the hero's id as the path and gives null, so callers
     * fall back on their defaults.
     */
    private Object call(String what, Object function, Object... args)
    {
        try
        {
            return JSExecutor.call(function, args);
        }
        catch (Exception e)
        {
            HeroPackEngine.warnWithPath2(id.toString(), "Hero function {} failed: {}", what, e.getMessage());
            return null;
        }
    }

    public class HeroJS extends Hero
    {
        /**
         * Made once, when the HeroJS is built.
         */
        private final SoundDispatcher dispatcher = FiskHeroes.proxy.createSoundDispatcher(soundEvents);

        public HeroJS()
        {
            super(id);
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public String getVersion()
        {
            return version;
        }

        /**
         * The powers by their names, as the loaded packs define them now.
         */
        @Override
        public List<Power> getPowers()
        {
            // Names with no registered power are dropped, so the list can change across reloads.
            return powers.stream().map(t -> PowerRegistry.get(new ResourceLocation(t))).filter(Objects::nonNull).collect(Collectors.toList());
        }

        @Override
        protected Map<String, Integer> getKeyBinds()
        {
            return keyBinds;
        }

        @Override
        public boolean hasPermission(EntityLivingBase entity, String permission)
        {
            // The same answer for every entity.
            return permissions.contains(permission);
        }

        @Override
        protected boolean isModifierEnabled(EntityLivingBase entity, ModifierEntry entry)
        {
            // With no function every modifier is on. A call that fails falls back on false.
            return modifierEnabled == null || FiskServerUtils.getAsBoolean(call("modifierEnabled", modifierEnabled, JSEntity.wrap(entity), JSModifier.wrap(entry)), false);
        }

        @Override
        public boolean getFuncBoolean(EntityLivingBase entity, String name, boolean defaultValue)
        {
            Object function = functions.get(name);
            // A missing function, or one that fails, gives defaultValue.
            return function != null ? FiskServerUtils.getAsBoolean(call(name, function, JSEntity.wrap(entity)), defaultValue) : defaultValue;
        }

        @Override
        public SoundDispatcher getDispatcher()
        {
            return dispatcher;
        }

        /**
         * Script numbers come as doubles; they take the rule's number type.
         */
        @Override
        public <T> T getRuleValue(Rule<T> rule)
        {
            Object value = rules.get(rule.delegate.name());

            if (value instanceof Number && rule.getType() != Double.class)
            {
                Number n = (Number) value;
                // 2.0 for an Integer rule becomes 2, and 1.5 for a Float rule becomes 1.5f. Rules
                // of any other type keep the value as it is.
                value = rule.getType() == Integer.class ? (Object) n.intValue() : rule.getType() == Float.class ? (Object) n.floatValue() : value;
            }
            // No value, or a value of the wrong type, gives null.
            return rule.getType().isInstance(value) ? rule.getType().cast(value) : null;
        }
    }
}
