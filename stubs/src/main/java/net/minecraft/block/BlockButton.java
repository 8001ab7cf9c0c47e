// Stand-in for Minecraft 1.7.10's BlockButton: a button, which a click presses.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class BlockButton extends Block
{
    protected BlockButton(Material material)
    {
        super(material);
    }
}
