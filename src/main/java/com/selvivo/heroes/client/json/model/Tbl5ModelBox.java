package com.selvivo.heroes.client.json.model;

import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;

/**
 * A box of a Tabula 5 part, whose size may be fractional and whose growth differs on each axis.
 * The game's box takes whole sizes and one growth, so this one keeps its own.
 */
public class Tbl5ModelBox extends ModelBox
{
    /**
     * Exact sizes and per-axis growth, kept because the game's box holds only whole sizes and no
     * growth.
     */
    public final float posX, posY, posZ;
    public final float dimX, dimY, dimZ;
    public final float expandX, expandY, expandZ;

    public Tbl5ModelBox(ModelRenderer renderer, int texU, int texV, float posX, float posY, float posZ, float dimX, float dimY, float dimZ, float expandX, float expandY, float expandZ)
    {
        // The game's box gets the sizes cut toward zero (2.5 becomes 2) and a growth of 0.
        super(renderer, texU, texV, posX, posY, posZ, (int) dimX, (int) dimY, (int) dimZ, 0);
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        this.dimX = dimX;
        this.dimY = dimY;
        this.dimZ = dimZ;
        this.expandX = expandX;
        this.expandY = expandY;
        this.expandZ = expandZ;
    }
}
