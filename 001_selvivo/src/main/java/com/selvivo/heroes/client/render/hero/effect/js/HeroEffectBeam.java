/*
 * Draws one or more straight beams, positioned from the right arm, during render pass 1 only.
 * Scripts register lines with bindLine, and each line keeps its raw JSON text. load parses that
 * text into start, end and size, then fetches the beam type. A line bound after load runs keeps
 * its default points and size. At draw time, every line's endpoints are scaled by the model scale
 * and handed to renderBeams once for each part renderAll draws.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.js.hero.CachedColor;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.beam.IBeamRenderer;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class HeroEffectBeam extends AbstractHeroEffectPositioned
{
    /**
     * Null until load runs.
     */
    private JsonBeam type;
    private final List<Line> lines = new ArrayList<>();

    public final CachedColor color = new CachedColor();
    /**
     * Only compared with zero, so any nonzero value, negative included, allows drawing.
     */
    public float progress = 1;
    public float opacity = 1;

    public HeroEffectBeam()
    {
        super(BodyPart.RIGHT_ARM);
    }

    /**
     * The JS object becomes a JSON string; checkNotNull throws if that yields null. The Line is
     * both stored and returned, so the script can keep adjusting its public fields.
     */
    public HeroEffectBeam.Line bindLine(Object json)
    {
        assertInit("bindLine");

        HeroEffectBeam.Line line = new HeroEffectBeam.Line(Preconditions.checkNotNull(JsonHelper.fromJSSafe(json)));
        lines.add(line);
        return line;
    }

    @Override
    protected boolean useScaledMirroring()
    {
        return true;
    }

    @Override
    protected boolean canRenderPass(int pass)
    {
        return progress != 0 && opacity > 0 && pass == 1;
    }

    private void render(Entity entity, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        // Every bound line is drawn with the lightning beam type, the cached colour and the
        // effect's opacity passed to renderBeams.
        IBeamRenderer.renderBeams(entity, type, color.toVector(), opacity, time, scale, partialTicks, func -> {
            for (Line line : lines)
            {
                // Script coordinates are multiplied by the model scale, e.g. a start y of 12 with
                // scale 0.0625 becomes 0.75.
                Vec3 src = Vec3.func_72443_a(line.start.x * scale, line.start.y * scale, line.start.z * scale);
                Vec3 dst = Vec3.func_72443_a(line.end.x * scale, line.end.y * scale, line.end.z * scale);

                func.consume(src, dst, line.size);
            }
        });
    }

    @Override
    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
    {
        // Records the cull-face state so it can be restored after drawing, since culling is forced
        // on here.
        boolean cullFace = GL11.glGetBoolean(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_CULL_FACE);

        pushTexture();

        float partialTicks = FiskHeroes.proxy.getRenderTick();
        // Fractional age used to animate the beam, e.g. 100 ticks plus a partial tick of 0.5 gives
        // 100.5.
        float time = entity.field_70173_aa + partialTicks;
        boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
        boolean isFirstPerson = isClientPlayer && mc.field_71474_y.field_74320_O == 0;

        super.renderAll(model, entity, pass, scale, hand, mirrored -> render(entity, time, scale, isClientPlayer, isFirstPerson, partialTicks));

        if (!cullFace)
        {
            GL11.glDisable(GL11.GL_CULL_FACE);
        }
        // Restores lighting and the hero render setup that the beam drawing may have changed.
        SHRenderHelper.resetLighting();
        SHRenderHelper.setupRenderHero(true);

        popTexture();
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        for (Line line : lines)
        {
            line.load();
        }

        // Fetched after the lines are parsed, so an IOException from any line leaves type unset.
        type = SHResourceHandler.getLightningBeam();
    }

    /**
     * One beam segment: endpoints in model units before scaling, plus a two-component size that is
     * passed straight to the beam renderer.
     */
    public static class Line
    {
        private final String raw;

        public Point3f start = new Point3f();
        public Point3f end = new Point3f();
        public Point2f size = new Point2f(1, 1);

        public Line(String raw)
        {
            this.raw = raw;
        }

        /**
         * Only a top-level JSON object is read; any other input leaves the defaults. Keys start,
         * end and size are read only when their value is an array. An absent key keeps its
         * default.
         */
        private void load() throws IOException
        {
            try (JsonReader in = new JsonReader(new StringReader(raw)))
            {
                if (in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    in.beginObject();

                    while (in.hasNext())
                    {
                        if (in.peek() == JsonToken.NAME)
                        {
                            String name = in.nextName();

                            if (in.peek() == JsonToken.BEGIN_ARRAY)
                            {
                                if (name.equals("start"))
                                {
                                    start.set(JsonHelper.readArray3f(in));
                                    // continue skips the skipValue below, because the array has
                                    // already been consumed.
                                    continue;
                                }

                                if (name.equals("end"))
                                {
                                    end.set(JsonHelper.readArray3f(in));
                                    continue;
                                }

                                if (name.equals("size"))
                                {
                                    // Reads two floats with no conversion; the second argument is
                                    // where they are stored.
                                    size.set(JsonHelper.readArray(in, new float[2], f -> f));
                                    continue;
                                }
                            }
                        }

                        // Consumes the value of an unrecognised key or non-array value, so the
                        // reader stays on the next name.
                        in.skipValue();
                    }

                    in.endObject();
                }
            }
        }
    }
}
