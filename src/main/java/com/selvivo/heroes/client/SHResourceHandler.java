package com.selvivo.heroes.client;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.json.model.JsonModel;
import com.selvivo.heroes.client.json.particles.JsonParticles;
import com.selvivo.heroes.client.json.shape.JsonShape;
import com.selvivo.heroes.client.json.trail.JsonTrail;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;

/**
 * Told when the client's resources change: drops what the readers have cached, and reads the
 * mod's own resources again, such as the velocity 9 trail.
 */
public class SHResourceHandler implements IResourceManagerReloadListener
{
    public static final SHResourceHandler INSTANCE = new SHResourceHandler();

    private static JsonTrail v9Trail;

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

        try
        {
            v9Trail = JsonTrail.read(manager, "fiskheroes:velocity_nine");
        }
        catch (IOException e)
        {
            FiskHeroes.LOGGER.error("Failed to load the velocity 9 trail", e);
        }
    }

    /**
     * The trail that every lightning trail turns to under velocity 9.
     */
    public static JsonTrail getV9Trail()
    {
        return v9Trail;
    }
}
