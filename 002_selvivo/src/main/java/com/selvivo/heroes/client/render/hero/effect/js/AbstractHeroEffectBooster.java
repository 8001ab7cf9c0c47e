/*
 * Base for booster-style hero effects, holding icon, anchor, size, progress and opacity settings;
 * the setters return the effect so calls can be chained. Subclasses call renderBoosters, which
 * turns the entity's per-tick movement and a time-based wobble into two values and an alpha, and
 * then passes the values to the subclass's own draw callback.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.IIconHolder;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.function.BiConsumer;

import javax.vecmath.Point2f;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

public abstract class AbstractHeroEffectBooster extends HeroEffectJS
{
    protected IIconHolder iconHolder;
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.BODY);

    protected final Point2f size = new Point2f(2.0F, 4.0F);

    public float progress = 1.0F;
    public float opacity = 1.0F;

    public HeroEffectJS setIcon(IIconHolder obj)
    {
        iconHolder = obj;
        return this;
    }

    public HeroEffectJS setSize(float x, float y)
    {
        size.set(x, y);
        return this;
    }

    protected void renderBoosters(Entity entity, float mult, float scale, BiConsumer<Float, Float> c)
    {
        // Euclidean distance between three pairs of entity coordinate fields, used as a speed
        // measure.
        double vel = Math.sqrt((entity.field_70169_q - entity.field_70165_t) * (entity.field_70169_q - entity.field_70165_t)
                + (entity.field_70167_r - entity.field_70163_u) * (entity.field_70167_r - entity.field_70163_u)
                + (entity.field_70166_s - entity.field_70161_v) * (entity.field_70166_s - entity.field_70161_v));
        double d = Math.sin((entity.field_70173_aa + ClientRenderHandler.renderTick) * 3.0F) / 15.0D;
        vel = MathHelper.func_151237_a(vel, 0D, 8D);
        mult = FiskMath.curve(mult);
        mult *= 2 * vel + size.y;
        mult -= d / 3;

        // Makes d a width factor of (1 + sin/15) times size.x times scale, so with the default
        // size.x of 2 and a scale of 1 it swings between about 1.87 and 2.13.
        d++;
        d *= size.x * scale;

        // Faster movement fades the booster, but only down to 60%: vel 0 gives full opacity, and
        // any vel of 2 or more gives 0.6 times opacity.
        SHRenderHelper.setAlpha(opacity * Math.max(0.6F, 1.0F - (float) vel / 5.0F));
        c.accept((float) -d, (float) mult);
    }
}
