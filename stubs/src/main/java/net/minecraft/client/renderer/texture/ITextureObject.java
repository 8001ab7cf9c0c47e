// Stand-in for Minecraft 1.7.10's ITextureObject: a texture that the texture manager holds, known by its GL name.
package net.minecraft.client.renderer.texture;

/**
 * Lacks Minecraft's loadTexture, so no texture is loaded from resources.
 */
public interface ITextureObject
{
    int func_110552_b();
}
