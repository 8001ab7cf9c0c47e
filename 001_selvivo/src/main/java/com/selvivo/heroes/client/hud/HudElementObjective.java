/*
 * Shows a timed notification panel for a fabricator node whose condition was met. trigger stores
 * the node, the condition's description and the current system time. postRender then draws the
 * panel in the ALL overlay phase for 3000 ms, sliding it in from the right edge and back out, and
 * clears the timestamp when the time is up. reset hides it at once. setupViewport swaps in a
 * scaled orthographic projection before drawing and records the scaled screen size used for the
 * layout.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.client.gui.GuiOverlay;
import com.selvivo.heroes.client.gui.nodes.FabricatorColors;
import com.selvivo.heroes.client.gui.nodes.Node;
import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;

public class HudElementObjective extends HudElement implements FabricatorColors
{
    private int screenWidth;
    private int screenHeight;

    private FabricatorNode currNode;
    private String criteriaDesc;
    private long lastTrigger;

    private RenderItem renderItem = new RenderItem();

    public HudElementObjective(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public void postRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == ElementType.ALL && currNode != null && lastTrigger != 0L && mc.field_71439_g != null)
        {
            // Progress runs from 0 to 1 over 3000 ms; outside that range, including a clock that
            // has gone backwards, the panel is dismissed.
            double t = (Minecraft.func_71386_F() - lastTrigger) / 3000D;

            if (t < 0D || t > 1D)
            {
                lastTrigger = 0L;
                return;
            }
            setupViewport();

            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(false);

            // Slide-in/slide-out easing over the display time
            double slide = t * 2D;

            // Progress is folded into a triangle that peaks at 0.5, then scaled by 4 and inverted.
            // Slide is 0 (fully shown) from t = 0.125 to 0.875, so the panel takes 375 ms to slide
            // in and 375 ms to slide out.
            if (slide > 1D)
            {
                slide = 2D - slide;
            }
            slide *= 4D;
            slide = 1D - slide;

            if (slide < 0D)
            {
                slide = 0D;
            }
            // Cubing eases the motion: t = 0.0625 gives 0.5, which cubes to 0.125, so the panel
            // sits 144 pixels onto the screen.
            slide *= slide * slide;

            // Panel is 165 pixels wide, off screen to the right when slide is 1.
            int x = screenWidth - (int) ((1D - slide) * 165D);
            int y = 0;

            int maxWidth = 113;
            // The height fits the wrapped description plus 24 pixels of heading, is never less
            // than 35, and adds a 6-pixel margin.
            int h = Math.max(35, 24 + mc.field_71466_p.func_78267_b(criteriaDesc, maxWidth)) + 6;

            // Alpha bytes for the two gradient layers; the bottom colour has no alpha bits, so
            // each layer fades toward the bottom.
            int g1 = 0x80000000;
            int b1 = 0xAA000000;

            int x1 = x + 35;
            int y1 = y + 18;

            GL11.glColor4f(1, 1, 1, 1);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            // A very low alpha threshold lets the faint gradient pixels draw; it is set back to
            // 0.1 at the end.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
            GL11.glShadeModel(GL11.GL_SMOOTH);

            // The lighter layer starts 2 pixels right of the darker one, which softens the left
            // edge.
            func_73733_a(x + 2, 0, screenWidth, h, 0x466B73 | g1, 0x20282A);
            func_73733_a(x, 0, screenWidth, h, 0x466B73 | b1, 0x20282A);

            GL11.glEnable(GL11.GL_TEXTURE_2D);

            mc.field_71466_p.func_78276_b(currNode.getLocalizedName(), x + 35, y + 7, 0xADF3FF);
            mc.field_71466_p.func_78279_b(criteriaDesc, x1 + 13, y1, maxWidth, 0x31E84A);

            mc.func_110434_K().func_110577_a(GuiOverlay.WIDGETS);
            SHRenderHelper.setGlColor(0x31E84A);
            func_73729_b(x1, y1 - 1, 36, 24, 9, 9);

            GL11.glPushMatrix();
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glTranslatef(x + 19, y + 16, 0);

            // The node background and icon are drawn in a frame translated to the panel's left
            // side.
            Node.drawBackground(new int[] { 0, 0xADF3FF, 0x466B73 }, field_73735_i);
            GL11.glShadeModel(GL11.GL_FLAT);
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            // Blending is switched off before the node foreground is drawn.
            GL11.glDisable(GL11.GL_BLEND);
            Node.drawForeground(this, renderItem, currNode, true, 0F, mc, mc.field_71466_p);

            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glPopMatrix();

            GL11.glDepthMask(true);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
    }

    private void setupViewport()
    {
        // The viewport covers the full display. The orthographic projection spans the scaled width
        // and height with near 1000 and far 3000, and the -2000 translation puts drawing inside
        // that depth range.
        GL11.glViewport(0, 0, mc.field_71443_c, mc.field_71440_d);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();

        screenWidth = mc.field_71443_c;
        screenHeight = mc.field_71440_d;
        ScaledResolution scaledresolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);

        screenWidth = scaledresolution.func_78326_a();
        screenHeight = scaledresolution.func_78328_b();
        // Clearing depth keeps the panel from being hidden by earlier geometry.
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0D, screenWidth, screenHeight, 0D, 1000D, 3000D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0F, 0F, -2000F);
    }

    public void trigger(FabricatorNode node, Condition crit)
    {
        lastTrigger = Minecraft.func_71386_F();
        // The description is captured here, so the panel text stays fixed for the whole display.
        criteriaDesc = crit.getDescriptionString();
        currNode = node;
    }

    /**
     * Clears the node and timestamp, after which postRender draws nothing.
     */
    public void reset()
    {
        currNode = null;
        lastTrigger = 0L;
    }
}
