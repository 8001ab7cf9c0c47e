/*
 * A trail whose colour cycles through the hue wheel over time, built on the velocity-nine trail as
 * its parent. The constructor sets the hue step, inherits the V9 trail, then runs init and
 * postInit. Lightning and flicker aspects are swapped for wrappers that compute the colour from
 * the entity's age. For lightning, the colour blends toward the V9 lightning colour as
 * VEL9_CONVERT progresses, or switches to it outright under the VELOCITY_9 effect.
 */
package com.selvivo.heroes.client.json.trail;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.Color;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class JsonTrailRGB extends JsonTrail
{
    public final float hueShift;

    public JsonTrailRGB(IResourceManager manager, int step) throws IOException
    {
        // The step is in degrees per tick, stored as a fraction of a full turn: a step of 10 gives
        // 10/360, which completes one cycle every 36 ticks.
        hueShift = step / 360f;

        // The parent name is set before inherit so later loading sees the V9 trail as this trail's
        // parent.
        parent = "fiskheroes:velocity_nine";
        inherit(SHResourceHandler.getV9Trail());

        init(manager);
        postInit(manager);
    }

    @Override
    public void inherit(JsonTrail parent) throws IOException
    {
        // Only aspects the parent actually defines get an RGB wrapper, and they are assigned
        // before super.inherit runs.
        if (parent != null)
        {
            if (parent.lightning != null)
            {
                lightning = new RGBWrapper<>(new JsonTrailLightning());
            }
            if (parent.flicker != null)
            {
                flicker = new RGBWrapper<>(new JsonTrailFlicker());
            }
        }
        super.inherit(parent);
    }

    private class RGBWrapper<T extends ITrailAspect> extends ITrailAspect.V9Wrapper<T> implements ITrailAspect
    {
        public RGBWrapper(T aspect)
        {
            super(aspect);
        }

        private Integer getColorInternal(Entity entity)
        {
            // The hue is (age plus partial render tick) times hueShift, wrapped into 0–1, with
            // full saturation and brightness. Example: hueShift 10/360 and age 9 give hue 0.25, or
            // 90 degrees.
            return Color.HSBtoRGB((entity.field_70173_aa + ClientRenderHandler.renderTick) * hueShift % 1, 1, 1);
        }

        private Vec3 getVecColorInternal(Entity entity)
        {
            return SHRenderHelper.getColorFromHex(getColorInternal(entity));
        }

        @Override
        public Integer getColor()
        {
            // Without an entity, the client player's age drives the hue.
            return getColorInternal(Minecraft.func_71410_x().field_71439_g);
        }

        @Override
        public Integer getColor(EntityLivingBase entity)
        {
            if (isLightning())
            {
                ITrailAspect v9 = SHResourceHandler.getV9Trail().getTrailLightning();

                if (SHData.isTracking(entity))
                {
                    // f measures the conversion: at 1 the result is pure V9 colour, at 0 it is
                    // pure RGB, and 0.5 fades halfway between the two hex colours.
                    float f = Vars.VEL9_CONVERT.interpolate(entity);

                    if (f == 1)
                    {
                        return v9.getColor();
                    }
                    else if (f == 0)
                    {
                        return getColorInternal(entity);
                    }
                    return SHRenderHelper.getHex(SHRenderHelper.fade(getColorInternal(entity), v9.getColor(), f));
                }
                else if (StatusEffect.has(entity, StatEffect.VELOCITY_9))
                {
                    return v9.getColor();
                }
            }
            return getColorInternal(entity);
        }

        @Override
        public Vec3 getVecColor()
        {
            return getVecColorInternal(Minecraft.func_71410_x().field_71439_g);
        }

        @Override
        public Vec3 getVecColor(EntityLivingBase entity)
        {
            if (isLightning())
            {
                ITrailAspect v9 = SHResourceHandler.getV9Trail().getTrailLightning();

                if (SHData.isTracking(entity))
                {
                    // The vector version fades directly, without the shortcuts for 0 and 1.
                    return SHRenderHelper.fade(getVecColorInternal(entity), v9.getVecColor(), Vars.VEL9_CONVERT.interpolate(entity));
                }
                else if (StatusEffect.has(entity, StatEffect.VELOCITY_9))
                {
                    return v9.getVecColor();
                }
            }
            return getVecColorInternal(entity);
        }
    }
}
