/*
 * Registers every render prop class with HeroRenderProp under a key prefixed with "fiskheroes:".
 * Keys are snake_case and do not always match the class name. For example, "particle_cloud" maps
 * to RenderPropCloud, and "telekinesis" and "telekinesis_chain" are separate entries.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderProps
{
    public static void register()
    {
        register("archery", RenderPropArchery.class);
        register("charged_beam", RenderPropChargedBeam.class);
        register("cold_gun", RenderPropColdGun.class);
        register("energy_bolt", RenderPropEnergyBolt.class);
        register("energy_manipulation", RenderPropEnergyManip.class);
        register("energy_projection", RenderPropEnergyProj.class);
        register("equipment_wheel", RenderPropEquipmentWheel.class);
        register("equipped_item", RenderPropEquippedItem.class);
        register("forcefield", RenderPropForcefield.class);
        register("gravity_manipulation", RenderPropGravityManip.class);
        register("heat_vision", RenderPropHeatVision.class);
        register("lightning_cast", RenderPropLightningCast.class);
        register("opacity", RenderPropOpacity.class);
        register("particle_cloud", RenderPropCloud.class);
        register("particles", RenderPropParticles.class);
        register("repulsor_blast", RenderPropRepulsorBlast.class);
        register("shadowdome", RenderPropShadowDome.class);
        register("spellcasting", RenderPropSpellcasting.class);
        register("telekinesis", RenderPropTelekinesis.class);
        register("telekinesis_chain", RenderPropTelekinesisChain.class);
        register("teleportation", RenderPropTeleportation.class);
        register("tentacles", RenderPropTentacles.class);
        register("trail", RenderPropTrail.class);
    }

    private static void register(String key, Class<? extends HeroRenderProp> value)
    {
        // The namespace is added here, so "trail" is registered as "fiskheroes:trail".
        HeroRenderProp.register("fiskheroes:" + key, value);
    }
}
