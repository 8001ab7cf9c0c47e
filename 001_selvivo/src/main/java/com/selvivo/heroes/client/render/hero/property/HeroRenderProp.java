/*
 * Base for per-hero render properties, with a global two-way registry from string keys to property
 * classes so JSON keys can become instances and classes can map back to keys. Each property holds
 * an optional entity predicate that decides whether it is active. It also has empty hooks for
 * client ticks and resource loading, which subclasses override. The static get helpers find the
 * prop of a class on the renderer for an iteration and entity, and fall back to a default value.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.js.hero.CachedColor;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.InitializableResource;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.google.common.collect.HashBiMap;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public abstract class HeroRenderProp extends InitializableResource implements HeroRenderer.Pass
{
    /**
     * Because this is a bimap, put throws if a different key already maps to the same class, and a
     * repeated key replaces its old class.
     */
    private static final HashBiMap<String, Class<? extends HeroRenderProp>> REGISTRY = HashBiMap.create();

    public static void register(String key, Class<? extends HeroRenderProp> value)
    {
        REGISTRY.put(key, value);
    }

    public static Class<? extends HeroRenderProp> get(String key)
    {
        return REGISTRY.get(key);
    }

    public static String getKey(Class<? extends HeroRenderProp> value)
    {
        return REGISTRY.inverse().get(value);
    }

    public static HeroRenderProp create(String key)
    {
        try
        {
            // Needs an accessible no-arg constructor. An unregistered key makes get return null,
            // and the resulting NullPointerException is rethrown with the key in the message.
            return get(key).newInstance();
        }
        catch (NullPointerException | InstantiationException | IllegalAccessException e)
        {
            throw new RuntimeException(String.format("Unknown hero render property '%s'", key), e);
        }
    }

    /**
     * Null means always active. It is set by setCondition or, for props backed by an effect, to
     * that effect's conditionals.
     */
    Predicate<Entity> predicate;

    public HeroRenderProp setCondition(Function<JSEntity, Boolean> condition)
    {
        predicate = t -> condition.apply(JSEntity.wrap(t));
        return this;
    }

    protected final boolean isActive(Entity entity)
    {
        return predicate == null || predicate.test(entity);
    }

    void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
    }

    public static <T extends HeroRenderProp, V> V get(HeroIteration iter, Entity entity, Class<T> c, Function<T, V> func, V defValue)
    {
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);
            T effect = renderer.getProp(c, entity);

            if (effect != null)
            {
                return func.apply(effect);
            }
        }
        return defValue;
    }

    /**
     * Unlike the Function form, the callback also receives the default, so it can build its result
     * from it.
     */
    public static <T extends HeroRenderProp, V> V get(HeroIteration iter, Entity entity, Class<T> c, BiFunction<T, V, V> func, V defValue)
    {
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);
            T effect = renderer.getProp(c, entity);

            if (effect != null)
            {
                return func.apply(effect, defValue);
            }
        }
        return defValue;
    }

    public static <T extends HeroRenderProp> Integer getHex(HeroIteration iter, Entity entity, Class<T> c, Function<T, CachedColor> func, Integer defValue)
    {
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);
            T effect = renderer.getProp(c, entity);

            if (effect != null)
            {
                CachedColor color = func.apply(effect);
                // A null cached color counts as absent, so the default is returned even though the
                // prop exists.
                return color.isNull() ? defValue : color.getHex();
            }
        }
        return defValue;
    }
}
