/*
 * Each method hands over one member of a render property or its effect in a single call, with no
 * checks or copies. Callers therefore work on the live objects, and a null argument fails at the
 * member access. Keeping these accessors together lets the properties' fields and hooks stay
 * package-private.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.json.trail.JsonTrail;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.List;
import java.util.Map;

import javax.vecmath.Point3f;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

/**
 * Gives access to package-private members of render properties from outside this package.
 */
public class PropAccess
{
    public static HeroRenderProp getProp(AbstractHeroEffectProp effect)
    {
        return effect.prop;
    }

    public static boolean isActive(HeroRenderProp prop, Entity entity)
    {
        return prop.isActive(entity);
    }

    public static void onClientTick(HeroRenderProp prop, EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
        prop.onClientTick(player, iter, phase);
    }

    public static JsonTrail getTrail(RenderPropTrail prop)
    {
        return prop.getTrail();
    }

    public static JsonCloud getCloud(AbstractRenderPropCloud prop)
    {
        return prop.getCloud();
    }

    public static List<RenderPropTentacles.Tentacle> getTentacles(RenderPropTentacles prop)
    {
        // Returns the prop's own collection, so changes made through it alter that prop's state.
        return prop.tentacles;
    }

    public static List<RenderPropEquippedItem.ItemEntry> getItems(RenderPropEquippedItem prop)
    {
        return prop.items;
    }

    public static Map<EquipmentRenderer, Point3f> getOffsets(RenderPropEquippedItem prop)
    {
        return prop.offsets;
    }

    /**
     * The layer name is passed through unchanged; the prop decides how it maps to an opacity.
     */
    public static float getOpacity(RenderPropOpacity prop, Entity entity, String renderLayer)
    {
        return prop.getOpacity(entity, renderLayer);
    }

    public static float[] getOffset(RenderPropTelekinesisChain prop, boolean isFirstPerson)
    {
        return prop.getOffset(isFirstPerson);
    }

    public static ResourceLocation getTexture(RenderPropShadowDome prop)
    {
        return prop.texture;
    }

    public static int[] getShape(RenderPropShadowDome prop)
    {
        return prop.shape;
    }
}
