package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

/**
 * The panel at the right of the tree that shows the node in focus: its name, its conditions with
 * how far the player is through each, and the unlock button. It slides in while a node is
 * selected (the tree's focused node, or none), and sends a particle from a condition to the button
 * for each condition an unlock spends.
 */
@SideOnly(Side.CLIENT)
public class Sidebar extends Gui implements FabricatorColors
{
    private static final int WIDTH = 130;
    private static final int ROW = 20;

    private final GuiHeroTree parent;
    private final DynamicButton unlockButton = new DynamicButton();
    /**
     * Each entry is {condition index, ticks left, total ticks}.
     */
    private final List<int[]> particles = new ArrayList<>();
    private Node selected;
    private float open;
    private float prevOpen;
    private int mouseX = -1;
    private int mouseY = -1;

    public Sidebar(GuiHeroTree parent)
    {
        this.parent = parent;
    }

    public void select(Node node)
    {
        selected = node;
    }

    public Node selected()
    {
        return selected;
    }

    /**
     * Follows the tree's focus (not during an unlock), slides a third of the way in or out, and
     * moves the particles on.
     */
    public void update()
    {
        if (!parent.unlocking)
        {
            // During an unlock the selection is held, so the panel does not switch away from the
            // node being unlocked.
            selected = parent.tree.focused();
        }
        prevOpen = open;
        open += ((selected != null ? 1 : 0) - open) / 3F;
        // Laid out at the full tick, so the hit box matches the panel's position this tick.
        layout();
        unlockButton.update(isUnlockHovered());
        // Counts each particle down once per tick and drops it once below 0. A particle given n
        // ticks lasts n + 1 updates.
        particles.removeIf(t -> --t[1] < 0);
    }

    /**
     * A particle leaves the condition of the index, for the ticks given.
     */
    public void addParticle(int index, int ticks)
    {
        particles.add(new int[] {index, ticks, ticks});
    }

    private int getX(float partialTicks)
    {
        // The panel's left edge. With a screen 400 wide and the panel half open, it is 400 − 65 =
        // 335.
        return parent.field_146294_l - Math.round(WIDTH * (prevOpen + (open - prevOpen) * partialTicks));
    }

    private void layout()
    {
        unlockButton.x = getX(1) + 10;
        unlockButton.y = parent.field_146295_m - 30;
        unlockButton.width = WIDTH - 20;
        unlockButton.height = 20;
        // Clickable only once the panel is more than half open.
        unlockButton.visible = selected != null && open > 0.5F;
    }

    public boolean isUnlockHovered()
    {
        return unlockButton.isInside(mouseX, mouseY);
    }

    /**
     * A left click on the button of a node the player can unlock starts the unlock, with a
     * particle for each of the node's conditions.
     */
    public void mouseClicked(int x, int y, int button, Minecraft mc)
    {
        // Laid out again, so the click is tested against the current screen size.
        layout();

        if (button == 0 && selected != null && unlockButton.isInside(x, y) && selected.entry.get(mc.field_71439_g).canUnlock(mc.field_71439_g))
        {
            mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1));
            // One particle for each of the node's conditions.
            parent.triggerUnlock(selected.entry.conditions.size());
        }
    }

    public void drawSidebar(int mouseX, int mouseY, float partialTicks, Minecraft mc, FontRenderer font)
    {
        this.mouseX = mouseX;
        this.mouseY = mouseY;

        // With no selection nothing is drawn, even while the panel slides out.
        if (selected == null || open <= 0 && prevOpen <= 0)
        {
            return;
        }
        int x = getX(partialTicks);
        EntityPlayer player = mc.field_71439_g;
        FabricatorData.NodeEntry e = selected.entry.get(player);
        DynamicButton.setupRender();
        func_73733_a(x, 0, parent.field_146294_l, parent.field_146295_m, 0xE0000000 | BG1, 0xE0000000 | BG2);
        DynamicButton.finishRender();
        font.func_78261_a(selected.entry.getLocalizedName(), x + 8, 10, TEXT);

        int y = 30;

        for (Condition c : selected.entry.conditions)
        {
            // Once the node is unlocked, every condition shows as complete.
            boolean complete = e.isUnlocked() || e.isComplete(c);
            // Descriptions are trimmed to the panel's width less 16.
            font.func_78276_b(font.func_78269_a(c.getDescriptionString(), WIDTH - 16), x + 8, y, complete ? CRITCOMPLETE : TEXT);
            // Progress is capped at the count needed, so 7 of 5 shows as 5/5.
            font.func_78276_b(Math.min(e.getProgress(c), c.minSuccessCount) + "/" + c.minSuccessCount, x + 8, y + 9, complete ? CRITCOMPLETE : TEXTBG);
            y += ROW;
        }

        for (int[] p : particles)
        {
            // From the condition's row to the button, as the particle's ticks run out
            float f = 1 - (p[1] - partialTicks) / p[2];
            // From the condition's row, at 30 + index × 20, to the button's top.
            int py = Math.round(30 + p[0] * ROW + (unlockButton.y - 30 - p[0] * ROW) * Math.max(f, 0));
            func_73734_a(x + WIDTH / 2 - 1, py - 1, x + WIDTH / 2 + 1, py + 1, 0xFF000000 | CRITCOMPLETE);
        }

        layout();
        String s = I18n.func_135052_a(e.isUnlocked() ? "gui.suit_database.unlocked" : "gui.suit_database.unlock");
        unlockButton.draw(s, !e.isUnlocked() && e.canUnlock(player), partialTicks, font);
        // Resets the alpha, so what is drawn after the panel is not faded.
        SHRenderHelper.setAlpha(1);
    }

    /**
     * Over the button of a node that cannot be unlocked yet: what it still needs, the nodes it
     * requires and the conditions not met.
     */
    public List<String> getHoverText(EntityPlayer player)
    {
        if (selected == null || !isUnlockHovered())
        {
            return Collections.emptyList();
        }
        FabricatorData.NodeEntry e = selected.entry.get(player);

        // Only a locked node that cannot be unlocked gets the list.
        if (e.isUnlocked() || e.canUnlock(player))
        {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        list.add(I18n.func_135052_a("gui.suit_database.locked"));

        for (String key : selected.entry.requirements)
        {
            FabricatorNode node = FabricatorRegistry.map().get(key);

            // Requirement keys that name no registered node are skipped.
            if (node != null && !node.get(player).isUnlocked())
            {
                list.add(EnumChatFormatting.GRAY + node.getLocalizedName());
            }
        }
        for (Condition c : selected.entry.conditions)
        {
            if (!e.isComplete(c))
            {
                list.add(EnumChatFormatting.GRAY + c.getDescriptionString());
            }
        }
        return list;
    }
}
