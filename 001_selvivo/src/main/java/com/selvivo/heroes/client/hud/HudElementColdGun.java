/*
 * Draws a tilted radial selector for the cold gun's modes to the right of screen centre, and
 * animates it once per tick. updateTick eases the wheel's rotation, each slot's highlight and the
 * open/close timer toward targets taken from the held stack's mode, keeping the previous values so
 * preRender can blend between ticks. The wheel opens only while the held item is the cold gun, a
 * further player flag is set, the player is not aiming, the reload timer is zero and the tracked
 * hero has the USE_COLD_GUN permission. beltTimer, prevBeltTimer, scrollDirection and
 * scrollCooldown are static, so every instance shares them.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ItemColdGun;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;

public class HudElementColdGun extends HudElement
{
    /**
     * Current wheel rotation in degrees; prevScroll keeps last tick's value for interpolation.
     */
    private float scroll;
    private float prevScroll;

    /**
     * Per-slot highlight from 0 to 1, rebuilt whenever its length differs from getSize().
     */
    private float[] highlight;
    private float[] prevHighlight;

    private int selectedSlot;

    public static int scrollDirection;
    public static int scrollCooldown;

    /**
     * Open fraction of the wheel, from 0 (closed) to 1 (fully open); it also scales the radius,
     * icon size and label opacity.
     */
    public static float beltTimer;
    public static float prevBeltTimer;

    public HudElementColdGun(Minecraft mc)
    {
        super(mc);
    }

    public int getSize()
    {
        return 3;
    }

    public Object get(int i)
    {
        return null;
    }

    @Override
    public void updateTick()
    {
        // Previous values are captured before any update, so rendering can blend the last tick
        // with this one.
        prevScroll = scroll;
        prevBeltTimer = beltTimer;

        if (highlight != null)
        {
            System.arraycopy(highlight, 0, prevHighlight, 0, highlight.length);
        }
        ItemStack stack = mc.field_71439_g.func_70694_bm();

        // With three slots each segment spans 120 degrees, so slot 2 targets 240.
        final float angleIncr = 360F / getSize();
        final float target = selectedSlot * angleIncr;

        // The open/close step is 1/dur, so the wheel takes two ticks to open fully or to close.
        int dur = 2;

        // Wrap the scroll angle so the wheel turns the short way past the first/last slot
        if (getSize() > 1)
        {
            // Example: slot 0 is selected, direction is positive and scroll is near 240 (say 230),
            // so scroll becomes -130 and then eases up to 0 instead of rewinding through 120.
            // prevScroll is set as well so the jump is not interpolated.
            if (selectedSlot == 0 && scrollDirection > 0 && Math.abs(scroll - (getSize() - 1) * angleIncr) < angleIncr)
            {
                scroll -= 360F;
                prevScroll = scroll;
            }
            else if (selectedSlot == getSize() - 1 && scroll < angleIncr && scrollDirection < 0)
            {
                scroll += 360F;
                prevScroll = scroll;
            }
        }
        // Moves a quarter of the remaining distance each tick: from 0 toward 120 it goes to 30,
        // then 52.5.
        scroll -= (scroll - target) / 4F;

        if (highlight == null || highlight.length != getSize())
        {
            highlight = new float[getSize()];
            prevHighlight = new float[getSize()];
        }

        if (highlight != null)
        {
            for (int i = 0; i < highlight.length; ++i)
            {
                // The selected slot eases toward 1 and the others toward 0, a quarter of the gap
                // per tick: 0 becomes 0.25, then 0.4375.
                highlight[i] -= (highlight[i] - (i == selectedSlot ? 1 : 0)) / 4F;
            }
        }

        if (scrollCooldown > 0)
        {
            --scrollCooldown;
        }

        Hero hero;

        if (stack != null && stack.func_77973_b() == ModItems.coldGun && mc.field_71439_g.func_70093_af()
                && !Vars.AIMING.get(mc.field_71439_g) && Vars.RELOAD_TIMER.get(mc.field_71439_g) == 0F
                && (hero = HeroTracker.get(mc.field_71439_g)) != null && hero.hasPermission(mc.field_71439_g, "USE_COLD_GUN"))
        {
            // The selection follows the stack's mode only while the wheel may open; otherwise it
            // keeps its last value while the wheel closes.
            selectedSlot = ItemColdGun.getMode(stack);

            if (beltTimer < 1F)
            {
                beltTimer = Math.min(beltTimer + 1F / dur, 1F);
            }
        }
        else if (beltTimer > 0F)
        {
            beltTimer = Math.max(beltTimer - 1F / dur, 0F);
        }
    }

    public float getHighlight(int i)
    {
        // Returns 0 until the arrays match getSize(); otherwise it blends the current and previous
        // highlight.
        return highlight != null && highlight.length == getSize() ? SHRenderHelper.interpolate(highlight[i], prevHighlight[i]) : 0F;
    }

    @Override
    public void preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == ElementType.HOTBAR)
        {
            if (beltTimer > 0F || prevBeltTimer > 0F)
            {
                float timer = SHRenderHelper.interpolate(beltTimer, prevBeltTimer);
                float angleIncr = 360F / getSize();
                // The half-segment shift centres slot i at i*angleIncr minus scroll, so the
                // selected slot lies on the +x axis once scroll reaches its target.
                float offset = -angleIncr / 2F - SHRenderHelper.interpolate(scroll, prevScroll);
                float radius = 60F * timer;

                GL11.glPushMatrix();
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glShadeModel(GL11.GL_SMOOTH);

                // The wheel is anchored 80 pixels right of centre, then rotated 80 degrees about Y
                // to tilt the ring into perspective.
                GL11.glTranslatef(width / 2 + 80, height / 2, 0);
                GL11.glRotatef(80, 0, 1, 0);

                // Depth writes stay off while the translucent segments overlap; they are restored
                // before the final pop.
                GL11.glDepthMask(false);
                setupAlpha();

                for (int i = 0; i < getSize(); ++i)
                {
                    float hl = getHighlight(i);
                    float[] r = new float[] { 0, radius };
                    // The inner radius is half the outer one: 30 and 60 when fully open.
                    r[0] = r[1] * 0.5F;

                    // As highlight rises, colour blends from black to the blue tone and alpha
                    // rises from 0.15 to 0.55.
                    SHRenderHelper.setGlColor(SHRenderHelper.fade(0, 0x479DFF, hl), 0.15F + hl * 0.4F);

                    GL11.glBegin(GL11.GL_QUADS);

                    // One quad per whole degree, stepping down from the segment's end angle.
                    for (float f = angleIncr; f > 0; --f)
                    {
                        float rad0 = (float) Math.toRadians(offset + f + i * angleIncr - 1);
                        float rad1 = (float) Math.toRadians(offset + f + i * angleIncr);

                        GL11.glVertex2f(MathHelper.func_76134_b(rad1) * r[0], MathHelper.func_76126_a(rad1) * r[0]);
                        GL11.glVertex2f(MathHelper.func_76134_b(rad1) * r[1], MathHelper.func_76126_a(rad1) * r[1]);
                        GL11.glVertex2f(MathHelper.func_76134_b(rad0) * r[1], MathHelper.func_76126_a(rad0) * r[1]);
                        GL11.glVertex2f(MathHelper.func_76134_b(rad0) * r[0], MathHelper.func_76126_a(rad0) * r[0]);
                    }
                    GL11.glEnd();
                }
                GL11.glShadeModel(GL11.GL_FLAT);
                GL11.glEnable(GL11.GL_TEXTURE_2D);

                // Labels and icons are drawn for the first two slots only; index 0 uses the beam
                // name and 1 the grenade name, and the icon column is u = i*18.
                for (int i = 0; i < getSize() && i < 2; ++i)
                {
                    float hl = getHighlight(i);
                    float scale = 2F * (0.75F + hl * 0.25F) * timer;
                    int opacity = Math.round(255F * hl * timer);

                    for (float f = angleIncr; f > 0; --f)
                    {
                        float angle = (float) Math.toRadians(offset + f + i * angleIncr);

                        // Only the middle degree (60 for a 120-degree segment) places the icon, at
                        // three quarters of the radius.
                        if (f == (int) (angleIncr / 2F))
                        {
                            double xPos = MathHelper.func_76134_b(angle) * radius;
                            double yPos = MathHelper.func_76126_a(angle) * radius;

                            int x = (int) (xPos * 0.75);
                            int y = (int) (yPos * 0.75);

                            GL11.glPushMatrix();
                            GL11.glTranslatef(x, y, 0);
                            // This undoes the ring tilt so the text and icon face the screen,
                            // shifts highlighted entries left by up to 16 pixels and raises z to
                            // 300.
                            GL11.glRotatef(-80, 0, 1, 0);
                            GL11.glTranslatef(-hl * 16F, 0, 300);

                            // Near-invisible text is skipped; the label is right-aligned to x = 8,
                            // with the opacity carried in the top colour byte.
                            if (opacity > 3)
                            {
                                String s = I18n.func_135052_a("item.cold_gun." + (i == 0 ? "beam" : "grenade") + ".name");
                                func_73731_b(mc.field_71466_p, s, 8 - mc.field_71466_p.func_78256_a(s), 19, 0xFFFFFF | opacity << 24);
                            }

                            // Icon scale runs from 1.5 to 2 as highlight rises, multiplied by the
                            // open timer.
                            GL11.glScalef(scale, scale, scale);
                            GL11.glColor4f(1, 1, 1, 0.3F + hl * 0.7F);
                            mc.func_110434_K().func_110577_a(ICONS);
                            func_73729_b(-9, -9, i * 18, 119, 18, 18);

                            GL11.glPopMatrix();
                        }
                    }
                }
                finishAlpha();

                GL11.glDepthMask(true);
                GL11.glPopMatrix();
            }
        }
    }
}
