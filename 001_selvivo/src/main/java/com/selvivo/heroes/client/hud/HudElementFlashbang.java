/*
 * Whites out the whole screen while the player has the flashbang status effect. updateTick caches
 * the effect, and preRender draws a full-screen quad in the helmet overlay phase.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;

public class HudElementFlashbang extends HudElement
{
    private StatusEffect effect;

    public HudElementFlashbang(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public void preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == ElementType.HELMET && effect != null)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            // Remaining duration as a fractional tick count.
            float f = effect.duration - partialTicks;

            GL11.glDepthMask(false);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            // Alpha pulses between 0.8 and 1.0 but is capped by f/20, so the last 20 ticks fade
            // out; at f = 10 the alpha is 0.5.
            GL11.glColor4f(1, 1, 1, Math.min(f / 20F, 0.9F + MathHelper.func_76126_a(f / 8F) * 0.1F));
            setupAlpha();

            tessellator.func_78382_b();
            tessellator.func_78377_a(0, height, -90D);
            tessellator.func_78377_a(width, height, -90D);
            tessellator.func_78377_a(width, 0, -90D);
            tessellator.func_78377_a(0, 0, -90D);
            tessellator.func_78381_a();

            finishAlpha();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(true);
        }
    }

    @Override
    public void updateTick()
    {
        // Refreshed each tick; preRender draws only while this is non-null.
        effect = StatusEffect.get(mc.field_71439_g, StatEffect.FLASHBANG);
    }
}
