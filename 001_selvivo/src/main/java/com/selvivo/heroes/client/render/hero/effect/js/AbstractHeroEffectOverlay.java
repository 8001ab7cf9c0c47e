/*
 * Base for script effects that wrap the drawing of a model part and can nest other effects inside
 * that wrap. render hands renderInternal one callback that draws this effect's part and then each
 * included effect, so subclasses only set state up and tear it down around that callback.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;

public abstract class AbstractHeroEffectOverlay extends HeroEffectJS
{
    private final List<HeroEffectJS> included = new ArrayList<>();

    public void includeEffects(Object... effects)
    {
        // The list is replaced, not appended to. Each argument is cast to HeroEffectJS, so a
        // non-effect argument throws ClassCastException after the list has already been cleared.
        included.clear();
        for (Object obj : effects)
        {
            included.add((HeroEffectJS) obj);
        }
    }

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        renderInternal(model, entity, pass, () -> {
            renderPart(model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
            // Included effects are always rendered with pass 4, whatever the outer pass is.
            included.forEach(effect -> effect.renderImpl(model, entity, 4, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable));
        });
    }

    protected void renderPart(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        // By default the supplied model callback is drawn unchanged.
        runnable.run();
    }

    protected abstract void renderInternal(ModelBipedMultiLayer model, Entity entity, int pass, Runnable runnable);
}
