/*
 * Client screen that shows a node tree with a sidebar and runs the timed unlock sequence for the
 * node selected in the sidebar. On init it adds two navigation buttons and asks the server for
 * fabricator data. Nothing is drawn until the loading callback builds the tree and restores the
 * node focused when a screen was last closed. While an unlock runs, each tick first spawns sidebar
 * particles, then advances a timer that plays a sound and finally unlocks the entry on the client
 * and tells the server.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.client.gui.GuiOverlay;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.network.MessageFabricator;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.IProgressMeter;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiHeroTree extends GuiScreen implements IProgressMeter, FabricatorColors
{
    /**
     * Static so it outlives the screen: it is written on close and read, then cleared, by the next
     * screen's loading callback.
     */
    private static String lastOpenedNode;

    public final NodeTree tree = new NodeTree(this);
    public final Sidebar sidebar = new Sidebar(this);
    public boolean unlocking;
    /**
     * Counts down once per tick during an unlock. Values of 0 and above each spawn a particle, and
     * the timer phase starts once it reaches -6.
     */
    public int unlockAmount;
    /**
     * Unlock progress from 0 to past 1, advanced by 1/14 per tick. prevUnlockTimer keeps the
     * previous tick's value for interpolation.
     */
    private float unlockTimer;
    private float prevUnlockTimer;
    /**
     * Stays true until the data request is answered. Until then the tree is not built and drawing
     * stops after the background.
     */
    private boolean loadingStats = true;

    private final TileEntitySuitDatabase tileentity;

    public GuiHeroTree(TileEntitySuitDatabase tile)
    {
        tileentity = tile;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();

        int x = 15;
        int y = 15;

        // Button ids matter: id 1 makes resetNavigation receive true, and the id also picks the
        // button's icon column in the widget texture.
        field_146292_n.add(new Button(0, x, y));
        field_146292_n.add(new Button(1, x + 20, y));

        SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Request());
    }

    @Override
    public void func_146509_g()
    {
        if (loadingStats)
        {
            // Nodes are built only now, because they depend on the data returned for the request
            // sent in init.
            tree.initNodes();

            if (lastOpenedNode != null)
            {
                Node node = tree.getNode(lastOpenedNode);

                if (node != null)
                {
                    tree.navigateTo(node);
                }

                // Cleared whether or not the node still exists, so a stale name is never retried.
                lastOpenedNode = null;
            }

            loadingStats = false;
        }
    }

    @Override
    public void func_73876_c()
    {
        // Saved before any change so getUnlockTimer can blend this tick with the last one.
        prevUnlockTimer = unlockTimer;

        if (unlocking)
        {
            // Example: triggerUnlock(3) spawns particles 2, 1 and 0 on the first three ticks. Six
            // silent ticks follow until the count hits -6, and only then does the timer start to
            // grow.
            if (unlockAmount > -6)
            {
                if (--unlockAmount >= 0)
                {
                    sidebar.addParticle(unlockAmount, 8);
                }
            }
            else
            {
                unlockTimer += 1 / 14F;

                // True only on the timer's first tick, so the sound plays once per unlock, at a
                // random pitch between 0.9 and 1.1.
                if (prevUnlockTimer <= 0)
                {
                    field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(SHSounds.BLOCK_SUITDATABASE_UNLOCK.toString()), 0.9F + new Random().nextFloat() * 0.2F));
                }
                if (unlockTimer > 1)
                {
                    // With nothing selected the sequence still ends and resets, but nothing is
                    // unlocked.
                    if (sidebar.selected() != null)
                    {
                        FabricatorData.NodeEntry e = sidebar.selected().entry.get(field_146297_k.field_71439_g);

                        // canUnlock is checked again at the end because the state may have changed
                        // during the animation. The entry is unlocked locally first, then the
                        // server is told.
                        if (e.canUnlock(field_146297_k.field_71439_g))
                        {
                            e.unlock(field_146297_k.field_71439_g);
                            SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Unlock(e));
                        }
                    }

                    // Resetting both values lets triggerUnlock start a fresh sequence.
                    unlockTimer = 0;
                    unlocking = false;
                }
            }
        }

        tree.update();
        sidebar.update();

        // The button list is untyped, so only this screen's own Button instances get their hover
        // easing updated.
        for (Object obj : field_146292_n)
        {
            if (obj instanceof Button)
            {
                ((Button) obj).update();
            }
        }
    }

    public void triggerUnlock(int amount)
    {
        unlocking = true;
        unlockAmount = amount;
    }

    public float getUnlockTimer()
    {
        // Blends the current and previous tick values so the animation moves smoothly between
        // ticks.
        return SHRenderHelper.interpolate(unlockTimer, prevUnlockTimer);
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        // Button 1 passes true and button 0 passes false.
        tree.resetNavigation(button.field_146127_k == 1);
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
        // The key bound to this game setting closes the screen instead of getting default key
        // handling.
        if (key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i())
        {
            field_146297_k.func_147108_a(null);
            field_146297_k.func_71381_h();
        }
        else
        {
            super.func_73869_a(c, key);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton)
    {
        // All clicks, including those on buttons, are ignored while an unlock runs, so the
        // selection cannot change mid-sequence.
        if (!unlocking)
        {
            super.func_73864_a(mouseX, mouseY, mouseButton);
            tree.mouseClicked(mouseX, mouseY, mouseButton, field_146297_k);
            sidebar.mouseClicked(mouseX, mouseY, mouseButton, field_146297_k);
        }
    }

    @Override
    public boolean func_73868_f()
    {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    @Override
    public void func_146281_b()
    {
        lastOpenedNode = tree.focused() != null ? tree.focused().entry.getName() : null;

        if (tileentity != null)
        {
            // Sends a single false boolean through the tile entity's server channel on close.
            tileentity.sendToServer(buf -> buf.writeBoolean(false));
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (field_146297_k != null)
        {
            func_146276_q_();
        }
        if (loadingStats)
        {
            return;
        }

        tree.drawTree(mouseX, mouseY, field_73735_i, partialTicks, field_146296_j, field_146297_k, field_146289_q);
        GL11.glPushMatrix();
        // Pushing 700 along z draws the sidebar, buttons and tooltip above the tree. The matrix is
        // popped before scroll input is handled.
        GL11.glTranslatef(0F, 0F, field_73735_i + 700);
        sidebar.drawSidebar(mouseX, mouseY, partialTicks, field_146297_k, field_146289_q);
        super.func_73863_a(mouseX, mouseY, partialTicks);

        List<String> text = sidebar.getHoverText(field_146297_k.field_71439_g);

        if (!text.isEmpty())
        {
            drawHoveringText(text, mouseX, mouseY, field_146289_q);
        }
        GL11.glPopMatrix();
        tree.scrollInput(mouseX, mouseY);
    }

    private static class Button extends GuiButton
    {
        /**
         * Eased toward 1 while hovered and toward 0 otherwise, covering a quarter of the gap per
         * tick: 0, 0.25, 0.4375, and so on.
         */
        public float hover;
        public float prevHover;

        public Button(int id, int x, int y)
        {
            // Fixed 14×14 size with no label. The icon comes from the widget texture instead.
            super(id, x, y, 14, 14, null);
        }

        public void update()
        {
            prevHover = hover;
            hover += ((field_146123_n ? 1 : 0) - hover) / 4F;
        }


        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
        {
            if (field_146125_m)
            {
                mc.func_110434_K().func_110577_a(GuiOverlay.WIDGETS);
                // Hover is recomputed here during drawing, and update reads it on the next tick.
                field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
                GL11.glEnable(GL11.GL_BLEND);
                OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

                SHRenderHelper.setGlColor(SHRenderHelper.blend(BUTTON_NAV, BUTTON_NAVH, SHRenderHelper.interpolate(hover, prevHover)));
                // The texture column is 46 + id × 14, so button 0 uses u=46 and button 1 uses
                // u=60.
                func_73729_b(field_146128_h, field_146129_i, 46 + field_146127_k * field_146120_f, 0, field_146120_f, field_146121_g);
            }
        }
    }
}
