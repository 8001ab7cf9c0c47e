package com.selvivo.heroes.client.render;

import java.util.List;

import net.minecraft.util.Vec3;

/**
 * A bolt that flickers about a running speedster: where it is, from the runner, the bolt, and how
 * many ticks it has shown.
 */
public class LightningData
{
    /**
     * Relative to the runner.
     */
    public final Vec3 pos;
    public final Lightning lightning;
    /**
     * Starts at 0.
     */
    public int progress;

    public LightningData(Vec3 pos, Lightning lightning)
    {
        this.pos = pos;
        this.lightning = lightning;
    }

    /**
     * The bolt itself: its colour, and the points it runs through from where it is.
     */
    public static class Lightning
    {
        public final Vec3 color;
        public final List<Vec3> points;

        public Lightning(Vec3 color, List<Vec3> points)
        {
            this.color = color;
            this.points = points;
        }
    }
}
