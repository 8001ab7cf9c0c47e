/*
 * Adapts a parsed JSON hero description to the HeroRenderer callbacks by passing each call on to
 * the `json` object. Most methods first check the json field they need for null and fall back to
 * null, an empty list, or leaving the model unchanged. getTexture refreshes the shared `variables`
 * map through evaluateVariables before resolving a texture key. getLightsTexture reads that same
 * map without refreshing it, so lights use whatever the last getTexture call left there. Both
 * store the resolved location in defaultTex (index 0 for texture, 1 for lights) as well as
 * returning it.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.json.animation.BodyAnimation;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.json.hero.TextureGetter;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class HeroRendererJson extends HeroRenderer {

    public final JsonHeroRenderer json;

    /**
     * Uses the superclass's no-argument constructor, so the model is whatever HeroRenderer sets up
     * by default.
     */
    public HeroRendererJson(JsonHeroRenderer json) {
        this.json = json;
    }

    public HeroRendererJson(JsonHeroRenderer json, ModelBipedMultiLayer modelBiped) {
        super(modelBiped);
        this.json = json;
    }

    /**
     * Static hook that lets callers load any LoadableResource with the given manager.
     */
    public static void load(LoadableResource resource, IResourceManager manager) throws IOException {
        resource.load(manager);
    }

    @Override
    public void loadTextures(IResourceManager manager) throws IOException {
        json.load(manager, mc.func_110434_K());
    }

    @Override
    public ResourceLocation getResource(Entity entity, ItemStack stack, String key) {
        return json.getResource(entity, stack, key);
    }

    @Override
    public ResourceLocation getTexture(ItemStack stack, Entity entity, int slot) {
        // Nothing resolves until the json has resource keys, so null is returned even when a
        // texture expression exists.
        if (json.getResourceKeys() != null) {
            if (entity instanceof EntityLivingBase) {
                // Only living entities refresh the variables; for any other entity the expression
                // is evaluated against the map left by the previous call.
                evaluateVariables((EntityLivingBase) entity, slot);
            }

            if (json.texture != null) {
                // The texture expression turns the variables into a resource key, and getResource
                // maps that key to a location.
                return defaultTex[0] = json.getResource(entity, stack, json.texture.getResult(variables));
            }
        }

        return null;
    }

    @Override
    public ResourceLocation getLightsTexture(Entity entity, int slot) {
        if (json.getResourceKeys() != null && json.lights != null) {
            // Uses the slot-based getResource overload and relies on variables already filled by
            // getTexture for this entity and slot.
            return defaultTex[1] = json.getResource(entity, slot, json.lights.getResult(variables));
        }

        return null;
    }

    @Override
    public String[] getItemIcons() {
        if (json.itemIcons != null) {
            return json.itemIcons;
        }

        // Without configured icons, callers get a fresh array of four null entries, so indexes 0
        // to 3 stay valid.
        return new String[4];
    }

    @Override
    public void setupRenderLayers(ModelBiped model, int slot) {
        if (json.showModel != null) {
            for (BodyPart part : BodyPart.values()) {
                // Every BodyPart gets the value at showModel[part ordinal][slot], so the array
                // needs a row for each part and slot must be in range.
                part.getPart(model).field_78806_j = json.showModel[part.ordinal()][slot];
            }
        }
    }

    @Override
    public boolean fixHatLayer(EntityPlayer player, int slot) {
        // A missing array means no slot asks for the hat fix.
        return json.fixHatLayer != null && json.fixHatLayer[slot];
    }

    @Override
    public void postRenderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // model.armorSlot is used as an ordinal into SlotType.values(), so it must be a valid
        // index.
        getEffects(entity, SlotType.values()[model.armorSlot], pass)
                .forEach(effect -> effect.postRenderBody(model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale));
    }

    @Override
    public void postRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass) {
        getEffects(player, SlotType.values()[slot], pass)
                .forEach(effect -> effect.postRenderArm(model, player, stack, iter, pass));
    }

    @Override
    public void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase) {
        if (json.effects != null) {
            // Ticks every effect, with no filtering by slot or pass.
            json.effects.values().forEach(effect -> effect.onClientTick(player, iter, phase));
        }
    }

    @Override
    public Collection<HeroEffectJson> getEffects() {
        // Raw EMPTY_LIST keeps the return type when no effects are defined.
        return json.effects != null ? json.effects.values() : Collections.EMPTY_LIST;
    }

    @Override
    public Collection<HeroEffectJson> getEffects(Entity entity, SlotType slot, int pass) {
        // provideContext(this) runs on each effect before shouldRenderPass; the && short-circuits,
        // so applicable is only checked for effects that pass the render test. The result is a new
        // list.
        return json.effects != null ? json.effects.values().stream().filter(effect ->
                effect.provideContext(this).shouldRenderPass(model, entity, pass) && effect.applicable.contains(slot))
                .collect(Collectors.toList()) : Collections.EMPTY_LIST;
    }

    @Override
    public boolean hasEffect(Class type) {
        // type::isInstance also matches subclasses of the given type.
        return json.effects != null && json.effects.values().stream().anyMatch(type::isInstance);
    }

    @Override
    public <T extends HeroEffectJson> Stream<T> getEffectStream(Class<T> type, Predicate<T> predicate) {
        if (json.effects != null) {
            // The double cast through raw Stream retypes elements that have already passed
            // type::isInstance.
            Stream<T> s = (Stream<T>) (Stream) json.effects.values().stream().filter(type::isInstance);
            return predicate != null ? s.filter(predicate) : s;
        }
        // Returns null, not an empty stream, when there are no effects, so callers must check for
        // it.
        return null;
    }

    @Override
    public <T extends HeroRenderProp> Stream<T> getPropStream(Class<T> type, Predicate<T> predicate) {
        if (json.propertyEffects != null) {
            // Unwraps each PropAccess to its prop before the type filter.
            Stream<T> s = (Stream<T>) (Stream) json.propertyEffects.values().stream().map(PropAccess::getProp).filter(type::isInstance);
            return predicate != null ? s.filter(predicate) : s;
        }
        return null;
    }

    /**
     * Rebuilds the variables map from scratch for one entity and slot. Built-in TextureGetter
     * functions are checked first. Names starting with "vars:" or "!vars:" are looked up in
     * json.variables. An unknown name adds nothing.
     */
    public void evaluateVariables(EntityLivingBase entity, int slot) {
        // Clearing first stops values from another entity or slot leaking into this evaluation.
        variables.clear();

        for (String func : json.functions) {
            if (TextureGetter.FUNCTIONS.containsKey(func)) {
                variables.put(func, TextureGetter.FUNCTIONS.get(func).apply(entity, slot));
            } else if (json.variables != null && (func.startsWith("vars:") || func.startsWith("!vars:"))) {
                // The 6- and 5-character cuts strip the two prefixes. For example, "!vars:glow"
                // becomes "glow" and is stored under "vars:glow", the same key that "vars:glow"
                // uses.
                if (func.startsWith("!vars:")) {
                    func = func.substring(6);
                } else {
                    func = func.substring(5);
                }

                if (json.variables.containsKey(func)) {
                    // The equipment index is 4 - slot, so slot 0 reads index 4 and slot 3 reads
                    // index 1.
                    ItemStack stack = entity.func_71124_b(4 - slot);
                    // String.valueOf turns a null result into the text "null".
                    variables.put("vars:" + func, String.valueOf(json.variables.get(func).get(entity, stack)));
                }
            }
        }
    }

    @Override
    public BodyAnimation[] getAnimations(Entity entity, String key) {
        // A key with no entry yields null; json.animations itself must be non-null.
        return json.animations.get(key);
    }
}
