/*
 * Bundles what a beam renderer needs: beam shapes, color, an optional beam type and particles, and
 * anchor settings. Instances are built from presets or sizes and then specialised through copy.
 * copy returns a new object and leaves the original unchanged, so the shared constants can serve
 * as defaults.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.particles.JsonParticles;
import com.selvivo.heroes.client.render.effect.Beam;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.Collections;
import java.util.List;

import net.minecraft.util.Vec3;

public class BeamRenderData
{
    /**
     * Preset defaults. Each wraps one beam in an immutable singleton list and starts with
     * hasAnchor true and no type or particles.
     */
    public static final BeamRenderData LIGHTNING_CAST = new BeamRenderData(new Beam(-0.5F, 9, 0.0F, 0.75F, 0.75F).loadOffset(true, -8.0F, 4.5F, -10.0F), SHRenderHelper.getColorFromHex(14286847), BodyPart.RIGHT_ARM);
    public static final BeamRenderData ENERGY_DISCHARGE = new BeamRenderData(new Beam(-0.5F, 19, -12.0F, 1.5F, 1.5F).loadOffset(true, -2.5F, 0.0F, -7.0F), SHRenderHelper.getColorFromHex(0xFF0000), BodyPart.RIGHT_ARM);
    public static final BeamRenderData COLD_GUN = new BeamRenderData(new Beam(-0.6F, 19, -1.5F, 2.0F, 2.0F).loadOffset(true, -4.75F, 3.0F, -13.0F), SHRenderHelper.getColorFromHex(0x4CB5FF), BodyPart.RIGHT_ARM);

    private List<Beam> beams;

    private Vec3 color;
    private JsonBeam type;
    private JsonParticles particles;

    private BodyPart anchor;
    boolean anchorBody;
    /**
     * Stays true unless copy is passed false; no constructor changes it.
     */
    boolean hasAnchor = true;

    public BeamRenderData(List<Beam> beams, Vec3 color, BodyPart anchor)
    {
        this.beams = beams;
        this.color = color;
        this.anchor = anchor;
    }

    public BeamRenderData(Beam beam, Vec3 color, BodyPart anchor)
    {
        this(Collections.singletonList(beam), color, anchor);
    }

    /**
     * Builds a single beam whose first three arguments are zero, anchored at HEAD.
     */
    public BeamRenderData(float width, float height, Vec3 color)
    {
        this(new Beam(0, 0, 0, width, height), color, BodyPart.HEAD);
    }

    public BeamRenderData(float size, Vec3 color)
    {
        this(size, size, color);
    }

    /**
     * Object fields fall back to this instance's value when the argument is null. The two booleans
     * are always taken from the arguments, so a copy never inherits them. The chosen beam list is
     * shared, not duplicated.
     */
    public BeamRenderData copy(List<Beam> newBeams, Vec3 newColor, JsonBeam newType, BodyPart newAnchor, boolean newAnchorBody, boolean newHasAnchor, JsonParticles newParticles)
    {
        BeamRenderData data = new BeamRenderData(newBeams != null ? newBeams : beams, newColor != null ? newColor : color, newAnchor != null ? newAnchor : anchor);
        data.type = newType != null ? newType : type;
        data.particles = newParticles != null ? newParticles : particles;
        data.anchorBody = newAnchorBody;
        data.hasAnchor = newHasAnchor;

        return data;
    }

    public List<Beam> getBeams()
    {
        return beams;
    }

    public Vec3 getColor()
    {
        return color;
    }

    public JsonBeam getBeamType()
    {
        return type;
    }

    public JsonParticles getParticles()
    {
        return particles;
    }

    public BodyPart getAnchor()
    {
        return anchor;
    }

    public boolean hasAnchor()
    {
        return hasAnchor;
    }

    public boolean isBodyAnchored()
    {
        return anchorBody;
    }
}
