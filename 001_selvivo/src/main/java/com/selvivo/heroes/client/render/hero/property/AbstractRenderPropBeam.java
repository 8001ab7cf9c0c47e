/*
 * Adds beam, particle and anchor settings to a colored render property and turns the active props
 * of a class into BeamRenderData for drawing. Its Effect reads these settings from a hero JSON
 * object. At load time it resolves the beam holder, can append mirrored copies of each beam, and
 * loads the particle holder. getAll lays each prop's values over a default BeamRenderData and
 * falls back to that default when nothing matches.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.js.hero.BeamsHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.ParticleHolder;
import com.selvivo.heroes.client.json.JsonToString;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.json.particles.JsonParticles;
import com.selvivo.heroes.client.render.effect.Beam;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.common.collect.Lists;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

public abstract class AbstractRenderPropBeam extends AbstractRenderPropColor
{
    protected ParticleHolder particleHolder;
    protected BeamsHolder beamHolder;

    protected BodyPart anchor = BodyPart.HEAD;
    protected boolean anchorBody;
    protected boolean hasAnchor;

    public HeroRenderProp setBeam(BeamsHolder holder)
    {
        beamHolder = holder;
        return this;
    }

    public HeroRenderProp setParticles(ParticleHolder holder)
    {
        particleHolder = holder;
        return this;
    }

    /**
     * An unknown name falls back to HEAD but still counts as an explicit anchor. anchorBody is
     * cleared here, so in JSON an anchorBody key only takes effect if it comes after anchor.
     */
    public HeroRenderProp setAnchor(String name)
    {
        anchor = BodyPart.getOrDefault(name, BodyPart.HEAD);
        anchorBody = false;
        hasAnchor = true;

        return this;
    }

    /**
     * Builds one entry per prop that getProps returns for class c. A null holder leaves beams,
     * type or particles null, so copy keeps defData's value for them, while both anchor flags
     * always come from the prop. Example: two matching props give a two-element list; no match, or
     * a null iter, gives a one-element immutable list holding defData itself rather than a copy.
     */
    public static List<BeamRenderData> getAll(HeroIteration iter, Entity entity, Class<? extends AbstractRenderPropBeam> c, BeamRenderData defData)
    {
        List<BeamRenderData> list = new ArrayList<>();

        if (iter != null)
        {
            HeroRenderer.get(iter, entity).getProps(c, entity).forEach(t -> {
                JsonParticles particles = t.particleHolder != null ? HolderAccess.get(t.particleHolder) : null;
                JsonBeam type = null;

                List<Beam> beams = null;

                if (t.beamHolder != null)
                {
                    type = HolderAccess.get(t.beamHolder);
                    beams = HolderAccess.getBeams(t.beamHolder);
                }
                list.add(defData.copy(beams, t.color.toVector(), type, t.anchor, t.anchorBody, t.hasAnchor, particles));
            });
        }
        return list.isEmpty() ? Collections.singletonList(defData) : list;
    }

    public static abstract class Effect<T extends AbstractRenderPropBeam> extends AbstractRenderPropColor.Effect<T>
    {
        /**
         * Raw JSON text of the beams array, held until load passes it to the beam holder; it stays
         * null when the key is absent.
         */
        private String beamsRaw;
        private boolean mirror;

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            // A key is consumed here only when its token type matches. Anything else, including a
            // known key with the wrong type, goes to the color reader, which skips it unless it is
            // color.
            if (name.equals("beams") && next == JsonToken.BEGIN_ARRAY)
            {
                beamsRaw = JsonToString.toString(in);
            }
            else if (name.equals("renderer") && next == JsonToken.STRING)
            {
                prop.beamHolder = new BeamsHolder(in.nextString());
            }
            else if (name.equals("particleType") && next == JsonToken.STRING)
            {
                prop.particleHolder = new ParticleHolder(in.nextString());
            }
            else if (name.equals("anchor") && next == JsonToken.STRING)
            {
                prop.setAnchor(in.nextString());
            }
            else if (name.equals("anchorBody") && next == JsonToken.BOOLEAN)
            {
                prop.anchorBody = in.nextBoolean();
            }
            else if (name.equals("mirror") && next == JsonToken.BOOLEAN)
            {
                mirror = in.nextBoolean();
            }
            else
            {
                super.read(in, name, next);
            }
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            super.load(json, manager, textureManager);

            // A holder is created even when no renderer key was read, so setValues always has a
            // target.
            if (prop.beamHolder == null)
            {
                prop.beamHolder = new BeamsHolder(null);
            }
            HeroRendererJson.load(prop.beamHolder.setValues(beamsRaw), manager);

            if (beamsRaw != null)
            {
                List<Beam> beams = HolderAccess.getBeams(prop.beamHolder);

                // Iterates over a snapshot because mirrored copies are appended to the same list.
                // Each copy takes the opposite of its own anchor, or of the prop's anchor when it
                // has none, and has its x offset negated; the first-person offset is negated only
                // when present. Example: an x offset of -8 becomes 8, and two beams become four.
                if (mirror && beams != null)
                {
                    for (Beam beam : Lists.newArrayList(beams))
                    {
                        Beam b = new Beam(beam);

                        if (b.getAnchor() != null)
                        {
                            b.setAnchor(b.getAnchor().opposite());
                        }
                        else if (prop.anchor != null)
                        {
                            b.setAnchor(prop.anchor.opposite());
                        }
                        b.getOffset(true).x *= -1;

                        if (b.hasFirstPerson())
                        {
                            b.getOffset(false).x *= -1;
                        }
                        beams.add(b);
                    }
                }
            }

            if (prop.particleHolder != null)
            {
                HeroRendererJson.load(prop.particleHolder, manager);
            }
        }
    }
}
