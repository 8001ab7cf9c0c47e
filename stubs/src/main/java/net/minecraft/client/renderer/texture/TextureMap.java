// Stand-in for Minecraft 1.7.10's TextureMap: the block and item icon atlases. No icons are stitched here, so every
// name gives the missing icon.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureMap extends AbstractTexture
{
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation field_110576_c = new ResourceLocation("textures/atlas/items.png");

    private final TextureAtlasSprite missing = new TextureAtlasSprite("missingno");

    public TextureAtlasSprite func_110572_b(String name)
    {
        return missing;
    }
}
