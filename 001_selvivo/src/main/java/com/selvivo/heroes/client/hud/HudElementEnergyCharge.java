/*
 * Draws a horizontal charge bar just below screen centre during the hotbar phase, filled in
 * proportion to the player's interpolated energy charge. It appears only while the charge is above
 * zero and the player has a tracked hero iteration. That iteration's energy-manip render property
 * supplies the fill colour, with red as the fallback.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyManip;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;

public class HudElementEnergyCharge extends HudElement
{
    public HudElementEnergyCharge(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public void preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == ElementType.HOTBAR)
        {
            float charge;

            if ((charge = Vars.ENERGY_CHARGE.interpolate(mc.field_71439_g)) > 0F)
            {
                HeroIteration iter = HeroTracker.iter(mc.field_71439_g);
                float alpha;

                // alpha fades the bar in over the first half of the charge, reaching full opacity
                // at 0.5.
                if (iter != null && (alpha = Math.min(charge / 0.5F, 1F)) > 0F)
                {
                    int w = 40;
                    int h = 10;
                    // The bar is 40 by 10 pixels, centred horizontally, with its top edge at the
                    // vertical middle of the screen.
                    int x = (width - w) / 2;
                    int y = height / 2;

                    setupAlpha();
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    // The background is black at a tenth of alpha; the fill sits one pixel inside
                    // it on every side.
                    GL11.glColor4f(0, 0, 0, alpha * 0.1F);
                    func_73729_b(x, y, 0, 0, w, h);
                    SHRenderHelper.setGlColor(AbstractRenderPropColor.get(iter, mc.field_71439_g, RenderPropEnergyManip.class, SHRenderHelper.RED), alpha * 0.7F);
                    // The fill width is charge times the 38-pixel inner width; for example, a
                    // charge of 0.5 gives about 19 pixels.
                    func_73729_b(x + 1, y + 1, 0, 0, MathHelper.func_76143_f(charge * (w - 2)), h - 2);
                    // Colour is reset to opaque white so later HUD drawing is not tinted.
                    GL11.glColor4f(1, 1, 1, 1);
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    finishAlpha();
                }
            }
        }
    }
}
