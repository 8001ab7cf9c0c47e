package com.selvivo.heroes.client.render.entity.effect;

import net.minecraft.util.ResourceLocation;

/**
 * The look of a shadow dome.
 */
public class RenderShadowDome
{
    /**
     * The dome's texture, unless a hero's renderer gives its own.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/shadowdome.png");
}
