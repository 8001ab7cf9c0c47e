/*
 * Builds the hero renderer registry, then loads each renderer's textures, showing a progress bar
 * for each stage. load clears the registry and reads each hero's model on its own daemon thread,
 * one hero at a time, with a configured timeout. Any hero left without an entry gets the default
 * renderer. loadHeroRenderer tries the script format first and falls back to the older JSON format
 * only when the script file is missing. loadTextures walks the registry that load filled, so it
 * must run after load, and it swaps any renderer whose textures fail to load for the default.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.client.render.hero.HeroRendererMartianManhunter;
import com.selvivo.heroes.client.render.hero.HeroRendererMartianManhunterJson;
import com.selvivo.heroes.client.render.hero.JSHeroRenderer;
import com.selvivo.heroes.common.config.SHClientConfig;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.HeroPackEngine;

import cpw.mods.fml.common.ProgressManager;
import cpw.mods.fml.common.ProgressManager.ProgressBar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map.Entry;

import javax.script.ScriptException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class HeroRendererLoader
{
    public static void load(IResourceManager manager)
    {
        HeroRenderer.REGISTRY.clear();
        // The bar has one more step than the hero count because the first step is taken for the
        // default model.
        ProgressBar bar = ProgressManager.push("Loading Hero models", HeroIteration.getKeys().size() + 1, true);
        bar.step("Default Model");

        for (HeroIteration iter : HeroIteration.getValues())
        {
            ResourceLocation location = iter.getRegistryName();
            String name = iter.getName();
            // Each hero runs on a new daemon thread, so a loader stuck past the timeout cannot
            // keep the JVM alive.
            Thread loader = new Thread(() -> loadHeroRenderer(manager, iter.getDomain(), name, location), "Hero Model Loader");
            loader.setDaemon(true);
            bar.step(name);
            loader.start();

            try
            {
                // The wait is bounded by the configured timeout in milliseconds, and a timeout of
                // 0 makes join wait until the thread ends. If this thread is interrupted, the
                // interruption is ignored and the alive check below still runs.
                loader.join(SHClientConfig.heroRendererTimeout);
            }
            catch (InterruptedException e)
            {
            }

            if (loader.isAlive())
            {
                HeroPackEngine.warn("Hero model loader thread '{}' took too long to respond - infinite loop?", location);
                loader.interrupt();
            }

            // A hero with no entry after the wait, whether its load failed, timed out or returned
            // false, gets the default renderer, so each iterated hero has an entry when load
            // returns.
            if (!HeroRenderer.REGISTRY.containsKey(name))
            {
                HeroPackEngine.LOGGER.warn("Using fallback Hero model for {}", location);
                HeroRenderer.register(name, HeroRenderer.DEFAULT);
            }
        }

        ProgressManager.pop(bar);
    }

    public static void loadTextures(IResourceManager manager)
    {
        ProgressBar bar = ProgressManager.push("Loading Hero textures", HeroRenderer.REGISTRY.size(), true);

        for (Entry<String, HeroRenderer> e : HeroRenderer.REGISTRY.entrySet())
        {
            // The current domain is set from the registry key before each texture load, so
            // anything that reads currentDomain during that load sees this hero's key.
            SHResourceHandler.INSTANCE.currentDomain = new ResourceLocation(e.getKey()).func_110624_b();
            bar.step(e.getKey());

            try
            {
                e.getValue().loadTextures(manager);
            }
            catch (Exception ex)
            {
                HeroPackEngine.LOGGER.warn("Using fallback Hero model for {}", e.getKey());
                e.setValue(HeroRenderer.DEFAULT);
                ex.printStackTrace();
            }
        }

        ProgressManager.pop(bar);
    }

    /**
     * Returns true when a renderer was registered under name, and false when both formats failed
     * or reading the script threw some other error.
     */
    public static boolean loadHeroRenderer(IResourceManager manager, String domain, String name, ResourceLocation location)
    {
        SHResourceHandler.INSTANCE.currentDomain = domain;

        try
        {
            // Warnings are switched off while the script is read and switched back on after a
            // successful read or after a missing-file error.
            SHResourceHandler.INSTANCE.logWarnings = false;

            JSHeroRenderer js = JSHeroRenderer.read(manager, location, name);

            SHResourceHandler.INSTANCE.logWarnings = true;

            // These two hero names get the Martian Manhunter renderer wrapping the same script;
            // every other name gets the generic script renderer.
            if (name.equals("fiskheroes:martian_manhunter") || name.equals("fiskheroes:martian_manhunter_comics"))
            {
                HeroRenderer.register(name, new HeroRendererMartianManhunter(js));
                return true;
            }

            HeroRenderer.register(name, new HeroRendererJS(js));
            return true;
        }
        catch (FileNotFoundException e)
        {
            // FileNotFoundException is caught ahead of the broader IOException below, so only a
            // missing script falls back to the older JSON model format.
            SHResourceHandler.INSTANCE.logWarnings = true;

            try
            {
                JsonHeroRenderer json = JsonHeroRenderer.READER.read(manager, location);

                if (name.equals("fiskheroes:martian_manhunter") || name.equals("fiskheroes:martian_manhunter_comics"))
                {
                    HeroRenderer.register(name, new HeroRendererMartianManhunterJson(json));
                }
                else
                {
                    HeroRenderer.register(name, new HeroRendererJson(json));
                }

                // This debug message is logged only after a JSON renderer has been registered.
                HeroPackEngine.LOGGER.debug("Using old hero model format for {}", location);
                return true;
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
                return false;
            }
        }
        catch (NoSuchMethodException | IOException | ScriptException e)
        {
            // Any other read, method-lookup or script error is printed and falls through to return
            // false, leaving no entry for load to find.
            e.printStackTrace();
        }

        return false;
    }
}
