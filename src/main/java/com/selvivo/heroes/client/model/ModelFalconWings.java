package com.selvivo.heroes.client.model;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

/**
 * A pair of wings on the back, side 0 the right and 1 the left. Each is a chain of eight segments from the shoulder
 * out, of two layers (the bone, 0, and the feathers, 1); a segment hangs from the one before, so the turns add up
 * along the wing.
 */
public class ModelFalconWings
{
    private static final int SEGMENTS = 8;

    public final ShapeRenderer[][][] shapes = new ShapeRenderer[2][SEGMENTS][2];
    private final float yOffset;

    public ModelFalconWings(float yOffset)
    {
        this.yOffset = yOffset;

        for (int side = 0; side < 2; ++side)
        {
            // Side 0 builds toward -x and side 1 toward +x, so the two wings mirror each other.
            float dir = side == 0 ? -1 : 1;

            for (int i = 0; i < SEGMENTS; ++i)
            {
                for (int layer = 0; layer < 2; ++layer)
                {
                    ShapeRenderer shape = new ShapeRenderer(64, 32);
                    float length = 3.0F;
                    // The bone is a one-pixel strip. Feathers shorten by half a pixel per segment,
                    // from 6 at the shoulder to 2.5 at the last (i = 7).
                    float height = layer == 0 ? 1.0F : 6.0F - i * 0.5F;
                    shape.startBuildingQuads();
                    // Each segment has its own 8-pixel texture column, with the bone row at v 0
                    // and the feathers at v 16; v runs down as far as the height.
                    shape.addVertex(0.0F, 0.0F, 0.0F, i * 8, layer * 16);
                    shape.addVertex(dir * length, 0.0F, 0.0F, i * 8 + 8, layer * 16);
                    shape.addVertex(dir * length, height, 0.0F, i * 8 + 8, layer * 16 + height);
                    shape.addVertex(0.0F, height, 0.0F, i * 8, layer * 16 + height);
                    shape.build();
                    shapes[side][i][layer] = shape;

                    if (i > 0)
                    {
                        // Each segment hangs from the same layer of the segment before, so drawing
                        // segment 0 draws the whole chain.
                        shapes[side][i - 1][layer].addChild(shape);
                    }
                }
            }
        }
        resetAngles();
    }

    /**
     * Folds the wings back to rest: the first segments at the shoulders, every turn zero.
     */
    public void resetAngles()
    {
        for (int side = 0; side < 2; ++side)
        {
            for (int i = 0; i < SEGMENTS; ++i)
            {
                for (int layer = 0; layer < 2; ++layer)
                {
                    ShapeRenderer shape = shapes[side][i][layer];
                    shape.rotateAngleX = shape.rotateAngleY = shape.rotateAngleZ = 0.0F;
                    // Later segments pivot at the tip of the one before, 3 pixels out. The first
                    // pivots at the shoulder, 1 off centre, yOffset down and 2 back.
                    shape.rotationPointX = i > 0 ? (side == 0 ? -3.0F : 3.0F) : (side == 0 ? -1.0F : 1.0F);
                    shape.rotationPointY = i > 0 ? 0.0F : 1.0F + yOffset;
                    shape.rotationPointZ = i > 0 ? 0.0F : 2.0F;
                }
            }
        }
    }

    /**
     * Spreads the wings as far as they unfold (0 folded along the back, 1 open), and wraps them forward around the
     * body as far as they shield it.
     */
    public void setAngles(Entity entity, float unfold, float shieldUnfold)
    {
        // Rest first, so that points and the x turn never carry over from an earlier pose.
        resetAngles();

        for (int side = 0; side < 2; ++side)
        {
            // This is the opposite sign to the build direction, so each wing turns toward the
            // back.
            float dir = side == 0 ? 1 : -1;

            for (int i = 0; i < SEGMENTS; ++i)
            {
                for (int layer = 0; layer < 2; ++layer)
                {
                    ShapeRenderer shape = shapes[side][i][layer];
                    // Turns add along the chain. Folded, the total is 1.2 + 7 × 0.1 = 1.9 rad; a
                    // full shield takes off 8 × 0.35 = 2.8 rad.
                    shape.rotateAngleY = dir * ((1 - unfold) * (i == 0 ? 1.2F : 0.1F) - shieldUnfold * 0.35F);
                    // The z turn also adds up, to 0.4 rad at the tip when the wing is fully open.
                    shape.rotateAngleZ = dir * unfold * 0.05F;
                }
            }
        }
    }

    /**
     * Draws one wing, scaled by wingScale about its shoulder.
     */
    public void render(int side, float wingScale, float scale)
    {
        GL11.glPushMatrix();
        GL11.glScalef(wingScale, wingScale, wingScale);

        for (int layer = 0; layer < 2; ++layer)
        {
            // Only the first segment is drawn here; the rest follow as its children.
            shapes[side][0][layer].render(scale);
        }
        GL11.glPopMatrix();
    }
}
