package com.selvivo.heroes.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

/**
 * A model part built of quads, vertex by vertex, with texture coordinates in pixels of a texture of the size given.
 * Like a model part it has a rotation point, angles in radians, and children that move with it.
 */
public class ShapeRenderer
{
    private final float textureWidth;
    private final float textureHeight;
    private final List<float[][]> quads = new ArrayList<>();
    private final List<ShapeRenderer> children = new ArrayList<>();
    /**
     * Null outside startBuildingQuads and build, so addVertex works only between them.
     */
    private List<float[]> building;

    public float rotationPointX, rotationPointY, rotationPointZ;
    public float rotateAngleX, rotateAngleY, rotateAngleZ;

    public ShapeRenderer(int textureWidth, int textureHeight)
    {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public void startBuildingQuads()
    {
        building = new ArrayList<>();
    }

    /**
     * A vertex of the quad being built, at x, y, z in model pixels and u, v in texture pixels.
     */
    public void addVertex(float x, float y, float z, float u, float v)
    {
        // Stored as 0-to-1 fractions; u 8 on a 64-wide texture gives 0.125.
        building.add(new float[] {x, y, z, u / textureWidth, v / textureHeight});
    }

    /**
     * Ends the quads being built; their vertices go four to a quad.
     */
    public void build()
    {
        // Leftover vertices short of a full four are dropped; six vertices give one quad.
        for (int i = 0; i + 3 < building.size(); i += 4)
        {
            quads.add(building.subList(i, i + 4).toArray(new float[4][]));
        }
        building = null;
    }

    public void addChild(ShapeRenderer child)
    {
        children.add(child);
    }

    public void render(float scale)
    {
        GL11.glPushMatrix();
        // Rotation points are in model pixels, like the vertices, so both are scaled.
        GL11.glTranslatef(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);
        // Turns apply to vertices in reverse of call order: x first, then y, then z.
        GL11.glRotatef((float) Math.toDegrees(rotateAngleZ), 0, 0, 1);
        GL11.glRotatef((float) Math.toDegrees(rotateAngleY), 0, 1, 0);
        GL11.glRotatef((float) Math.toDegrees(rotateAngleX), 1, 0, 0);

        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();

        for (float[][] quad : quads)
        {
            for (float[] v : quad)
            {
                tessellator.func_78374_a(v[0] * scale, v[1] * scale, v[2] * scale, v[3], v[4]);
            }
        }
        tessellator.func_78381_a();

        // Children draw inside this part's matrix, so they move and turn with it, from its
        // rotation point.
        for (ShapeRenderer child : children)
        {
            child.render(scale);
        }
        // Restores the matrix, so siblings are not moved by this part.
        GL11.glPopMatrix();
    }
}
