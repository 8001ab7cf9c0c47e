/*
 * Static pass-throughs that forward to a HeroEffectJS's clean and renderImpl from a public class
 * in the effect's own package.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;

import net.minecraft.entity.Entity;

public class EffectAccess
{
    public static void clean(HeroEffectJS effect)
    {
        effect.clean();
    }

    public static void renderImpl(HeroEffectJS effect, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        // All arguments are passed through unchanged.
        effect.renderImpl(model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
    }
}
