// Stand-in for Minecraft 1.7.10's TextureAtlasSprite: a named 16 by 16 icon that covers its whole atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

public class TextureAtlasSprite implements IIcon
{
    private final String name;

    public TextureAtlasSprite(String name)
    {
        this.name = name;
    }

    /**
     * Fixed values in this stub; Minecraft's sprite gives its own size and its area within the
     * atlas.
     */
    @Override
    public int func_94211_a()
    {
        return 16;
    }

    @Override
    public int func_94216_b()
    {
        return 16;
    }

    @Override
    public float func_94209_e()
    {
        return 0.0F;
    }

    @Override
    public float func_94212_f()
    {
        return 1.0F;
    }

    @Override
    public float func_94206_g()
    {
        return 0.0F;
    }

    @Override
    public float func_94210_h()
    {
        return 1.0F;
    }
}
