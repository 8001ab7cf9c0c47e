// Stand-in for Minecraft 1.7.10's BlockFire: fire, whose two flame layers are icons of the block atlas.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.IIcon;

public class BlockFire extends Block
{
    private final IIcon[] icons = { new TextureAtlasSprite("fire_layer_0"), new TextureAtlasSprite("fire_layer_1") };

    public BlockFire()
    {
        super(Material.field_151581_o);
    }

    public IIcon func_149840_c(int layer)
    {
        return icons[layer];
    }
}
