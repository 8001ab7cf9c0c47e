/*
 * Adapts a script-defined hero renderer to the HeroRenderer hooks, reading textures, layer
 * visibility, effects, properties and animations from the fields of the held JSHeroRenderer.
 * preRender calls the script's "render" function, and postRenderBody and postRenderArm give each
 * effect a context plus a callback that draws the model part. Once one of these calls has failed,
 * the exception is stored and script and effect rendering stop. onClientTick then advances
 * warnTimer so that preRender can report the error in chat about once every 20 counter steps.
 * postRender and the property ticks keep running after a failure.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.js.hero.AnimationHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.animation.BodyAnimation;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.effect.js.EffectAccess;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.script.ScriptException;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

public class HeroRendererJS extends HeroRenderer
{
    private final JSHeroRenderer js;
    /**
     * Set by the first failure in preRender, postRenderBody or postRenderArm. It is never cleared
     * here, so rendering stays disabled for the life of this instance.
     */
    private Exception caughtException;
    /**
     * Counts from 0 to 20 while caughtException is set. The counting happens in onClientTick, and
     * preRender reads the value.
     */
    private byte warnTimer;

    public HeroRendererJS(JSHeroRenderer script)
    {
        js = script;
    }

    public HeroRendererJS(JSHeroRenderer script, ModelBipedMultiLayer model)
    {
        super(model);
        js = script;
    }

    @Override
    public void loadTextures(IResourceManager resourceManager) throws IOException
    {
        js.resources.load(resourceManager, mc.func_110434_K());

        // Queued resources are loaded after the main resource set. The queue is then cleared, so
        // each entry loads only once unless it is queued again.
        for (LoadableResource res : js.loadQueue)
        {
            res.load(resourceManager);
        }

        js.loadQueue.clear();
    }

    @Override
    public ResourceLocation getResource(Entity player, ItemStack prev, String path)
    {
        return js.resources.getResource(player, prev, path);
    }

    @Override
    public ResourceLocation getTexture(ItemStack stack, Entity player, int slot)
    {
        if (js.texture != null)
        {
            // The script turns the wrapped entity and the slot name into a path. The resolved
            // location is also cached in defaultTex[0]. slot must be a valid SlotType ordinal.
            return defaultTex[0] = js.resources.getResource(player, stack, js.texture.apply(JSEntity.wrap(player), SlotType.values()[slot].name()));
        }
        return null;
    }

    @Override
    public ResourceLocation getLightsTexture(Entity player, int slot)
    {
        if (js.lights != null)
        {
            // This resolves the path with the slot index in place of an item stack, and caches the
            // result in defaultTex[1].
            return defaultTex[1] = js.resources.getResource(player, slot, js.lights.apply(JSEntity.wrap(player), SlotType.values()[slot].name()));
        }
        return null;
    }

    @Override
    public String[] getItemIcons()
    {
        return js.itemIcons;
    }

    @Override
    public void setupRenderLayers(ModelBiped model, int pass)
    {
        for (BodyPart part : BodyPart.values())
        {
            // showModel is indexed by body-part ordinal and then by render pass. Each part's
            // visibility flag is set for this pass.
            part.getPart(model).field_78806_j = js.showModel[part.ordinal()][pass];
        }
    }

    @Override
    public boolean fixHatLayer(EntityPlayer player, int pass)
    {
        return js.fixHatLayer[pass];
    }

    @Override
    public void preRender(Entity player, boolean arms)
    {
        if (caughtException != null)
        {
            // warnTimer reaches 20 only through onClientTick. Printing also resets it, so the next
            // message comes after another 20 increments.
            if (warnTimer == 20)
            {
                IChatComponent header = new ChatComponentText("Exception caught while executing Hero Renderer:");
                IChatComponent error = new ChatComponentText(caughtException.getLocalizedMessage());
                header.func_150256_b().func_150238_a(EnumChatFormatting.RED);
                error.func_150256_b().func_150238_a(EnumChatFormatting.RED);

                mc.field_71439_g.func_146105_b(header);
                mc.field_71439_g.func_146105_b(error);
                caughtException.printStackTrace();

                warnTimer = 0;
            }

            // The script is skipped on every call after a failure, whether or not a message was
            // just shown.
            return;
        }

        try
        {
            SlotType slot = SlotType.values()[model.armorSlot];
            js.script.invoke("render", JSEntity.wrap(player), slot.name(), arms);
        }
        catch (NoSuchMethodException | ScriptException e)
        {
            // Only these two exception types are stored. Any other exception from the script
            // propagates to the caller.
            caughtException = e;
            e.printStackTrace();

        }
    }

    @Override
    public void postRender(Entity player, boolean arms)
    {
        js.effects.forEach(EffectAccess::clean);
    }

    @Override
    public void postRenderBody(Entity player, int pass, float f, float f1, float f2, float f3, float f4, float scale)
    {
        if (caughtException != null)
        {
            return;
        }

        try
        {
            final SlotType slot = SlotType.values()[model.armorSlot];
            // Each effect gets its own context and a callback that draws the body. The flag false
            // marks this as body rendering, not arm rendering.
            js.effects.forEach(t -> EffectAccess.renderImpl(t.provideContext(this), model, player, pass, f, f1, f2, f3, f4, scale, false, slot, () -> model.renderBody(player, pass, f, f1, f2, f3, f4, scale)));
        }
        catch (Exception e)
        {
            caughtException = e;
            e.printStackTrace();
        }
    }

    @Override
    public void postRenderArm(EntityPlayer player, ItemStack stack, HeroIteration ret, int type, int arm)
    {
        if (caughtException != null)
        {
            return;
        }

        try
        {
            final SlotType slot = SlotType.values()[type];
            // The arm index takes the place of the render pass. All angles are zero, and the scale
            // is 0.0625 (1/16).
            js.effects.forEach(t -> EffectAccess.renderImpl(t.provideContext(this), model, player, arm, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0625F, true, slot, () -> model.renderArm(player, stack, ret, arm, 0.0625F)));
        }
        catch (Exception e)
        {
            caughtException = e;
            e.printStackTrace();
        }
    }

    @Override
    public void onClientTick(EntityPlayer player, HeroIteration hero, TickEvent.Phase phase)
    {
        if (caughtException != null)
        {
            // After a failure the counter goes 1, 2, … 20. If preRender does not run at 20 to
            // print and reset, the next tick pushes it to 21, which wraps it back to 0.
            if (++warnTimer > 20)
            {
                warnTimer = 0;
            }
        }

        js.properties.forEach(t -> PropAccess.onClientTick(t, player, hero, phase));
    }

    @Override
    public boolean hasEffect(Class type)
    {
        return js.effects.stream().anyMatch(type::isInstance);
    }

    @SuppressWarnings("unchecked")
    public <T extends HeroEffectJS> T getEffect(Class<T> type)
    {
        // Returns the first effect that is an instance of type, or null if none matches.
        return (T) js.effects.stream().filter(type::isInstance).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends HeroRenderProp> Stream<T> getPropStream(Class<T> type, Predicate<T> p)
    {
        // The double cast through the raw Stream is needed because the filter does not narrow the
        // generic type. A null p means no extra filtering.
        Stream<T> ret = (Stream<T>) (Stream) js.properties.stream().filter(type::isInstance);
        return p != null ? ret.filter(p) : ret;
    }

    @Override
    public BodyAnimation[] getAnimations(Entity entity, String name)
    {
        List<AnimationHolder> v = js.animations.get(name);
        // Returns null for an unknown name. Null holders and holders that are inactive for this
        // entity are dropped before their animations are collected.
        return v != null ? v.stream().filter(t -> t != null && HolderAccess.isActive(t, entity)).map(HolderAccess::get).toArray(BodyAnimation[]::new) : null;
    }

    @Override
    public Collection<AnimationHolder> getCustomAnimations()
    {
        return js.customAnimations.values();
    }
}
