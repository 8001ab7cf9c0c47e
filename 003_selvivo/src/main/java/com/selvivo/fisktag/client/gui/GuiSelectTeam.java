/*
 * Client screen for choosing between the red and blue teams, drawn as two columns whose player
 * rows slide sideways when someone changes team. Opening it puts a teamless local player on the
 * smaller team and starts existing blue members in the right column. Each tick moves a per-player
 * timer from 0 (red, left) toward 1 (right) and keeps the previous value, so the render pass can
 * blend between ticks and place each row. The swap button sends the local player to the other
 * team, and button 0 calls the player's close method.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.common.game.FTTeam;
import com.selvivo.fisktag.util.FTRenderHelper;
import com.selvivo.fisktag.util.ScoreboardHelper;
import com.selvivo.heroes.util.TextureHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiSelectTeam extends GuiScreen
{
    /**
     * Slide position per player name: 0 puts the row in the red column, 1 in the right column, and
     * values in between mean the row is mid-slide.
     */
    public Map<String, Float> animationTimer = new HashMap<String, Float>();
    /**
     * Timer values from the previous tick, read with animationTimer so drawing can interpolate
     * between ticks.
     */
    public Map<String, Float> prevAnimationTimer = new HashMap<String, Float>();

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();

        ScorePlayerTeam red = FTTeam.RED.get(field_146297_k.field_71441_e);
        ScorePlayerTeam blue = FTTeam.BLUE.get(field_146297_k.field_71441_e);

        if (field_146297_k.field_71439_g.func_96124_cp() == null)
        {
            // Picks blue only when blue has strictly fewer members, so a tie goes to red. Example:
            // red 3, blue 2 picks blue; red 2, blue 2 picks red.
            ScorePlayerTeam team = (blue.func_96670_d().size() < red.func_96670_d().size()) ? blue : red;
            ScoreboardHelper.joinTeamWithNotify(field_146297_k.field_71439_g, team.func_96661_b());
        }

        // Blue members start at 1 so their rows appear in the right column at once instead of
        // sliding over; everyone else reads as 0 through getAnimationTimer.
        for (String s : getPlayers())
        {
            ScorePlayerTeam team = ScoreboardHelper.getTeamForPlayer(field_146297_k.field_71441_e, s);

            if (team != null && team.func_96661_b().equals(FTTeam.BLUE.id))
            {
                setAnimationTimer(s, 1);
            }
        }

        this.field_146292_n.add(new GuiButton(0, this.field_146294_l / 2 - 100, this.field_146295_m - 50, 200, 20, I18n.func_135052_a("gui.teamSelect.done")));
        // Centered swap button built from the inner Button class, so only its label is drawn.
        this.field_146292_n.add(new Button(1, this.field_146294_l / 2 - 10, this.field_146295_m / 2 - 20, 20, 20, EnumChatFormatting.BOLD + "<->"));
    }

    /**
     * Lists the members of each FTTeam value, in enum order; a player on none of these teams gets
     * no row.
     */
    public List<String> getPlayers()
    {
        List<String> list = new ArrayList<String>();

        for (FTTeam team : FTTeam.values())
        {
            team.getMembers(field_146297_k.field_71441_e).stream().forEach(t -> list.add(t.func_70005_c_()));
        }

        return list;
    }

    public float getAnimationTimer(String s)
    {
        // A name with no stored timer reads as 0, the red side.
        return animationTimer.getOrDefault(s, 0F);
    }

    public float getPrevAnimationTimer(String s)
    {
        return prevAnimationTimer.getOrDefault(s, 0F);
    }

    public void setAnimationTimer(String s, float f)
    {
        animationTimer.put(s, f);
    }

    public void setPrevAnimationTimer(String s, float f)
    {
        prevAnimationTimer.put(s, f);
    }

    @Override
    public void func_73876_c()
    {
        World world = field_146297_k.field_71441_e;

        for (String s : getPlayers())
        {
            float timer = getAnimationTimer(s);
            // Step per tick: going from 0 to 1 takes 7 ticks (7 × 0.15 = 1.05, clamped to 1).
            float f = 0.15F;

            // Saved before stepping so the render pass can interpolate from last tick's value.
            setPrevAnimationTimer(s, timer);

            // Compared by reference with red's team object; any other team, or no team, drives the
            // timer toward 1.
            if (ScoreboardHelper.getTeamForPlayer(world, s) == FTTeam.RED.get(world))
            {
                if (timer > 0)
                {
                    timer -= f;
                }
            }
            else if (timer < 1)
            {
                timer += f;
            }

            // The clamp absorbs overshoot, e.g. 0.95 + 0.15 = 1.1 is stored as 1.
            setAnimationTimer(s, MathHelper.func_76131_a(timer, 0, 1));
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        World world = field_146297_k.field_71441_e;
        int id = button.field_146127_k;

        if (id == 0)
        {
            field_146297_k.field_71439_g.func_71053_j();
        }
        else if (id == 1)
        {
            ScorePlayerTeam red = FTTeam.RED.get(world);
            ScorePlayerTeam blue = FTTeam.BLUE.get(world);
            String s = field_146297_k.field_71439_g.func_70005_c_();

            // Joins blue when currently red and red otherwise, so a player with no team goes to
            // red.
            ScoreboardHelper.joinTeamWithNotify(world, s, (ScoreboardHelper.getTeamForPlayer(world, s) == red ? blue : red).func_96661_b());
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        this.func_146276_q_();

        int x = field_146294_l / 2;
        int y = 35;
        int columnOffset = 5;
        // Half the width minus the margins and 40 pixels, capped at 200. Example: width 480 gives
        // (480 − 10) / 2 − 40 = 195.
        int columnWidth = Math.min((field_146294_l - columnOffset * 2) / 2 - 40, 200);
        int columnHeight = field_146295_m - y * 2 - 20;
        int slotBorder = 4;
        int slotOffset = slotBorder / 2;

        func_73732_a(field_146289_q, I18n.func_135052_a("gui.teamSelect.title"), field_146294_l / 2, 15, 0xFFFFFF);

        GL11.glColor4f(0.6F, 0, 0, 0.5F);
        FTRenderHelper.drawRect(x - columnOffset - columnWidth, y, columnWidth, columnHeight);

        GL11.glColor4f(0, 0, 0.6F, 0.5F);
        FTRenderHelper.drawRect(x + columnOffset, y, columnWidth, columnHeight);

        GL11.glColor4f(0, 0, 0, 0.2F);
        // Inner panels start 17 pixels below the column top, which leaves room for the header line
        // drawn at y + 5.
        FTRenderHelper.drawRect(x - columnOffset - columnWidth + slotBorder / 2, y + 17, columnWidth - slotBorder, columnHeight - 17 - slotBorder / 2);
        FTRenderHelper.drawRect(x + columnOffset + slotBorder / 2, y + 17, columnWidth - slotBorder, columnHeight - 17 - slotBorder / 2);

        this.func_73732_a(field_146289_q, EnumChatFormatting.BOLD + String.format("%s (%s)", FTTeam.RED.getLocalizedName() + EnumChatFormatting.RESET, FTTeam.RED.getMembers(field_146297_k.field_71441_e).size()), x - columnOffset - columnWidth / 2, y + 5, 0xFFFFFF);
        this.func_73732_a(field_146289_q, EnumChatFormatting.BOLD + String.format("%s (%s)", FTTeam.BLUE.getLocalizedName() + EnumChatFormatting.RESET, FTTeam.BLUE.getMembers(field_146297_k.field_71441_e).size()), x + columnOffset + columnWidth / 2, y + 5, 0xFFFFFF);

        // Blended positions are computed once per frame so the row loop reads one value per
        // player.
        Map<String, Float> timers = new HashMap<String, Float>();

        for (String s : getPlayers())
        {
            timers.put(s, SHRenderHelper.interpolate(getAnimationTimer(s), getPrevAnimationTimer(s)));
        }

        // left and right hold the pixel height already used in each column; every row adds to both
        // in proportion to its slide position.
        int left = 0;
        int right = 0;
        int hiddenLeft = 0;
        int hiddenRight = 0;

        for (String s : getPlayers())
        {
            ScorePlayerTeam team = ScoreboardHelper.getTeamForPlayer(field_146297_k.field_71441_e, s);
            float f = timers.get(s);

            // At f = 0 the row sits inside the left column; at f = 1 it moves by columnWidth + 10
            // + 1 pixels, which places it inside the right column.
            int displayX = x - columnOffset - columnWidth + slotBorder + (int)((columnWidth + columnOffset * 2 + 1) * f);
            // Height is a blend of the two stacks by f. Example: left 48, right 0, f 0.5 gives 24,
            // plus the border and a 15-pixel header gap.
            int displayY = y + slotBorder + (int)(left * (1 - f) + right * f) + 15;

            // A row that would reach past the column bottom is not drawn; it is counted toward the
            // overflow label of the side it is nearer.
            if (displayY < y + columnHeight - slotBorder - 20)
            {
                GL11.glColor4f(0, 0, 0, 0.2F);
                FTRenderHelper.drawRect(displayX, displayY, columnWidth - slotBorder * 2, 22);

                // The name starts 24 pixels in, past the head images.
                this.func_73731_b(field_146289_q, team != null ? team.func_142053_d(s) : s, displayX + 24, displayY + 7, 0xFFFFFF);

                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glColor4f(1, 1, 1, 1);
                field_146297_k.func_110434_K().func_110577_a(TextureHelper.getSkin(s));

                float size = 0.5F;

                // Draws two regions of the skin texture: the first at scale 0.5 (16 pixels) offset
                // by 3, the second at 0.5625 (18 pixels) offset by 2, so the second extends one
                // pixel beyond the first on each side. The extra 0.5 on y halves the drawn height
                // of each 32 × 64 source region.
                GL11.glPushMatrix();
                GL11.glPushMatrix();
                GL11.glTranslatef(displayX + 3, displayY + 3, 0);
                GL11.glScalef(size, 0.5F * size, size);
                this.func_73729_b(0, 0, 32, 64, 32, 64);
                GL11.glPopMatrix();

                size = 0.5625F;

                GL11.glPushMatrix();
                GL11.glTranslatef(displayX + 2, displayY + 2, 0);
                GL11.glScalef(size, 0.5F * size, size);
                this.func_73729_b(0, 0, 160, 64, 32, 64);
                GL11.glPopMatrix();
                GL11.glPopMatrix();

                // Each drawn row takes 24 pixels (22 + slotOffset 2), split between the two stacks
                // by f. The compound assignment truncates the float sum to an int.
                left += (22 + slotOffset) * (1 - f);
                right += (22 + slotOffset) * f;
            }
            else if (f < 0.5F)
            {
                ++hiddenLeft;
            }
            else
            {
                ++hiddenRight;
            }
        }

        if (hiddenLeft > 0)
        {
            String s = I18n.func_135052_a("gui.teamSelect.more", hiddenLeft);
            this.func_73731_b(field_146289_q, s, x - columnOffset - columnWidth + 4, y + columnHeight - 4, 0xFFFFFF);
        }

        if (hiddenRight > 0)
        {
            String s = I18n.func_135052_a("gui.teamSelect.more", hiddenRight);
            // Right-aligned by subtracting the label's rendered width.
            this.func_73731_b(field_146289_q, s, x + columnOffset + columnWidth - 3 - field_146289_q.func_78256_a(s), y + columnHeight - 4, 0xFFFFFF);
        }

        GL11.glDisable(GL11.GL_BLEND);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Button that draws only its centered label, with no textured background. Color order:
     * packedFGColour if nonzero, then the disabled color, then the hover color, otherwise the
     * default.
     */
    private class Button extends GuiButton
    {
        public Button(int id, int x, int y, int width, int height, String text)
        {
            super(id, x, y, width, height, text);
        }

        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
        {
            if (this.field_146125_m)
            {
                GL11.glColor4f(1, 1, 1, 1);
                // Hover is recomputed from the bounds on every draw, before func_146119_b runs.
                this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
                this.func_146119_b(mc, mouseX, mouseY);
                int color = 14737632;
                if (packedFGColour != 0)
                {
                    color = packedFGColour;
                }
                else if (!this.field_146124_l)
                {
                    color = 10526880;
                }
                else if (this.field_146123_n)
                {
                    color = 16777120;
                }
                // The y offset centers an 8-pixel text line in the button height.
                this.func_73732_a(mc.field_71466_p, this.field_146126_j, this.field_146128_h + this.field_146120_f / 2, this.field_146129_i + (this.field_146121_g - 8) / 2, color);
            }
        }
    }
}
