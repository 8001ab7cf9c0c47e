/*
 * Base for effects that redraw the model body or first-person arm together with chosen other
 * effects of the same hero renderer, inside a render wrapper that the subclass defines. Effects
 * are picked by id from the "includeEffects" JSON list. At draw time they must also accept pass 4
 * and apply to the model's armor slot. Subclasses implement render, and nothing is drawn unless
 * they run the callback.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class AbstractHeroEffectOverlay extends HeroEffectJson
{
    /**
     * Starts by rejecting everything; each id read from includeEffects is OR-ed in, so repeated
     * ids do no harm.
     */
    protected Predicate<HeroEffectJson> include = t -> false;

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // Inside the callback the body and every eligible effect are drawn at pass 4, whatever
        // pass came in.
        render(model, entity, model.getArmorStack(entity), pass, () -> {
            if (json != null && json.effects != null)
            {
                renderBody(model, entity, 4, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
                getEligibleEffects(model, entity).forEach(t -> t.postRenderBody(model, entity, 4, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale));
            }
        });
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // The arm keeps the incoming pass, while included effects are still asked to draw at pass
        // 4.
        render(model, player, stack, pass, () -> {
            if (json != null && json.effects != null)
            {
                renderArm(model, player, stack, iter, pass, 0.0625F);
                getEligibleEffects(model, player).forEach(t -> t.postRenderArm(model, player, stack, iter, 4));
            }
        });
    }

    protected void renderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        model.renderBody(entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    protected void renderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass, float scale)
    {
        model.renderArm(player, stack, iter, pass, scale);
    }

    protected abstract void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, Runnable callback);

    // Included effects that render in pass 4 and apply to the model's armor slot
    protected List<HeroEffectJson> getEligibleEffects(ModelBipedMultiLayer model, Entity entity)
    {
        // include is tested first, so provideContext and shouldRenderPass run only for listed
        // effects; armorSlot must be a valid SlotType ordinal or the array index throws.
        return json.effects.values().stream().filter(include.and(t -> t
                .provideContext(renderer)
                .shouldRenderPass(model, entity, 4)
                && t.applicable.contains(SlotType.values()[model.armorSlot]))).collect(Collectors.toList());
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Only this key is handled: array entries that are not strings are skipped, and so is any
        // other key.
        if (name.equals("includeEffects") && in.peek() == JsonToken.BEGIN_ARRAY)
        {
            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.STRING)
                {
                    String s = in.nextString();
                    include = include.or(t -> t.id.equals(s));
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endArray();
        }
        else
        {
            in.skipValue();
        }
    }
}
