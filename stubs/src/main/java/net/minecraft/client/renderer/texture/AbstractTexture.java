// Stand-in for Minecraft 1.7.10's AbstractTexture: a texture with a GL name of its own, given on first use. Nothing
// is uploaded, as there is no GL context.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements ITextureObject
{
    private static int nextId = 1;
    private int glTextureId = -1;

    @Override
    public int func_110552_b()
    {
        if (glTextureId == -1)
        {
            // Counts up from 1 here instead of asking GL for a name.
            glTextureId = nextId++;
        }

        return glTextureId;
    }
}
