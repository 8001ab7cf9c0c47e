package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

/**
 * The line in the tree from a node (the child, at its place) to a node it requires (the parent,
 * at its place): locked until the player has unlocked the parent, then unlocked, and pulsing while
 * the child is ready to unlock.
 */
@SideOnly(Side.CLIENT)
public class NodeLine implements FabricatorColors
{
    public final Node parent;
    public final Node child;
    private final Point2f childPos;
    private final Point2f parentPos;

    public NodeLine(Node parent, Node child, Point2f childPos, Point2f parentPos)
    {
        this.parent = parent;
        this.child = child;
        this.childPos = childPos;
        this.parentPos = parentPos;
    }

    public void drawLine(float z, float nav, float ticks, Minecraft mc)
    {
        EntityPlayer player = mc.field_71439_g;
        int color = LINE_LKD;

        // The line stays locked until the parent is unlocked. It then pulses on the same 40-tick
        // cycle as ready nodes while the child can be unlocked, and is otherwise plain unlocked.
        if (parent.entry.get(player).isUnlocked())
        {
            color = child.entry.get(player).canUnlock(player) ? SHRenderHelper.blend(LINE_RDY_0, LINE_RDY_1, (MathHelper.func_76126_a(ticks * (float) Math.PI / 20) + 1) / 2) : LINE_UNL;
        }

        Tessellator tessellator = Tessellator.field_78398_a;
        // The line is untextured, like the hexagons.
        DynamicButton.setupRender();
        tessellator.func_78371_b(GL11.GL_LINES);
        tessellator.func_78384_a(color, 255);
        // The ends scale by nav the same way as the node places, so the line runs between node
        // centres.
        tessellator.func_78377_a(childPos.x * nav, childPos.y * nav, z);
        tessellator.func_78377_a(parentPos.x * nav, parentPos.y * nav, z);
        tessellator.func_78381_a();
        DynamicButton.finishRender();
    }
}
