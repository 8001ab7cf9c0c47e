// Stand-in for Minecraft 1.7.10's SimpleTexture: the texture of an image resource, known by its location. The image
// is not read, as nothing is drawn.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class SimpleTexture extends AbstractTexture
{
    private final ResourceLocation location;

    public SimpleTexture(ResourceLocation location)
    {
        this.location = location;
    }
}
