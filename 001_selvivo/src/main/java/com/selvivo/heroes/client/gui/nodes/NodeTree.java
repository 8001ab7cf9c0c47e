/*
 * Lays out, animates and draws the fabricator node graph for the GuiHeroTree screen. initNodes
 * rebuilds the layout each time navigation completes: it shows the root nodes in a circle, every
 * node with a suit in a staggered grid for the overview, or a focused node with its parent chain
 * fanned out on one side and its children on the other. update runs once per tick and moves the
 * pan, zoom and navigation timer toward their targets, keeping previous values so the getters can
 * interpolate by partial tick. drawTree runs each frame to set the hovered node, draw lines, nodes
 * and label, and turn mouse drags into panning.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class NodeTree extends Gui implements FabricatorColors
{
    /**
     * Nodes that are drawn and updated, in Node's natural order with no duplicates; a node reached
     * by several paths is stored once but may hold several positions.
     */
    private final Set<Node> nodes = new TreeSet<>();
    /**
     * Every node visible to the player from the last full rebuild; it is refilled only when
     * nothing is focused or overview is on, and getNode searches it.
     */
    private final List<Node> allNodes = new ArrayList<>();
    private final List<NodeLine> lines = new ArrayList<>();

    private Node focused;
    private Node hovered;

    private Rectangle2D.Float bounds;

    private boolean isOverview;

    private float panX;
    private float prevPanX;
    private float panY;
    private float prevPanY;

    private float panTargetX;
    private float panTargetY;

    private float zoom = 1;
    private float prevZoom;
    private int zoomTarget;

    private boolean isNavigating;
    /**
     * Starts at 1 so that, with no navigation pending, the first ticks count it down to 0 and the
     * tree expands in from its origin.
     */
    private float navTimer = 1;
    private float prevNavTimer;

    private boolean clicked;
    private boolean prevClicked;
    private int prevMouseX;
    private int prevMouseY;

    private final GuiHeroTree parent;

    public NodeTree(GuiHeroTree parent)
    {
        this.parent = parent;
    }

    public void initNodes()
    {
        nodes.forEach(Node::reset);
        nodes.clear();
        lines.clear();

        float minX = 0;
        float minY = 13.856406F;
        float maxX = 0;
        float maxY = 0;
        bounds = null;

        // A full rebuild from the registry happens only for the root view and the overview; a
        // focused layout reuses the Node objects and links from the last full rebuild.
        if (focused == null || isOverview)
        {
            EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
            Map<String, Node> map = new HashMap<>();
            allNodes.clear();

            for (Map.Entry<String, FabricatorNode> e : FabricatorRegistry.map().entrySet())
            {
                Node node = new Node(e.getValue());
                FabricatorData.NodeEntry entry;

                // The entry is fetched only when hideUntilAvailable is set; such a node is kept
                // only if it is unlocked or the player can unlock it.
                if (!node.entry.hideUntilAvailable || (entry = node.entry.get(player)).isUnlocked() || entry.canUnlock(player))
                {
                    allNodes.add(node);
                    map.put(e.getKey(), node);
                }
            }

            allNodes.sort(null);

            for (Node node : allNodes)
            {
                boolean isRoot = true;

                // Requirements naming a node that was filtered out or is unknown are skipped, so
                // that node can end up as a root.
                for (String key : node.entry.requirements)
                {
                    Node parent = map.get(key);

                    if (parent != null)
                    {
                        parent.addChild(node);
                        isRoot = false;
                    }
                }

                // The overview takes every node with a suit whether or not it is a root; the
                // normal view takes only roots.
                if (isOverview ? node.entry.getSuit() != null : isRoot)
                {
                    nodes.add(node);
                }
            }

            if (isOverview)
            {
                // Integer division sets the row width: 10 nodes give min(2, 7) * 24 = 48, so x
                // runs -48, -24, 0, 24, 48 and wraps after the fifth node; at most 7 * 24 = 336
                // gives 29 nodes a row.
                float maxW = Math.min(nodes.size() / 4, 7) * 24.0F;
                float x = -maxW;
                float y = 0;
                boolean oddRow = false;

                minX = x + 12.0F;
                minY = y + 13.856406F;
                maxX = maxW - 12.0F;

                for (Node node : nodes)
                {
                    // Odd rows are shifted by 12, half the 24 column step, so the rows are
                    // staggered.
                    node.positions.add(new Point2f(x + (oddRow ? 12.0F : 0), y));
                    x += 24.0F;

                    if (x > maxW)
                    {
                        x = -maxW;
                        y += 20.784609F;
                        oddRow = !oddRow;
                    }
                }

                // If the last row filled exactly, y has already moved to the next row before this
                // is taken.
                maxY = y - 13.856406F;
            }
            else
            {
                float spacing = 30;
                // The radius makes the circle's circumference about 30 per root, so neighbours sit
                // about 30 apart; 8 roots give 30 * 8 / 2 / PI, about 38.2, and fewer than 7 use
                // the floor of 30.
                float dist = Math.max((float) (spacing * nodes.size() / 2 / Math.PI), spacing);
                int i = 0;

                for (Node node : nodes)
                {
                    // Angles start at -90 degrees and step evenly; x and y are the cosine and sine
                    // of the angle times the radius.
                    float angle = (float) Math.toRadians(i * 360f / nodes.size() - 90);
                    float x = MathHelper.func_76134_b(angle) * dist;
                    float y = MathHelper.func_76126_a(angle) * dist;
                    node.positions.add(new Point2f(x, y));

                    minX = Math.min(minX, x + 12.0F);
                    minY = Math.min(minY, y + 13.856406F);
                    maxX = Math.max(maxX, x - 12.0F);
                    maxY = Math.max(maxY, y - 13.856406F);
                    i++;
                }
            }
        }
        else
        {
            Point2f p = new Point2f();
            nodes.add(focused);
            focused.positions.add(p);

            // Parents are placed recursively, but only the focused node's direct children are laid
            // out.
            calculateParentPos(focused, p);
            calculateChildPos(focused);

            for (Node node : nodes)
            {
                for (Point2f p1 : node.positions)
                {
                    minX = Math.min(minX, p1.x + 12.0F);
                    minY = Math.min(minY, p1.y + 13.856406F);
                    maxX = Math.max(maxX, p1.x - 12.0F);
                    maxY = Math.max(maxY, p1.y - 13.856406F);
                }
            }
        }

        bounds = new Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY);

        if (bounds != null)
        {
            panTargetX = 0;
            // Vertical pan centres the bounds, limited to a third of the screen height either way.
            panTargetY = MathHelper.func_76131_a(-bounds.y - bounds.height / 2, -parent.field_146295_m / 3, parent.field_146295_m / 3);
        }
    }

    /**
     * Places each parent 43 further along y than the child at lastPos and recurses, so every
     * ancestor is positioned relative to the position it was reached from.
     */
    private void calculateParentPos(Node node, Point2f lastPos)
    {
        if (!node.parents.isEmpty())
        {
            float spacing = 30;
            float y = 43;
            float totalWidth = 0;

            // Each parent gets a slot 30 times its parent-tree width, so wider ancestries take
            // more room side by side.
            for (Node parent : node.parents)
            {
                totalWidth += parent.getParentTreeWidth() * spacing;
            }

            float x = -totalWidth / 2;

            for (int i = 0; i < node.parents.size(); i++)
            {
                Node parent = node.parents.get(i);
                float w = parent.getParentTreeWidth() * spacing / 2;
                // Steps half a slot before and half after placing, centring each parent in its
                // slot: widths 1 and 2 give a total of 90, x starts at -45, the first parent goes
                // at -30 and the second at +15.
                x += w;
                Point2f p = new Point2f(lastPos.x + x, lastPos.y + y);

                lines.add(new NodeLine(parent, node, lastPos, p));
                nodes.add(parent);
                parent.positions.add(p);
                // A parent reached again through another child gets one more position, and a
                // matching line.
                calculateParentPos(parent, p);

                x += w;
            }
        }
    }

    /**
     * Places the direct children of a node assumed to be at the origin; each line runs from the
     * child's position to the origin.
     */
    private void calculateChildPos(Node node)
    {
        if (!node.children.isEmpty())
        {
            // A node with no parents switches to the grid above 16 children, one with parents
            // above 8.
            if (node.children.size() > (node.parents.isEmpty() ? 16 : 8))
            {
                // Half the row width comes from floor(sqrt(n)) * 24 / 2: 20 children give 4 * 24 /
                // 2 = 48 and left = -54, so a row holds x = -54, -30, -6, 18, 42 before wrapping.
                float maxW = MathHelper.func_76141_d(MathHelper.func_76129_c(node.children.size())) * 24.0F / 2;
                float left = -maxW - 6.0F;
                float x = left;
                float y = -43;
                boolean oddRow = false;

                for (Node child : node.children)
                {
                    Point2f p = new Point2f(x + (oddRow ? 12.0F : 0), y);
                    child.positions.add(p);
                    lines.add(new NodeLine(node, child, p, new Point2f()));
                    nodes.add(child);

                    x += 24.0F;

                    if (x > maxW)
                    {
                        x = left;
                        y -= 20.784609F;
                        oddRow = !oddRow;
                    }
                }
            }
            else
            {
                float spacing = 30;
                // A rootless node with more than 4 children uses a full circle; otherwise the fan
                // spans 37.5, 75, 112.5 or 150 degrees for 1, 2, 3 or 4 or more children.
                float maxAngle = node.parents.isEmpty() && node.children.size() > 4 ? 360 : 112.5F * Math.min(node.children.size(), 4) / 3;
                // The offset centres the fan on -90 degrees, the side opposite the parents.
                float angleOffset = 90 + maxAngle / 2;

                // The radius makes the arc about 30 per child: 3 children over 112.5 degrees give
                // about 45.8, and a result under 30 is raised to 30.
                float dist = Math.max((float) (spacing * node.children.size() / Math.PI * 180 / maxAngle), spacing);

                for (int i = 0; i < node.children.size(); i++)
                {
                    Node child = node.children.get(i);
                    // Each child sits at the centre of its share of the arc: with 3 children over
                    // 112.5 degrees the angles are -127.5, -90 and -52.5.
                    float angle = (float) Math.toRadians((i + 0.5F) * maxAngle / node.children.size() - angleOffset);
                    float x = MathHelper.func_76134_b(angle) * dist;
                    float y = MathHelper.func_76126_a(angle) * dist;

                    Point2f p = new Point2f(x, y);
                    child.positions.add(p);
                    lines.add(new NodeLine(node, child, p, new Point2f()));
                    nodes.add(child);
                }
            }
        }
    }

    public void update()
    {
        // Copying the previous values first lets the getters interpolate between the last two
        // ticks.
        prevNavTimer = navTimer;
        prevPanX = panX;
        prevPanY = panY;
        prevZoom = zoom;

        final float step = 1f / 6f;

        if (isNavigating)
        {
            // Once the collapse finishes the layout is rebuilt; the timer is then at or above 1,
            // so the next tick falls to the else branch and counts back down.
            if (navTimer >= 1)
            {
                isNavigating = false;
                initNodes();
            }

            if (navTimer < 1)
            {
                navTimer += step;
            }
        }
        else if (navTimer > 0)
        {
            navTimer -= step;
        }

        // Zoom closes a quarter of the gap per tick toward 1 + zoomTarget * 0.25, which lies in
        // 0.5 to 1.5 because scrollInput keeps zoomTarget between -2 and 2.
        zoom += (1 + zoomTarget * 0.25F - zoom) / 4;
        panX += (panTargetX - panX) / 3;
        panY += (panTargetY - panY) / 3;

        nodes.forEach(Node::update);
    }

    public void resetNavigation(boolean overview)
    {
        // Starts only when no navigation is running and the view would change: switching into
        // overview, or back to the root view from a focused node or from overview.
        if (!isNavigating && (overview ? !isOverview : focused != null || isOverview))
        {
            focused = null;
            isNavigating = true;
            isOverview = overview;
            zoomTarget = 0;
            parent.sidebar.select(null);
        }
    }

    /**
     * Returns true only when a navigation to a different node was started; mouseClicked uses this
     * to play the click sound only then.
     */
    public boolean navigateTo(Node node)
    {
        if (!isNavigating && node != focused)
        {
            focused = node;
            isNavigating = true;
            isOverview = false;
            zoomTarget = 0;
            return true;
        }

        return false;
    }

    public Node getNode(String name)
    {
        // Linear search by name that returns null when nothing matches; a null name throws once
        // allNodes is non-empty.
        return allNodes.stream().filter(t -> name.equals(t.entry.getName())).findFirst().orElse(null);
    }

    public float getTimer()
    {
        return SHRenderHelper.interpolate(navTimer, prevNavTimer);
    }

    public float getZoomScale()
    {
        return SHRenderHelper.interpolate(zoom, prevZoom);
    }

    public float getX()
    {
        // The tree origin is the screen centre plus the interpolated pan.
        return parent.field_146294_l / 2 + SHRenderHelper.interpolate(panX, prevPanX);
    }

    public float getY()
    {
        return parent.field_146295_m / 2 + SHRenderHelper.interpolate(panY, prevPanY);
    }

    public Node hovered()
    {
        return hovered;
    }

    public Node focused()
    {
        return focused;
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton, Minecraft mc)
    {
        if (mouseButton == 2)
        {
            zoomTarget = 0;
        }
        else if (mouseButton == 0 && hovered != null && navigateTo(hovered))
        {
            mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1));
        }
    }

    public void drawTree(int mouseX, int mouseY, float z, float partialTicks, RenderItem itemRender, Minecraft mc, FontRenderer fontRenderer)
    {
        float lineWidth = GL11.glGetFloat(GL11.GL_LINE_WIDTH);
        float ticks = mc.field_71439_g.field_70173_aa + partialTicks;
        // nav is 1 when the tree is settled and falls toward 0 while navigating; node positions
        // are multiplied by it, so nodes collapse toward the origin and spread out again.
        float nav = 1 - FiskMath.curve(SHRenderHelper.interpolate(navTimer, prevNavTimer));

        float x = getX();
        float y = getY();
        float scale = getZoomScale();

        // The mouse is converted into tree space by removing the origin and dividing by the zoom;
        // nothing is hovered while the sidebar's unlock control is hovered.
        hovered = parent.sidebar.isUnlockHovered() ? null : nodes.stream().filter(t -> t.calculateHover((mouseX - x) / scale, (mouseY - y) / scale)).findFirst().orElse(null);

        field_73735_i = z;

        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, 0);
        GL11.glScalef(scale, scale, 1);
        GL11.glLineWidth(3 * scale);

        lines.forEach(t -> t.drawLine(field_73735_i, nav, ticks, mc));

        // The line width is restored here, before nodes are drawn, not at the end.
        GL11.glLineWidth(lineWidth);
        nodes.forEach(t -> t.drawNode(parent, this, itemRender, field_73735_i, nav, ticks, partialTicks, mc, fontRenderer));
        drawLabel(x, y, nav, scale, fontRenderer);

        GL11.glPopMatrix();

        // Drag deltas are measured from the previous frame's mouse position, which is recorded on
        // the frame the press is first seen, so the first drag step does not jump.
        if (clicked)
        {
            panTargetX += mouseX - prevMouseX;
            panTargetY += mouseY - prevMouseY;
            prevMouseX = mouseX;
            prevMouseY = mouseY;
            limitEdgePanning(scale);
        }

        boolean mouseDown = Mouse.isButtonDown(0);

        if ((!clicked && prevClicked) || !mouseDown)
        {
            clicked = false;
        }
        else
        {
            clicked = true;
            prevMouseX = mouseX;
            prevMouseY = mouseY;
        }

        prevClicked = mouseDown;
    }

    /**
     * Draws only when settled and uses a translate that is not undone here, so it must run inside
     * drawTree's pushed matrix, which restores it.
     */
    public void drawLabel(float x, float y, float nav, float scale, FontRenderer fontRenderer)
    {
        if (hovered != null && nav == 1)
        {
            int i = hovered.hoverIndex();

            if (i > -1 && i < hovered.positions.size())
            {
                Point2f p = hovered.positions.get(i);
                float hl = hovered.getHoverTimer();

                if (hl > 0)
                {
                    String s = StringUtils.func_76338_a(hovered.entry.getLocalizedName());
                    // Width is measured on the full name, so the flip choice stays fixed while
                    // characters appear.
                    int textWidth = fontRenderer.func_78256_a(s);
                    // The hover timer reveals the name gradually: a 10 character name at 0.5 shows
                    // 5 characters.
                    s = s.substring(0, Math.round(s.length() * hl));

                    if (!s.isEmpty())
                    {
                        float xOffset = 12.0F;
                        // Flips the label to the node's left when the full text would cross the
                        // right edge of the screen.
                        boolean flipped = (x + (xOffset * 1.15F + p.x * nav + textWidth + 1) * scale >= parent.field_146294_l);
                        xOffset *= 1 + 0.15F * hl;
                        float maxY = fontRenderer.field_78288_b + 4;
                        float x0 = 4 + textWidth * hl;
                        float minX = flipped ? -x0 : 0;
                        float maxX = flipped ? 0 : x0;
                        // The second quad is a third wider than the first, on the side away from
                        // the node.
                        float extraWidth = (maxX - minX) / 3F;

                        int alpha0 = 0;
                        int alpha1 = 0x80;

                        if (flipped)
                        {
                            xOffset = -xOffset;

                            alpha0 = alpha1;
                            alpha1 = 0;
                        }

                        GL11.glDepthMask(false);
                        GL11.glEnable(GL11.GL_BLEND);
                        // The z translation of 1000 draws the label in front of the nodes.
                        GL11.glTranslatef(p.x * nav + xOffset, p.y * nav - fontRenderer.field_78288_b / 2 - 2, 1000);

                        DynamicButton.setupRender();
                        Tessellator tessellator = Tessellator.field_78398_a;
                        tessellator.func_78382_b();
                        tessellator.func_78384_a(11400191, alpha0);
                        tessellator.func_78377_a(maxX, 0, field_73735_i);
                        tessellator.func_78384_a(11400191, alpha1 / 2);
                        tessellator.func_78377_a(minX, 0, field_73735_i);
                        tessellator.func_78377_a(minX, maxY, field_73735_i);
                        tessellator.func_78384_a(11400191, alpha0);
                        tessellator.func_78377_a(maxX, maxY, field_73735_i);

                        minX += flipped ? -extraWidth : 0;
                        maxX += flipped ? 0 : extraWidth;

                        tessellator.func_78384_a(11400191, alpha0);
                        tessellator.func_78377_a(maxX, 1, field_73735_i);
                        tessellator.func_78384_a(11400191, alpha1);
                        tessellator.func_78377_a(minX, 1, field_73735_i);
                        tessellator.func_78377_a(minX, maxY - 1, field_73735_i);
                        tessellator.func_78384_a(11400191, alpha0);
                        tessellator.func_78377_a(maxX, maxY - 1, field_73735_i);
                        tessellator.func_78381_a();
                        DynamicButton.finishRender();

                        GL11.glTranslatef(flipped ? -2 - textWidth * hl : 2, 0, 0);
                        // A darker copy offset by one pixel is drawn first, then the white text on
                        // top, giving a drop shadow.
                        fontRenderer.func_78276_b(s, 1, 3, 4615027);
                        fontRenderer.func_78276_b(s, 0, 2, -1);
                        GL11.glDepthMask(true);
                    }
                }
            }
        }
    }

    public void scrollInput(int mouseX, int mouseY)
    {
        int wheel = Mouse.getDWheel();

        if (wheel != 0)
        {
            // Any wheel movement counts as one step whatever its size, and the target stays
            // between -2 and 2.
            zoomTarget = MathHelper.func_76125_a(zoomTarget + MathHelper.func_76125_a(wheel, -1, 1), -2, 2);
            // Panning is clamped with the target zoom rather than the current one.
            limitEdgePanning(1 + zoomTarget * 0.25F);
        }
    }

    /**
     * Clamps the pan target so the layout bounds, scaled by the zoom, cannot be dragged completely
     * past the screen edges on either axis.
     */
    private void limitEdgePanning(float scale)
    {
        if (bounds != null)
        {
            panTargetX = MathHelper.func_76131_a(panTargetX, -(bounds.x + bounds.width) * scale - parent.field_146294_l / 2, parent.field_146294_l / 2 - bounds.x * scale);
            panTargetY = MathHelper.func_76131_a(panTargetY, -(bounds.y + bounds.height) * scale - parent.field_146295_m / 2, parent.field_146295_m / 2 - bounds.y * scale);
        }
    }
}
