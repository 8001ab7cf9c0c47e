package com.selvivo.heroes.client;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.json.model.JsonModel;
import com.selvivo.heroes.client.json.particles.JsonParticles;
import com.selvivo.heroes.client.json.shape.JsonShape;
import com.selvivo.heroes.client.json.sound.JsonSound;
import com.selvivo.heroes.client.json.sound.SoundOverrideFunction;
import com.selvivo.heroes.client.json.trail.JsonTrail;
import com.selvivo.heroes.client.render.hero.JSHeroRenderer;
import com.selvivo.heroes.client.texture.IconTextureMap;
import com.selvivo.heroes.common.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;

/**
 * Told when the client's resources change: drops what the readers have cached, reads the mod's own resources again,
 * such as the velocity 9 trail and the default beams, and the sound events that the packs' sound dispatchers listen
 * to, loads the textures it was asked to keep, and then loads the heroes' renderers.
 */
public class SHResourceHandler implements IResourceManagerReloadListener
{
    public static final SHResourceHandler INSTANCE = new SHResourceHandler();

    /**
     * The concurrent set lets loadAndListen add while a reload iterates, without a
     * ConcurrentModificationException. A texture added twice is kept once.
     */
    private static final Set<ResourceLocation> TEXTURES = ConcurrentHashMap.newKeySet();

    private static JsonTrail v9Trail;
    /**
     * Listeners are never removed, and every one is read again on each reload.
     */
    private static final List<Pair<ResourceLocation, Consumer<JsonSound>>> SOUND_LISTENERS = new ArrayList<>();
    private static JsonBeam lightningBeam;
    private static JsonBeam heatVisionBeam, energyProjBeam, chargedBeam, energyManipBeam;

    /**
     * The domain of the hero whose renderer is loading, the default domain of the textures it names.
     */
    public volatile String currentDomain;
    /**
     * Whether a missing resource of a renderer is warned about.
     */
    public volatile boolean logWarnings = true;

    @Override
    public void func_110549_a(IResourceManager manager)
    {
        // The caches are emptied first, so every read below and every renderer load come from the
        // new resources.
        JsonModel.clearCache();
        JsonAnimation.clearCache();
        JsonBeam.READER.clearCache();
        JsonParticles.READER.clearCache();
        JsonShape.READER.clearCache();
        JsonTrail.READER.clearCache();
        JsonCloud.READER.clearCache();
        JsonSound.READER.clearCache();
        SoundOverrideFunction.clearCache();
        JsonHeroRenderer.READER.clearCache();
        JSHeroRenderer.clearCache();
        IconTextureMap.clear();

        // One IOException stops the reads after it: those beams keep their earlier values, or stay
        // null on the first load.
        try
        {
            v9Trail = JsonTrail.read(manager, "fiskheroes:velocity_nine");
            lightningBeam = JsonBeam.READER.read(manager, new ResourceLocation("fiskheroes:lightning"));
            heatVisionBeam = JsonBeam.READER.read(manager, new ResourceLocation("fiskheroes:heat_vision"));
            energyProjBeam = JsonBeam.READER.read(manager, new ResourceLocation("fiskheroes:energy_projection"));
            chargedBeam = JsonBeam.READER.read(manager, new ResourceLocation("fiskheroes:charged_beam"));
            energyManipBeam = JsonBeam.READER.read(manager, new ResourceLocation("fiskheroes:energy_manipulation"));
        }
        catch (IOException e)
        {
            FiskHeroes.LOGGER.error("Failed to load the mod's resources", e);
        }

        for (Pair<ResourceLocation, Consumer<JsonSound>> listener : SOUND_LISTENERS)
        {
            // Each sound event is read in its own try, so one failure does not skip the rest.
            try
            {
                listener.getValue().accept(JsonSound.READER.read(manager, listener.getKey()));
            }
            catch (IOException e)
            {
                FiskHeroes.LOGGER.error("Failed to load sound event " + listener.getKey(), e);
            }
        }

        // Renderers load last, after the beams, trail and sounds they may use have been read.
        TEXTURES.forEach(SHResourceHandler::load);
        HeroRendererLoader.load(manager);
        HeroRendererLoader.loadTextures(manager);
    }

    /**
     * Hands the sound event at the location (events/sounds/) to the consumer each time the
     * resources are read, from the next time on.
     */
    public static void listen(Pair<ResourceLocation, Consumer<JsonSound>> listener)
    {
        SOUND_LISTENERS.add(listener);
    }

    /**
     * The trail that every lightning trail turns to under velocity 9.
     */
    public static JsonTrail getV9Trail()
    {
        // null until the first reload, or if its read failed then.
        return v9Trail;
    }

    /**
     * The beam that lightning effects draw.
     */
    public static JsonBeam getLightningBeam()
    {
        return lightningBeam;
    }

    /**
     * Loads a texture now, and again each time the resources change.
     */
    public static void loadAndListen(ResourceLocation texture)
    {
        TEXTURES.add(texture);
        // A new SimpleTexture each time makes the texture manager read the image again in place of
        // the old one.
        load(texture);
    }

    private static void load(ResourceLocation texture)
    {
        TextureManager textureManager = Minecraft.func_71410_x().func_110434_K();
        textureManager.func_110579_a(texture, new SimpleTexture(texture));
    }

    /**
     * The beams that the heat vision, energy projection, charged beam and energy manipulation (and
     * cold gun) effects draw where a hero gives none of its own.
     */
    public static JsonBeam getHeatVisionBeam()
    {
        return heatVisionBeam;
    }

    public static JsonBeam getEnergyProjBeam()
    {
        return energyProjBeam;
    }

    public static JsonBeam getChargedBeam()
    {
        return chargedBeam;
    }

    public static JsonBeam getEnergyManipBeam()
    {
        return energyManipBeam;
    }
}
