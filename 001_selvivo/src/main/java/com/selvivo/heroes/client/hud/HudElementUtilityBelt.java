/*
 * Draws the utility belt HUD: a tilted ring of equipment sectors around the screen centre while
 * the belt timer is open, and a small icon with uses and cooldown for the selected slot as the
 * ring fades. updateTick runs once per tick, easing the ring's rotation toward the selected slot
 * and each slot's highlight toward 1 or 0. It also keeps the previous tick's values so drawing
 * between ticks can blend old and new. preRender reads those fields along with the equipment set,
 * the selected slot var and ModifierEquipment's belt timer, and draws only on the hotbar overlay
 * pass.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquipmentWheel;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.equipment.Equipment;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierEquipment;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementUtilityBelt extends HudElement
{
    /**
     * Ring rotation in degrees; it chases slot * (360 / set size) and can sit a full turn outside
     * 0..360 after the selection wraps.
     */
    private float scroll;
    private float prevScroll;

    /**
     * Per-slot highlight weights kept between 0 and 1, rebuilt all zero whenever the set size
     * changes; prevHighlight holds last tick's copy for blending.
     */
    private float[] highlight;
    private float[] prevHighlight;

    public HudElementUtilityBelt(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public void updateTick()
    {
        // Save last tick's values before changing anything, so getHighlight and preRender can
        // blend old and new.
        prevScroll = scroll;

        if (highlight != null)
        {
            System.arraycopy(highlight, 0, prevHighlight, 0, highlight.length);
        }

        Hero hero;
        if (Modifier.EQUIPMENT.test(mc.field_71439_g, hero = HeroTracker.get(mc.field_71439_g)))
        {
            EquipmentSet set = EquipmentSet.get(mc.field_71439_g, hero);
            int slot = Vars.UTILITY_BELT_TYPE.get(mc.field_71439_g);

            // Each slot owns an equal arc; with 4 slots angleIncr is 90 and slot 2 targets 180
            // degrees.
            float angleIncr = 360F / set.size();
            float target = slot * angleIncr;

            // Wrap the scroll around when stepping past the first or last slot
            if (set.size() > 1)
            {
                // Stepping forward from the last slot to slot 0: with 4 slots and scroll near 270,
                // scroll drops to -90, so easing turns on by 90 degrees toward 0 instead of back
                // by 270. prevScroll is reset too, so blending does not show the 360 jump.
                if (slot == 0 && ModifierEquipment.scrollDirection > 0 && Math.abs(scroll - (set.size() - 1) * angleIncr) < angleIncr)
                {
                    scroll -= 360;
                    prevScroll = scroll;
                }
                else if (slot == set.size() - 1 && scroll < angleIncr && ModifierEquipment.scrollDirection < 0)
                {
                    // Mirror case, stepping back from slot 0 to the last slot: scroll near 0
                    // becomes near 360, just above the last slot's angle.
                    scroll += 360;
                    prevScroll = scroll;
                }
            }

            // Move a quarter of the remaining distance each tick: from 90 toward 180 gives 112.5,
            // then 129.375, closing in without overshoot.
            scroll -= (scroll - target) / 4F;

            // Fresh arrays start at zero, so after a size change every slot fades in from no
            // highlight.
            if (highlight == null || highlight.length != set.size())
            {
                highlight = new float[set.size()];
                prevHighlight = new float[set.size()];
            }

            if (highlight != null)
            {
                for (int i = 0; i < highlight.length; i++)
                {
                    // Same quarter-step easing: the selected slot climbs 0, 0.25, 0.4375 toward 1
                    // while the others decay toward 0.
                    highlight[i] -= (highlight[i] - (i == slot ? 1 : 0)) / 4F;
                }
            }
        }
    }

    /**
     * Blends the previous and current tick highlight of slot i, and returns 0 when the arrays
     * don't match the set's size, as before the first tick or right after the set changed.
     */
    public float getHighlight(EquipmentSet set, int i)
    {
        return highlight != null && highlight.length == set.size() ? SHRenderHelper.interpolate(highlight[i], prevHighlight[i]) : 0;
    }

    @Override
    public void preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR)
        {
            int slot = Vars.UTILITY_BELT_TYPE.get(mc.field_71439_g);

            // Draw while a slot is selected, or while the belt timer is nonzero in this tick or
            // the last, so its fade-out is still drawn.
            if (slot >= 0 || ModifierEquipment.beltTimer > 0 || ModifierEquipment.prevBeltTimer > 0)
            {
                HeroIteration iter;

                if ((iter = HeroTracker.iter(mc.field_71439_g)) != null && Modifier.EQUIPMENT.test(mc.field_71439_g, iter.hero))
                {
                    Vec3 color = AbstractRenderPropColor.get(iter, mc.field_71439_g, RenderPropEquipmentWheel.class, SHRenderHelper.BLACK);
                    EquipmentSet set = EquipmentSet.get(mc.field_71439_g, iter.hero);

                    // timer scales the ring radius and fades the text and bars; at 0 the ring is
                    // skipped and only the single-slot indicator can show.
                    float timer = SHRenderHelper.interpolate(ModifierEquipment.beltTimer, ModifierEquipment.prevBeltTimer);

                    if (timer > 0)
                    {
                        float angleIncr = 360F / set.size();
                        // Subtracting half a sector centres each sector on its slot angle, and
                        // subtracting the scroll turns the selected slot toward 90 degrees; with 4
                        // slots and scroll 0, slot 0 spans 45 to 135 degrees.
                        float offset = 90 - angleIncr / 2 - SHRenderHelper.interpolate(scroll, prevScroll);
                        float radius = 80 * timer;

                        GL11.glPushMatrix();
                        GL11.glDisable(GL11.GL_TEXTURE_2D);
                        GL11.glShadeModel(GL11.GL_SMOOTH);
                        // Centre the ring 30 below the screen middle, then tilt it 80 degrees
                        // about the x axis so it lies almost flat.
                        GL11.glTranslatef(width / 2, height / 2 + 30, 0);
                        GL11.glRotatef(80, 1, 0, 0);

                        setupAlpha();

                        for (int i = 0; i < set.size(); ++i)
                        {
                            float hl = getHighlight(set, i);
                            float[] r =
                            {0, radius};
                            // Inner radius is half the outer, so each sector is a band; both radii
                            // grow with timer up to 80.
                            r[0] = r[1] * 0.5F;
                            // Colour fades from black to the hero's wheel colour as the highlight
                            // rises, while alpha runs from 0.15 to 0.55.
                            SHRenderHelper.setGlColor(SHRenderHelper.fade(SHRenderHelper.BLACK, color, hl), 0.15F + hl * 0.4F);
                            GL11.glBegin(GL11.GL_QUADS);

                            // One quad per degree, spanning angle f down to f - 1 and stepping
                            // back from the sector's far edge.
                            for (float f = angleIncr; f > 0; --f)
                            {
                                float rad0, rad1;
                                GL11.glVertex2f(MathHelper.func_76134_b(rad1 = (float) Math.toRadians((offset + f + i * angleIncr))) * r[0], MathHelper.func_76126_a(rad1) * r[0]);
                                GL11.glVertex2f(MathHelper.func_76134_b(rad1) * r[1], MathHelper.func_76126_a(rad1) * r[1]);
                                GL11.glVertex2f(MathHelper.func_76134_b(rad0 = (float) Math.toRadians((offset + f + i * angleIncr) - 1)) * r[1], MathHelper.func_76126_a(rad0) * r[1]);
                                GL11.glVertex2f(MathHelper.func_76134_b(rad0) * r[0], MathHelper.func_76126_a(rad0) * r[0]);
                            }

                            GL11.glEnd();
                        }

                        GL11.glShadeModel(GL11.GL_FLAT);
                        GL11.glEnable(GL11.GL_TEXTURE_2D);

                        for (int i = 0; i < set.size(); ++i)
                        {
                            Equipment entry = set.get(i);
                            float hl = getHighlight(set, i);
                            // Unhighlighted items stay at 75% size; opacity is the text alpha
                            // byte, so hl 0.5 and timer 1 give 128.
                            float scale = (0.75F + hl * 0.25F) * timer;
                            int opacity = Math.round(255 * hl * timer);

                            for (float f = angleIncr; f > 0; --f)
                            {
                                float angle = (float) Math.toRadians((offset + f + i * angleIncr));

                                // Only the step at the sector's middle places the item: with
                                // angleIncr 90, angleIncr - f reaches 45 when f is 45, which is
                                // the sector's centre angle.
                                if (Math.round(angleIncr - f) == (int) (angleIncr / 2F))
                                {
                                    double xPos, yPos;

                                    // Items sit at 75% of the outer radius, midway across the band
                                    // from 0.5 to 1.0.
                                    int x = (int) ((xPos = MathHelper.func_76134_b(angle) * radius) * 0.75);
                                    int y = (int) ((yPos = MathHelper.func_76126_a(angle) * radius) * 0.75);

                                    GL11.glPushMatrix();
                                    GL11.glTranslatef(x, y, 0);
                                    // Undo the 80 degree tilt so text and icons face the screen,
                                    // lift the highlighted item by up to 4, and offset it by 300
                                    // in z.
                                    GL11.glRotatef(-80, 1, 0, 0);
                                    GL11.glTranslatef(0, -hl * 4, 300);

                                    if (opacity > 3)
                                    {
                                        // Opacity is shifted into the top byte over white, giving
                                        // an ARGB colour.
                                        this.func_73732_a(mc.field_71466_p, entry.equipmentType.getLocalizedName(), 0, 10, 0xFFFFFF | opacity << 24);
                                    }

                                    GL11.glScalef(scale, scale, scale);

                                    GL11.glPushMatrix();
                                    GL11.glScalef(2, 2, 2);
                                    GL11.glTranslatef(0, -hl * 5, 0);
                                    GL11.glColor4f(1, 1, 1, 0.3F + hl * 0.7F);
                                    mc.func_110434_K().func_110577_a(ICONS);
                                    // Icons are 18 by 18 cells in row 65 of ICONS, one column per
                                    // equipment type ordinal.
                                    this.func_73729_b(-9, -11, 0 + entry.equipmentType.ordinal * 18, 65, 18, 18);
                                    GL11.glPopMatrix();

                                    GL11.glTranslatef(0, 4 - hl * 8, 0);
                                    GL11.glDisable(GL11.GL_TEXTURE_2D);

                                    // Cooldown bar: a 36-wide black track, then a white fill of (1
                                    // - render cooldown) * 36, so a cooldown of 0.25 fills 27.
                                    GL11.glColor4f(0, 0, 0, hl * timer);
                                    this.func_73729_b(-18, 8, 0, 0, 36, 2);

                                    float c = 1 - entry.getRenderCooldown();

                                    if (c > 0)
                                    {
                                        GL11.glColor4f(1, 1, 1, hl * timer);
                                        this.func_73729_b(-18, 8, 0, 0, (int) (c * 36), 2);
                                    }

                                    GL11.glEnable(GL11.GL_TEXTURE_2D);

                                    if (opacity > 3)
                                    {
                                        // The uses count turns red at zero or below and is
                                        // right-aligned so its end falls at x 18.
                                        String s = (entry.usesRemaining <= 0 ? EnumChatFormatting.RED.toString() : "") + entry.usesRemaining;
                                        this.func_73731_b(mc.field_71466_p, s, 18 - mc.field_71466_p.func_78256_a(s), -2, 0xFFFFFF | opacity << 24);
                                    }

                                    GL11.glPopMatrix();
                                }
                            }
                        }

                        GL11.glPopMatrix();
                    }

                    Equipment entry;

                    // Compact indicator for the selected slot, fading in as the ring's timer
                    // falls, with alpha = 1 - timer.
                    if (slot >= 0 && (entry = set.get(slot)) != null)
                    {
                        float alpha = 1 - timer;

                        if (alpha > 0)
                        {
                            int opacity = Math.round(255 * alpha);

                            setupAlpha();
                            GL11.glPushMatrix();
                            GL11.glTranslatef(width / 2, height / 2 + 25, 0);

                            GL11.glColor4f(1, 1, 1, alpha);
                            mc.func_110434_K().func_110577_a(ICONS);
                            // The icon's type comes from Equipment.get for the player and hero,
                            // while the uses and cooldown come from entry.
                            this.func_73729_b(-9, -9, 0 + Equipment.get(mc.field_71439_g, iter.hero).equipmentType.ordinal * 18, 65, 18, 18);

                            if (opacity > 3)
                            {
                                String s = (entry.usesRemaining <= 0 ? EnumChatFormatting.RED.toString() : "") + entry.usesRemaining;
                                this.func_73731_b(mc.field_71466_p, s, 10 - mc.field_71466_p.func_78256_a(s), 1, 0xFFFFFF | opacity << 24);
                            }

                            GL11.glPopMatrix();
                            GL11.glDisable(GL11.GL_TEXTURE_2D);

                            GL11.glColor4f(0, 0, 0, alpha);
                            // Bar above the icon: a black 18 by 2 track, a grey 17 by 1 strip,
                            // then a white fill of (1 - render cooldown) * 17.
                            this.func_73729_b(width / 2 - 9, height / 2 + 14, 0, 0, 18, 2);
                            GL11.glColor4f(0.247F, 0.247F, 0.247F, alpha);
                            this.func_73729_b(width / 2 - 9, height / 2 + 14, 0, 0, 17, 1);

                            float c = 1 - entry.getRenderCooldown();

                            if (c > 0)
                            {
                                GL11.glColor4f(1, 1, 1, alpha);
                                this.func_73729_b(width / 2 - 9, height / 2 + 14, 0, 0, (int) (c * 17), 1);
                            }

                            GL11.glEnable(GL11.GL_TEXTURE_2D);
                        }
                    }

                    // Runs whenever this branch is entered, whether or not either part drew.
                    finishAlpha();
                }
            }
        }
    }
}
