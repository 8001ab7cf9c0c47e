// Stand-in for Minecraft 1.7.10's TextureManager: holds the textures by location and binds them. Binding gives a
// texture its GL name (a location first bound gets a SimpleTexture), binds that name in the stand-in GL state and
// records the location, so a caller can read what was bound last, and what was bound since it last asked. Nothing is
// read or uploaded.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class TextureManager
{
    private final Map<ResourceLocation, ITextureObject> textures = new HashMap<>();
    private final Map<String, Integer> dynamicCounts = new HashMap<>();
    private ResourceLocation lastBound;
    private final List<ResourceLocation> bound = new ArrayList<>();

    public void func_110577_a(ResourceLocation location)
    {
        ITextureObject texture = textures.get(location);

        if (texture == null)
        {
            texture = new SimpleTexture(location);
            func_110579_a(location, texture);
        }

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.func_110552_b());
        lastBound = location;
        bound.add(location);
    }

    /**
     * The locations bound since the last call, in the order they were bound.
     */
    public List<ResourceLocation> takeBound()
    {
        List<ResourceLocation> list = new ArrayList<>(bound);
        bound.clear();
        return list;
    }

    public boolean func_110579_a(ResourceLocation location, ITextureObject texture)
    {
        textures.put(location, texture);
        // Always true here; Minecraft loads the texture and, if that fails, holds the missing
        // texture and gives false.
        return true;
    }

    /**
     * Holds a texture made in memory under a new location, dynamic/&lt;name&gt;_&lt;n&gt;, counted per name from 1.
     */
    public ResourceLocation func_110578_a(String name, DynamicTexture texture)
    {
        int count = dynamicCounts.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", name, count));
        func_110579_a(location, texture);
        return location;
    }

    public ITextureObject func_110581_b(ResourceLocation location)
    {
        return textures.get(location);
    }
}
