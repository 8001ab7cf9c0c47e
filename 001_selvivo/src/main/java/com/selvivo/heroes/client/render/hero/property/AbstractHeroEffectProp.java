/*
 * Bridges a JSON-loaded hero effect to one render property. The constructor builds the property
 * through the subclass's create() and ties its predicate to this effect's conditionals. Client
 * ticks and resource loading are then forwarded to that property, and the effect itself never
 * claims a model render pass.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public abstract class AbstractHeroEffectProp<T extends HeroRenderProp> extends HeroEffectJson
{
    /**
     * Set once in the constructor and typed through the unchecked cast in instantiate, so create()
     * must return an instance of T.
     */
    protected final T prop;

    private T instantiate()
    {
        HeroRenderProp prop = create();
        prop.predicate = conditionals::evaluate;

        return (T) prop;
    }

    public abstract HeroRenderProp create();

    public AbstractHeroEffectProp()
    {
        // create() runs while the superclass constructor is still running, so a subclass's
        // create() cannot rely on that subclass's own field initializers.
        prop = instantiate();
    }

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return false;
    }

    @Override
    public void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
        prop.onClientTick(player, iter, phase);
    }

    @Override
    public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
    {
        prop.load(manager);
    }
}
