package com.selvivo.heroes.client;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.json.model.JsonModel;
import com.selvivo.heroes.client.json.particles.JsonParticles;
import com.selvivo.heroes.client.json.shape.JsonShape;
import com.selvivo.heroes.client.json.sound.JsonSound;
import com.selvivo.heroes.client.json.sound.SoundOverrideFunction;
import com.selvivo.heroes.client.json.trail.JsonTrail;
import com.selvivo.heroes.common.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;

/**
 * Told when the client's resources change: drops what the readers have cached, and reads the
 * mod's own resources again, such as the velocity 9 trail, and the sound events that the packs'
 * sound dispatchers listen to.
 */
public class SHResourceHandler implements IResourceManagerReloadListener
{
    public static final SHResourceHandler INSTANCE = new SHResourceHandler();

    private static JsonTrail v9Trail;
    private static final List<Pair<ResourceLocation, Consumer<JsonSound>>> SOUND_LISTENERS = new ArrayList<>();

    @Override
    public void func_110549_a(IResourceManager manager)
    {
        JsonModel.clearCache();
        JsonAnimation.clearCache();
        JsonBeam.READER.clearCache();
        JsonParticles.READER.clearCache();
        JsonShape.READER.clearCache();
        JsonTrail.READER.clearCache();
        JsonCloud.READER.clearCache();
        JsonSound.READER.clearCache();
        SoundOverrideFunction.clearCache();

        try
        {
            v9Trail = JsonTrail.read(manager, "fiskheroes:velocity_nine");
        }
        catch (IOException e)
        {
            FiskHeroes.LOGGER.error("Failed to load the velocity 9 trail", e);
        }

        for (Pair<ResourceLocation, Consumer<JsonSound>> listener : SOUND_LISTENERS)
        {
            try
            {
                listener.getValue().accept(JsonSound.READER.read(manager, listener.getKey()));
            }
            catch (IOException e)
            {
                FiskHeroes.LOGGER.error("Failed to load sound event " + listener.getKey(), e);
            }
        }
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
        return v9Trail;
    }
}
