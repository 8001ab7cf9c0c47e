/*
 * Fills two separate registries when the client starts: JSON effect types go into HeroEffectJson's
 * map, and script effect types go into HeroEffectJS's map, each under "fiskheroes:" plus a short
 * name. register must run before any renderer is read, since HeroEffectJson.create throws on a key
 * that is not in its map. Because the two maps are separate, a short name such as "beam" or
 * "model" can sit in both, each bound to a different class that happens to share the simple name.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectAntennae;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectCape;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectChest;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectDeadpoolSheath;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectEars;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectGlowerlay;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectMetalHeat;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectModelOld;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectOpeningMask;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectOverlay;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectShield;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectSpell;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectWings;
import com.selvivo.heroes.client.render.hero.property.RenderPropCloud;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquippedItem;
import com.selvivo.heroes.client.render.hero.property.RenderPropForcefield;
import com.selvivo.heroes.client.render.hero.property.RenderPropParticles;
import com.selvivo.heroes.client.render.hero.property.RenderPropShadowDome;
import com.selvivo.heroes.client.render.hero.property.RenderPropTelekinesisChain;
import com.selvivo.heroes.client.render.hero.property.RenderPropTentacles;
import com.selvivo.heroes.client.render.hero.property.RenderPropTrail;

/**
 * Registers the hero effects under their keys, "fiskheroes:" and the effect's name: those of the JSON renderers,
 * with the JSON effects of the render properties under the properties' own keys, and those that the script
 * renderers create.
 */
public class HeroEffectManager
{
    public static void register()
    {
        // Each class here is built later through Class.newInstance, so it needs an accessible
        // no-argument constructor; without one, create reports the key as an unknown hero effect.
        registerJson("animation", HeroEffectAnimation.class);
        registerJson("arm_overlay", HeroEffectArmOverlay.class);
        registerJson("beam", HeroEffectBeam.class);
        registerJson("booster", HeroEffectBooster.class);
        registerJson("manta_jetpack", HeroEffectMantaJetpack.class);
        registerJson("model", HeroEffectModel.class);
        registerJson("prometheus_sheath", HeroEffectPrometheusSheath.class);
        registerJson("vibration", HeroEffectVibration.class);
        // The render-property effects are the nested Effect classes of their properties,
        // registered under the same short name as the property they read into, such as
        // "particle_cloud" for RenderPropCloud.Effect.
        registerJson("equipped_item", RenderPropEquippedItem.Effect.class);
        registerJson("forcefield", RenderPropForcefield.Effect.class);
        registerJson("particle_cloud", RenderPropCloud.Effect.class);
        registerJson("particles", RenderPropParticles.Effect.class);
        registerJson("shadowdome", RenderPropShadowDome.Effect.class);
        registerJson("telekinesis_chain", RenderPropTelekinesisChain.Effect.class);
        registerJson("tentacles", RenderPropTentacles.Effect.class);
        registerJson("trail", RenderPropTrail.Effect.class);

        registerJS("antennae", HeroEffectAntennae.class);
        // Written out in full because the unqualified names resolve to this package's JSON effect
        // classes of the same simple name.
        registerJS("arm_overlay", com.selvivo.heroes.client.render.hero.effect.js.HeroEffectArmOverlay.class);
        registerJS("beam", com.selvivo.heroes.client.render.hero.effect.js.HeroEffectBeam.class);
        registerJS("booster", com.selvivo.heroes.client.render.hero.effect.js.HeroEffectBooster.class);
        registerJS("cape", HeroEffectCape.class);
        registerJS("chest", HeroEffectChest.class);
        registerJS("deadpool_sheath", HeroEffectDeadpoolSheath.class);
        registerJS("ears", HeroEffectEars.class);
        registerJS("glowerlay", HeroEffectGlowerlay.class);
        registerJS("metal_heat", HeroEffectMetalHeat.class);
        registerJS("model", com.selvivo.heroes.client.render.hero.effect.js.HeroEffectModel.class);
        registerJS("model_old", HeroEffectModelOld.class);
        registerJS("opening_mask", HeroEffectOpeningMask.class);
        registerJS("overlay", HeroEffectOverlay.class);
        registerJS("prometheus_sheath", com.selvivo.heroes.client.render.hero.effect.js.HeroEffectPrometheusSheath.class);
        registerJS("shield", HeroEffectShield.class);
        registerJS("spell", HeroEffectSpell.class);
        registerJS("vibration", com.selvivo.heroes.client.render.hero.effect.js.HeroEffectVibration.class);
        registerJS("wings", HeroEffectWings.class);
    }

    private static void registerJson(String key, Class<? extends HeroEffectJson> value)
    {
        // The prefix is added here, so "beam" is stored as "fiskheroes:beam", and any lookup must
        // use that full form. The JSON registry is a Guava bimap, so putting a class that is
        // already bound to a different key throws IllegalArgumentException.
        HeroEffectJson.register("fiskheroes:" + key, value);
    }

    private static void registerJS(String key, Class<? extends HeroEffectJS> value)
    {
        // Script effects get the same prefix but go to HeroEffectJS's own registry, so they never
        // clash with the JSON keys above.
        HeroEffectJS.register("fiskheroes:" + key, value);
    }
}
