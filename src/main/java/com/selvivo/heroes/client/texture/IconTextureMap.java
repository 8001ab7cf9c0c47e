package com.selvivo.heroes.client.texture;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

/**
 * The atlas of the icons that renderers draw with (the flames of boosters). An icon "domain:name" is the texture
 * domain:textures/name.png; it is added when a renderer asks for it, if the resources have it.
 */
public class IconTextureMap
{
    public static final ResourceLocation LOCATION = new ResourceLocation("fiskheroes", "textures/atlas/icons.png");

    private static final Map<String, IIcon> ICONS = new ConcurrentHashMap<>();

    /**
     * Adds the icon to the atlas, if its texture is found.
     */
    public static void listenFor(String name)
    {
        // The check and the put are separate steps, so two threads may both probe one name; the
        // later put replaces the sprite.
        if (!ICONS.containsKey(name))
        {
            ResourceLocation location = new ResourceLocation(name);

            try
            {
                // The stream is opened only to learn that the texture exists, and closed at once.
                // A name that fails is not stored, so it is probed again on every call.
                Minecraft.func_71410_x().func_110442_L().func_110536_a(new ResourceLocation(location.func_110624_b(), "textures/" + location.func_110623_a() + ".png")).func_110527_b().close();
                ICONS.put(name, new TextureAtlasSprite(name));
            }
            catch (IOException e)
            {
                // Not in the resources: the icon stays out, and whoever asked for it draws the fallback
            }
        }
    }

    /**
     * The icon, or null if it is not in the atlas.
     */
    public static IIcon get(String name)
    {
        return ICONS.get(name);
    }

    /**
     * Empties the atlas, for the resources changed.
     */
    public static void clear()
    {
        // After clearing, every name is probed afresh when asked for again.
        ICONS.clear();
    }
}
