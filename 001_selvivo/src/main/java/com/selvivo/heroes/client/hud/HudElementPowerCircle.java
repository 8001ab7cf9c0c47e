/*
 * Draws ring gauges at screen centre during the hotbar phase, one for each circle-type HUD element
 * of the powers of the player's tracked hero. An element gets a ring only if it is renderable,
 * should render for the player and reports data above zero. Each ring runs from radius 15 to 30:
 * the filled arc covers data times 360 degrees in the element's colour (red as the fallback), and
 * the rest is drawn in faint black. Alpha comes from FiskMath.animate on the same data value.
 * Several such elements draw over one another at the same place.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.PowerHud;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;

public class HudElementPowerCircle extends HudElement
{
    public HudElementPowerCircle(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public void preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == ElementType.HOTBAR)
        {
            HeroIteration iter = HeroTracker.iter(mc.field_71439_g);

            if (iter != null)
            {
                int x = width / 2;
                int y = height / 2;

                iter.hero.getPowers().stream().flatMap(t -> t.getHudElements().stream()).forEach(hud ->
                {
                    float data;

                    if (hud.type == PowerHud.Type.CIRCLE && hud.isRenderable() && hud.shouldRender(mc.field_71439_g) && (data = hud.getData(mc.field_71439_g)) > 0F)
                    {
                        float alpha = FiskMath.animate(data, 1F, 0F, 0.2F, 0.1F);

                        if (alpha > 0F)
                        {
                            // Angles are in degrees; starting at 90 puts the arc's start directly
                            // below centre, because screen y grows downward.
                            float angle = 360F * data;
                            float totalAngle = 90F;
                            float[] r = new float[] { 15, 30 };

                            setupAlpha();
                            GL11.glDisable(GL11.GL_TEXTURE_2D);
                            SHRenderHelper.setGlColor(hud.getColor(mc.field_71439_g, iter, SHRenderHelper.RED), alpha * 0.7F);

                            // First pass draws the filled arc, second pass the remaining background arc
                            for (int i = 0; i < 2; ++i)
                            {
                                GL11.glBegin(GL11.GL_QUADS);

                                // One quad per degree between the inner and outer radius, stepping
                                // from the arc's end back to its start.
                                for (float f = angle; f > 0; --f)
                                {
                                    float rad0 = (float) Math.toRadians(totalAngle + f - 1);
                                    float rad1 = (float) Math.toRadians(totalAngle + f);

                                    GL11.glVertex2f(x + MathHelper.func_76134_b(rad1) * r[0], y + MathHelper.func_76126_a(rad1) * r[0]);
                                    GL11.glVertex2f(x + MathHelper.func_76134_b(rad1) * r[1], y + MathHelper.func_76126_a(rad1) * r[1]);
                                    GL11.glVertex2f(x + MathHelper.func_76134_b(rad0) * r[1], y + MathHelper.func_76126_a(rad0) * r[1]);
                                    GL11.glVertex2f(x + MathHelper.func_76134_b(rad0) * r[0], y + MathHelper.func_76126_a(rad0) * r[0]);
                                }
                                // The start moves past the drawn arc and the angle switches to the
                                // remainder; for data 0.25 the first pass covers 90 to 180 and the
                                // second 180 to 450.
                                totalAngle += angle;
                                angle = 360F - angle;

                                // Set before glEnd, this colour applies to the second pass's
                                // vertices.
                                GL11.glColor4f(0, 0, 0, alpha * 0.1F);
                                GL11.glEnd();
                            }
                            // White and texturing are restored so later HUD drawing is not
                            // affected.
                            GL11.glColor4f(1, 1, 1, 1);
                            GL11.glEnable(GL11.GL_TEXTURE_2D);
                            finishAlpha();
                        }
                    }
                });
            }
        }
    }
}
