/*
 * Draws a flickering fire texture from the body whose length grows with progress and with how fast
 * the entity is moving. Its width pulses on a sine wave scaled by flutter. Its alpha drops as
 * speed rises, down to 0.6 of the opacity.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.IIconHolder;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import javax.vecmath.Point2f;

import net.minecraft.entity.Entity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class HeroEffectBooster extends AbstractHeroEffectPositioned
{
    private IIconHolder iconHolder;
    /**
     * x sets the flame width and y its base length.
     */
    private final Point2f size = new Point2f(2, 4);

    public float progress = 1;
    public float opacity = 1;
    public float flutter = 1;
    public float speedScale = 1;

    public HeroEffectBooster()
    {
        super(BodyPart.BODY);
    }

    public HeroEffectJS setIcon(IIconHolder icon)
    {
        iconHolder = icon;
        return this;
    }

    public HeroEffectJS setSize(float x, float y)
    {
        size.set(x, y);
        return this;
    }

    @Override
    protected boolean canRenderPass(int pass)
    {
        return progress > 0 && opacity > 0 && pass == 1;
    }

    @Override
    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
    {
        // Depth writes are turned off for faint flames; they are switched back on after drawing in
        // every case.
        if (opacity < 0.6F)
        {
            GL11.glDepthMask(false);
        }
        pushTexture();

        IIcon[] icons = HolderAccess.bindIcons(iconHolder);
        // Sine swing of at most ±1/15, advancing three radians per tick.
        double wave = Math.sin((entity.field_70173_aa + ClientRenderHandler.renderTick) * 3) / 15;
        double vel = 0;

        if (speedScale > 0)
        {
            // Distance moved since the previous tick.
            vel = Math.sqrt((entity.field_70169_q - entity.field_70165_t) * (entity.field_70169_q - entity.field_70165_t) + (entity.field_70167_r - entity.field_70163_u) * (entity.field_70167_r - entity.field_70163_u) + (entity.field_70166_s - entity.field_70161_v) * (entity.field_70166_s - entity.field_70161_v));
            // Clamped to 0–8 blocks per tick, then scaled.
            vel = MathHelper.func_151237_a(vel, 0, 8) * speedScale;
        }

        float mult = progress;
        mult = FiskMath.curve(mult);
        // Length is curve(progress) × (size.y + 2 × vel); e.g. vel 1 with size.y 4 gives
        // curve(progress) × 6.
        mult *= size.y + vel * 2;
        mult -= wave / 3;
        // E.g. wave 0.05, flutter 1, size.x 2, scale 0.0625 gives 1.05 × 2 × 0.0625 = 0.13125.
        wave = (1 + wave * flutter) * size.x * scale;

        // E.g. vel 1 gives opacity × 0.8; any vel of 2 or more gives opacity × 0.6.
        SHRenderHelper.setAlpha(opacity * Math.max(0.6F, 1 - (float) vel / 5));
        float offsetX = (float) -wave;
        float offsetY = mult;

        super.renderAll(model, entity, pass, scale, hand, mirrored -> {
            SHRenderHooks.renderFire(icons[0], icons[1], offsetX, offsetY);
        });
        GL11.glDepthMask(true);
        GL11.glColor4f(1, 1, 1, 1);

        popTexture();
    }
}
