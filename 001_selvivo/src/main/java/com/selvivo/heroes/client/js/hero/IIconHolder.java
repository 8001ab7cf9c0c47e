/*
 * Loads a pair of icons from a key used as a format string with indices 0 and 1, and binds the
 * matching texture atlas when asked for them. When either icon is missing, it returns two icons of
 * a built-in block on the block atlas.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.texture.IconTextureMap;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.init.Blocks;
import net.minecraft.util.IIcon;

public class IIconHolder extends ResourceHolder<IIcon[]>
{
    public IIconHolder(String key)
    {
        super(key);

        // The constructor registers both formatted names with IconTextureMap; a key like "wing_%d"
        // registers "wing_0" and "wing_1".
        IconTextureMap.listenFor(String.format(key, 0));
        IconTextureMap.listenFor(String.format(key, 1));
    }

    protected IIcon[] bind()
    {
        // With no loaded icons, the block texture atlas is bound and two icons from
        // Blocks.field_150480_ab are returned, so callers always get two icons.
        if (value == null)
        {
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
            return new IIcon[] {
                    Blocks.field_150480_ab.func_149840_c(0),
                    Blocks.field_150480_ab.func_149840_c(1)
            };
        }
        else
        {
            Minecraft.func_71410_x().func_110434_K().func_110577_a(IconTextureMap.LOCATION);
            return value;
        }
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = new IIcon[2];
        value[0] = IconTextureMap.get(String.format(key, 0));
        value[1] = IconTextureMap.get(String.format(key, 1));

        // Both icons must resolve; if either is missing, value is reset to null, so bind uses the
        // fallback pair.
        if (value[0] == null || value[1] == null)
        {
            value = null;
        }
    }
}
