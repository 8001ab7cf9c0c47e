package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

/**
 * A fabricator node in the tree: a hexagon 24 wide (12 from its centre to a side, 13.856406 to a
 * corner), drawn at each place the layout gives it, coloured by whether the player has unlocked
 * it, can unlock it or neither, with the node's suit (or its initial) on it. Nodes order by name.
 */
@SideOnly(Side.CLIENT)
public class Node extends Gui implements Comparable<Node>, FabricatorColors
{
    /**
     * From the centre to the middle of a side.
     */
    private static final float APOTHEM = 12.0F;
    /**
     * From the centre to a corner: 12 divided by cos 30°, which is 12 / 0.866 = 13.856.
     */
    private static final float RADIUS = 13.856406F;

    public final FabricatorNode entry;
    public final List<Point2f> positions = new ArrayList<>();
    public final List<Node> parents = new ArrayList<>();
    public final List<Node> children = new ArrayList<>();

    private int hoverIndex = -1;
    private float hoverTimer;
    private float prevHoverTimer;

    public Node(FabricatorNode node)
    {
        entry = node;
    }

    public void addChild(Node node)
    {
        children.add(node);
        // Links both ways, so each node knows both its parents and its children.
        node.parents.add(this);
    }

    /**
     * Forgets its places in the last layout.
     */
    public void reset()
    {
        // The layout fills the positions again. A stale hover is dropped with them.
        positions.clear();
        hoverIndex = -1;
    }

    /**
     * The hover highlight eases toward 1 while the mouse is over it, a third of the way a tick.
     */
    public void update()
    {
        prevHoverTimer = hoverTimer;
        // Eases a third of the remaining way each tick. From 0 while hovered it goes 0.333, 0.556
        // and so on.
        hoverTimer += ((hoverIndex > -1 ? 1 : 0) - hoverTimer) / 3F;
    }

    /**
     * How many slots wide the tree of its ancestors is: 1 without parents, else the sum of its
     * parents' widths.
     */
    public int getParentTreeWidth()
    {
        // The parent links must have no cycle, or this never returns. Two parents without parents
        // give a width of 2.
        return parents.isEmpty() ? 1 : parents.stream().mapToInt(Node::getParentTreeWidth).sum();
    }

    /**
     * Whether the point, in tree space, is inside the node at one of its places; that place is
     * the hovered one.
     */
    public boolean calculateHover(float x, float y)
    {
        hoverIndex = -1;

        for (int i = 0; i < positions.size(); ++i)
        {
            float dx = Math.abs(x - positions.get(i).x);
            float dy = Math.abs(y - positions.get(i).y);

            // The test for a pointy-topped hexagon. At dx 0, dy may be up to 13.856 (the top
            // corner); at dx 12, only up to 13.856 − 12/√3 = 6.928 (a side corner).
            if (dx <= APOTHEM && dy <= RADIUS - dx / MathHelper.func_76129_c(3))
            {
                // The first place that matches is the hovered one; later places are not tested.
                hoverIndex = i;
                return true;
            }
        }
        return false;
    }

    public int hoverIndex()
    {
        return hoverIndex;
    }

    public float getHoverTimer()
    {
        return SHRenderHelper.interpolate(hoverTimer, prevHoverTimer);
    }

    public void drawNode(GuiHeroTree gui, NodeTree tree, RenderItem itemRender, float z, float nav, float ticks, float partialTicks, Minecraft mc, FontRenderer fontRenderer)
    {
        FabricatorData.NodeEntry e = entry.get(mc.field_71439_g);
        boolean unlocked = e.isUnlocked();
        // A node counts as ready only while it is still locked.
        boolean ready = !unlocked && e.canUnlock(mc.field_71439_g);
        float hover = getHoverTimer();
        int[] colors;

        if (unlocked)
        {
            // Entry 0 is the glow. Only ready nodes have one; 0 draws none.
            colors = new int[] {0, NODE_UNL1, SHRenderHelper.blend(NODE_UNL2, NODE_UNL2H, hover)};
        }
        else if (ready)
        {
            // Ready nodes pulse, a cycle every 40 ticks
            float pulse = (MathHelper.func_76126_a(ticks * (float) Math.PI / 20) + 1) / 2;
            colors = new int[] {NODE_RDY1_1, SHRenderHelper.blend(NODE_RDY1_0, NODE_RDY1_1, pulse), SHRenderHelper.blend(NODE_RDY2, NODE_RDY2H, hover)};
        }
        else
        {
            colors = new int[] {0, NODE_LKD1, SHRenderHelper.blend(NODE_LKD2, NODE_LKD2H, hover)};
        }

        for (Point2f p : positions)
        {
            GL11.glPushMatrix();
            // Only the spacing scales with nav; the hexagon keeps its size.
            GL11.glTranslatef(p.x * nav, p.y * nav, 0);
            // The hexagon is untextured. Texturing must be back on before the item or the letter
            // is drawn.
            DynamicButton.setupRender();
            drawBackground(colors, z);
            DynamicButton.finishRender();
            drawForeground(this, itemRender, entry, unlocked || ready, hover, mc, fontRenderer);
            GL11.glPopMatrix();
        }
    }

    /**
     * The hexagon at the origin: colors are the glow around it (0 for none), its border and its
     * fill, each 0xRRGGBB.
     */
    public static void drawBackground(int[] colors, float z)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        if (colors[0] != 0)
        {
            // A translucent glow reaching 3 past the corners.
            hexagon(tessellator, GL11.GL_TRIANGLE_FAN, colors[0], 0x60, RADIUS + 3, z);
        }
        hexagon(tessellator, GL11.GL_TRIANGLE_FAN, colors[1], 255, RADIUS, z);
        // The fill is 1.5 smaller than the border, which leaves a ring of border colour around it.
        hexagon(tessellator, GL11.GL_TRIANGLE_FAN, colors[2], 255, RADIUS - 1.5F, z);
    }

    private static void hexagon(Tessellator tessellator, int mode, int color, int alpha, float radius, float z)
    {
        tessellator.func_78371_b(mode);
        tessellator.func_78384_a(color, alpha);

        for (int i = 0; i < 6; ++i)
        {
            // Pointy-topped: the first corner is straight up
            double angle = Math.toRadians(i * 60 - 90);
            // The hexagon is convex, so a fan from the first corner covers it.
            tessellator.func_78377_a(Math.cos(angle) * radius, Math.sin(angle) * radius, z);
        }
        tessellator.func_78381_a();
    }

    /**
     * What the node shows on its hexagon: the chestplate of its suit, or else its initial; dimmed
     * unless the node is available.
     */
    public static void drawForeground(Gui gui, RenderItem renderItem, FabricatorNode node, boolean available, float hover, Minecraft mc, FontRenderer fontRenderer)
    {
        // Grows up to 15% at full hover.
        float scale = 1 + hover * 0.15F;
        GL11.glPushMatrix();
        GL11.glScalef(scale, scale, 1);
        // Dims the item or letter to 40% alpha when not available. It is reset below so later
        // drawing is not dimmed.
        GL11.glColor4f(1, 1, 1, available ? 1 : 0.4F);
        HeroIteration iter = node.getSuit() != null ? HeroIteration.get(node.getSuit().toString()) : null;

        if (iter != null)
        {
            // A 16-pixel item, centred on the origin.
            renderItem.func_82406_b(fontRenderer, mc.func_110434_K(), ModItems.heroChestplate.create(iter), -8, -8);
        }
        else
        {
            // A missing or empty name shows "?".
            String s = node.getLocalizedName() != null && !node.getLocalizedName().isEmpty() ? node.getLocalizedName().substring(0, 1) : "?";
            gui.func_73732_a(fontRenderer, s, 0, -4, available ? TEXT : TEXTBG);
        }
        GL11.glColor4f(1, 1, 1, 1);
        GL11.glPopMatrix();
    }

    @Override
    public int compareTo(Node o)
    {
        // Ordered by the entry's name; nodes whose names are equal compare as 0.
        return entry.getName().compareTo(o.entry.getName());
    }
}
