/*
 * Builds a sphere as one quad per grid cell, with yaw steps around it and pitch steps from pole to
 * pole. All the quads go into one ShapeRenderer with a 1 by 1 texture, so the u and v given here
 * are fractions of the whole texture.
 */
package com.selvivo.heroes.client.model;

/**
 * A sphere of quads about the origin, its segments around the equator and from pole to pole as given; the texture
 * wraps it once.
 */
public class ModelSphere
{
    private final ShapeRenderer shape = new ShapeRenderer(1, 1);

    public ModelSphere(float radius, int equatorSegs, int domeSegs)
    {
        for (int j = 0; j < domeSegs; ++j)
        {
            for (int i = 0; i < equatorSegs; ++i)
            {
                shape.startBuildingQuads();
                addVertex(radius, i, j, equatorSegs, domeSegs);
                addVertex(radius, i, j + 1, equatorSegs, domeSegs);
                addVertex(radius, i + 1, j + 1, equatorSegs, domeSegs);
                addVertex(radius, i + 1, j, equatorSegs, domeSegs);
                shape.build();
            }
        }
    }

    private void addVertex(float radius, int i, int j, int equatorSegs, int domeSegs)
    {
        double yaw = Math.PI * 2 * i / equatorSegs;
        // Pitch runs from 0 at the top pole (y = radius) to pi at the bottom. With domeSegs 4, j =
        // 2 gives pitch pi/2, the equator, where the ring radius r equals radius.
        double pitch = Math.PI * j / domeSegs;
        float r = (float) Math.sin(pitch) * radius;
        shape.addVertex(r * (float) Math.cos(yaw), (float) Math.cos(pitch) * radius, r * (float) Math.sin(yaw), (float) i / equatorSegs, (float) j / domeSegs);
    }

    public void render(float scale)
    {
        shape.render(scale);
    }
}
